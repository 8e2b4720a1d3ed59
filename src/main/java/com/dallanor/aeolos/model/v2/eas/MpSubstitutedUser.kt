/*
 * Read-only contract for a user entry with a start and end DateTime.
 */
package com.dallanor.aeolos.model.v2.eas

import org.joda.time.DateTime

interface MpSubstitutedUser {
    val startDate: DateTime
    val endDate: DateTime
    val userName: String
}

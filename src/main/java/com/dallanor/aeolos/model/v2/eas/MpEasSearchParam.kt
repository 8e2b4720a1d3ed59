/*
 * Holds an optional keyword and date range for searching documents.
 */
package com.dallanor.aeolos.model.v2.eas

import org.joda.time.DateTime

data class MpEasSearchParam(
    var keyword: String? = null,
    var startDateTime: DateTime? = null,
    var endDateTime: DateTime? = null
)

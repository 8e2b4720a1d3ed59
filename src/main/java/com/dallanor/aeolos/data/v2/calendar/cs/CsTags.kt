/*
 * Holds the local element names of the calendar-server XML properties used here.
 */
package com.dallanor.aeolos.data.v2.calendar.cs

object CsTags {
    const val SHARED = "shared"
    const val SHARED_OWNER = "shared-owner"
    const val GET_CTAG = "getctag"
    const val SUBSCRIBED = "subscribed"
}

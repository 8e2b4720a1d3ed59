/*
 * Value pair of a calendar's ctag and sync token, compared by value.
 */
package com.dallanor.aeolos.data.v2.calendar.internal

data class DavCalendarSyncState(
    val ctag: String,
    val syncToken: String,
)

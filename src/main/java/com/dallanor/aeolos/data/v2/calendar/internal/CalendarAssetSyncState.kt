/*
 * Contract pairing a calendar's reference URI with its ctag and sync-token state.
 */
package com.dallanor.aeolos.data.v2.calendar.internal

interface CalendarAssetSyncState {
    val referenceUri: String
    val syncState: DavCalendarSyncState
}

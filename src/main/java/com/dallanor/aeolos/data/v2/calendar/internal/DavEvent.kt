/*
 * Holds one event's iCalendar text and sync state; href simply returns referenceUri.
 */
package com.dallanor.aeolos.data.v2.calendar.internal

data class DavEvent(
    val referenceUri: String,
    override val syncState: DavEventSyncState,
    val iCal: String,
) : EventAssetSyncState {
    override val href: String get() = referenceUri
}

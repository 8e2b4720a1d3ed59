/*
 * Plain data holder implementing that contract, with value-based equality and copy.
 */
package com.dallanor.aeolos.data.v2.calendar.internal

data class CalendarAssetSyncStateImpl(
    override val referenceUri: String,
    override val syncState: DavCalendarSyncState,
) : CalendarAssetSyncState

/*
 * Carries one server sync answer: truncation flag, sync token and per-asset states.
 */
package com.dallanor.aeolos.data.v2.calendar.internal

data class ServerEventAssetSyncStates(
    val isTruncated: Boolean,
    val syncToken: String,
    val assets: List<EventAssetSyncState>
)

/*
 * Pairs one server resource's href with its sync state.
 */
package com.dallanor.aeolos.data.v2.calendar.internal

interface EventAssetSyncState {
    val href: String
    val syncState: DavEventSyncState
}

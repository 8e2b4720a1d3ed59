package com.dallanor.aeolos.data.v2.calendar.internal

import sync.EventStatus

/**
 * Equality covers etag and status, so a status change alone makes states unequal.
 */
data class DavEventSyncState(
    val etag: String,
    val status: EventStatus,
)

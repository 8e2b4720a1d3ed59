/*
 * Pairs an event's etag with an OkHttp status line.
 */
package com.dallanor.aeolos.data.v2.calendar.internal

import okhttp3.internal.http.StatusLine

data class DavEventSyncState(
    val etag: String,
    val status: StatusLine,
)

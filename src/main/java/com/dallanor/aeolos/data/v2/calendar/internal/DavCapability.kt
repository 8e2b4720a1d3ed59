/*
 * Flags for the REPORT kinds a calendar collection supports; every flag defaults to false, while
 * sabreDefault sets all four to true.
 */
package com.dallanor.aeolos.data.v2.calendar.internal

/**
 * 캘린더 컬렉션이 지원하는 WebDAV REPORT 능력 요약 플래그.
 */
data class DavCapability(
    val syncCollection: Boolean = false,
    val calendarQuery: Boolean = false,
    val calendarMultiGet: Boolean = false,
    val freeBusyQuery: Boolean = false,
) {
    companion object {
        @JvmStatic
        val sabreDefault = DavCapability(
            syncCollection = true,
            calendarQuery = true,
            calendarMultiGet = true,
            freeBusyQuery = true,
        )
    }
}

/*
 * Carries one calendar's display metadata and sync state; capability and privilege sit outside the
 * constructor, so equals, hashCode, toString and copy ignore them.
 */
package com.dallanor.aeolos.data.v2.calendar.internal

/**
 * WebDAV 응답에서 수집되는 캘린더 메타데이터 컨테이너.
 */
data class DavCalendar(
    override val referenceUri: String,
    val displayName: String,
    val color: String,
    val order: Int,
    val isShared: Boolean,
    override val syncState: DavCalendarSyncState,
) : CalendarAssetSyncState {
    var capability: DavCapability = DavCapability.sabreDefault
    var privilege: DavPrivilege = DavPrivilege.getDefault()
}

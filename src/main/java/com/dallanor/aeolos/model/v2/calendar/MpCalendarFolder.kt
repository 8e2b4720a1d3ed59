/*
 * Read-only view of a calendar folder: display name and color, sync token and sequence, sharing,
 * access privilege, and the default, visible and subscribed flags.
 */
package com.dallanor.aeolos.model.v2.calendar

import com.dallanor.aeolos.data.v2.calendar.internal.DavPrivilege

interface MpCalendarFolder {
    val displayName: String
    val color: String
    val syncToken: Long
    val isShared: Boolean
    val lastModified: Long
    val privilege: DavPrivilege
    val isDefault: Boolean
    val sequence: Long
    val isVisible: Boolean
    val isSubscribed: Boolean
}

/*
 * Mutable set of sync-related ids, each starting at -1 until assigned.
 */
package entity

class ContactSyncState {
    var lastSyncId = -1L
    var pendingId = -1L
    var folderId = -1L
    var serverId = -1L
    var contactId = -1L
}

/*
 * Identifies one contact by account, folder and contact ids, compared by value.
 */
package com.dallanor.aeolos.model.v2.contacts

data class MpGhostContact(
    val accountId: Long,
    val folderType: MpContactFolderType,
    val folderId: Long,
    val contactId: Long,
    val contactRowId: Long,
)

/*
 * Mutable folder ids and type; parentId starts at 0, other ids -1.
 */
package entity

import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType

class ContactFolderState {
    var parentId = 0L
    var folderId = -1L
    var ownerId = -1L
    var accountId = -1L
    var folderType = MpContactFolderType.PERSONAL
}

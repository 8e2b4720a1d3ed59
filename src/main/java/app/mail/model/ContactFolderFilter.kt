package app.mail.model

import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType

class ContactFolderFilter {
    /**
     * The ids start at -1L until set; folderType starts at PERSONAL.
     */
    var id = -1L
    var parentFolderId = -1L
    var folderId = -1L
    var folderType = MpContactFolderType.PERSONAL
}

/*
 * Mutable contact folder record that also serves as an MpContactFolderSnippet. The interface
 * getters read the vars on each call, so setting displayName, parentDisplayName, type or root
 * changes title, subtitle, folderType and isPinned at once.
 */
package entity

import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderSnippet
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType

class ContactFolderSnippetImpl : MpContactFolderSnippet {
    var root = false
    override var id = -1L
    var parentDisplayName = ""
    var displayName = ""
    var type = MpContactFolderType.PERSONAL
    override var path: MpPath = MpPath.getEmpty()
    /**
     * Defaults to 400 and is printed by toString, but no overriding getter returns it.
     */
    var sortBase = 400

    // The MpContactFolderSnippet view: the folder name over its parent's name; root folders are
    // pinned.
    override val title: String get() = displayName
    override val subtitle: String get() = parentDisplayName
    override val folderType: MpContactFolderType get() = type
    override val isPinned: Boolean get() = root

    override fun toString(): String {
        return "ContactFolderSnippet(" +
                "id=$id" +
                ", isRoot=$root" +
                ", parentDisplayName='$parentDisplayName'" +
                ", displayName='$displayName'" +
                ", type=$type" +
                ", path=$path" +
                ", sortBase=$sortBase" +
                ")"
    }
}

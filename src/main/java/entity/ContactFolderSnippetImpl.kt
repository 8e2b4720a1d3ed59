package entity

import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderSnippet
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType

/**
 * Every field is mutable and starts at -1, empty or PERSONAL until it is set after construction.
 */
internal class ContactFolderSnippetImpl : MpContactFolderSnippet {
    override var root = false
    override var id = -1L
    override var parentDisplayName = ""
    override var displayName = ""
    override var type = MpContactFolderType.PERSONAL
    override var path: MpPath = MpPath.empty
    /**
     * Not declared in MpContactFolderSnippet, so only code holding this class sees it. Defaults to
     * 400.
     */
    var sortBase = 400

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

/*
 * MpContactSnippet made only of defaulted vars, with the same stored fields as ContactSnippetDraft
 * except searchTerm and emailAddresses. Its companion exposes one shared instance with id -1.
 */
package entity

import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet

class EmptyContactSnippet : MpContactSnippet {
    override var id : Long = -1L

    override var name : String = ""

    override var rowId: Long = 0L

    override var sortKey: String = ""

    override var displayText : String = ""

    override var emailAddress : String = ""

    override var isFavorite: Boolean = false

    override var phone: String = ""

    override var position : String = ""

    var indexText : String = ""

    var dirty : Boolean = false

    override var folderType : MpContactFolderType = MpContactFolderType.PERSONAL

    override var metaType: MpContactMetaType = MpContactMetaType.NONE

    override var path: MpPath = MpPath.getEmpty()

    var loadedAt: Long = -1

    var maxCount: Int = 400

    var maxBytes: Int = 400

    /**
     * Starts as the PERSONAL priority to match folderType's default; the two fields are kept
     * separately.
     */
    var folderId: Int = MpContactFolderType.PERSONAL.priority

    var sourceName: String = ""

    // Further contact columns the list queries read: folder_name, department, job_title, photo
    // and member_count.
    var firstName: String = ""

    var title: String = ""

    var indexKey: String = ""

    var photo: String = ""

    var timestamp: Long = 0L

    companion object {
        /**
         * One instance shared by every reader, and all of its fields are vars. Assigning any of
         * them changes the value each other holder sees.
         */
        val emptySnippet : EmptyContactSnippet = EmptyContactSnippet().apply { id = -1L }
    }
}

/*
 * MpContactSnippet whose emailAddress is computed on each read from searchKey, searchTerm and
 * emailAddresses rather than stored, so the address shown can follow the current search. Every
 * other property is a plain var with a default. Set searchKey, searchTerm and emailAddresses
 * before reading emailAddress, because the getter reads their values at that moment.
 */
package entity

import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.contacts.MpContactEmailAddress
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet

class MutableContactSnippet : MpContactSnippet {
    override var id : Long = -1L

    override var rowId: Long = 0L

    override var sortKey: String = ""

    override var name : String = ""

    override var displayText : String = ""

    // With several addresses, prefers another address matching the search term
    // when none of the other fields matches it.
    override val emailAddress : String
        get() = if ( emailAddresses.size <= 1 ) searchKey else if ( !searchKey.contains(searchTerm, true) &&
            !phone.contains(searchTerm, true) &&
            !position.contains(searchTerm, true) &&
            !indexText.contains(searchTerm, true) &&
            !name.contains(searchTerm, true) ) {
            val anotherAddr = emailAddresses.find { it.address != searchKey && it.address.contains(searchTerm, true)}?.address
            anotherAddr ?: searchKey
        } else searchKey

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

    var folderId: Int = MpContactFolderType.PERSONAL.priority

    var sourceName: String = ""

    // Further contact columns the list queries read: folder_name, department, job_title, photo
    // and member_count.
    var firstName: String = ""

    var title: String = ""

    var indexKey: String = ""

    var photo: String = ""

    var timestamp: Long = 0L

    // department, as the search list query reads it.
    var email: String = ""

    var searchTerm : String = ""

    /**
     * Default result of emailAddress, which has no backing field of its own; it is always returned
     * when there are zero or one addresses.
     */
    var searchKey : String = ""

    var emailAddresses : List<MpContactEmailAddress> = emptyList()

    companion object {
        private val EMPTY_SNIPPET : EmptyContactSnippet = EmptyContactSnippet().apply { id = -1L }
    }
}

/*
 * Caches the contact folder links of one account and folder type, loaded from FolderDao. refresh
 * clears the list and reloads it, while getContacts returns whatever is cached, or an empty list
 * before a successful refresh.
 */
package app.task

import account.store.FolderDao
import app.mail.model.ContactFolderFilter
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType

/**
 * 계정의 연락처 목록을 캐시하는 용도
 */
class ContactListCache(
    private val accountId: Long,
        private val dao: FolderDao?,
        private val contactFolderType: MpContactFolderType
) {
    private var contacts: MutableList<ContactFolderFilter>? = null

    private fun loadContacts() {
        try {
            if (contacts == null) {
                // A non-positive account id or a null dao leaves the cache null, so getContacts
                // returns an empty list.
                if (accountId > 0 && dao != null) {
                    val list = dao.getFolderLinks(accountId, contactFolderType.value)

                    contacts = list.toMutableList()
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 캐시된 전체 목록을 삭제한다.
     */
    fun clear() {
        contacts?.apply {
            clear()
            contacts = null
        }
    }

    fun getContacts(): List<ContactFolderFilter> {
        return contacts ?: emptyList()
    }

    fun refresh(): ContactListCache {
        clear()
        loadContacts()
        return this
    }
}

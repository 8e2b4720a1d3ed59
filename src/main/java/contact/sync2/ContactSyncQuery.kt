/*
 * Lists one account's pending dirty-sync rows. Each method passes one DirtyAction's priority as
 * the flag to findByFlag.
 */
package contact.sync2

import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.v2.contacts.MpGhostContact
import entity.ContactDirtySyncEntity

class ContactSyncQuery(private val database: MpDatabase, private val accountId: Long) {

    fun listCreatedIds(): List<Long> {
        return database.contactGroupDao.findByFlag(accountId, DirtyAction.CREATE.priority)
            .map(ContactDirtySyncEntity::contactRowId)
    }

    fun listDeletedGhosts(): List<MpGhostContact> {
        return database.contactGroupDao.findByFlag(accountId, DirtyAction.DELETE.priority)
            .map {
                // Ghosts for deletions are built only from the ids stored on the dirty entity,
                // with no lookup in the contact table.
                MpGhostContact(it.accountId, it.type, it.folderId, it.contactId, it.contactRowId)
            }
    }

    fun listUpdatedIds(): List<Long> {
        return database.contactGroupDao.findByFlag(accountId, DirtyAction.UPDATE.priority)
            .map(ContactDirtySyncEntity::contactRowId)
    }
}

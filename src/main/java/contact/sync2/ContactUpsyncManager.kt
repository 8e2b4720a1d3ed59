/*
 * Keeps the dirty-contact table that upsync reads from. register hands work to executeSingle;
 * runRegister then calls applyDirtyContact. That call either inserts a new entity, filled from the
 * contact row and its folder unless it is a deletion, or merges the new entity into the stored
 * one. It returns the entity's account id, and runRegister posts a delayed CONTACT_UPSYNC for that
 * account. The unregister paths delete dirty rows by contact row id and never post a sync.
 */
package contact.sync2

import app.log.LogWriter
import app.sync.SyncCommand
import app.sync.SyncRequestEvent
import app.task.AppExecutors
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import entity.ContactDirtySyncEntity

class ContactUpsyncManager(
    private val executors: AppExecutors,
    private val database: MpDatabase,
    private val delayedSyncRequester: ContactDelayedSyncRequester
) {

    companion object {
        private const val TAG = "MpContactUpsyncManager"
    }

    /**
     * Row ids of zero or below are dropped before any work is scheduled, though the log line above
     * still records them.
     */
    fun register(param: ContactSyncParam, enqueue: Boolean = true) {
        LogWriter.info(TAG, param.entity.accountId,"register: ${param.entity.contactRowId} $enqueue")
        if (param.entity.contactRowId <= 0) return
        executors.executeSingle("register dirty") { runRegister(param, enqueue) }
    }

    fun unregister(contactRowId: Long) {
        LogWriter.info(TAG, -1,"unregister: $contactRowId")
        executors.executeSingle("sync dirty unregister") { runUnregister(contactRowId) }
    }

    fun unregisterAll(contactRowIdList: List<Long>) {
        LogWriter.info(TAG, -1, "unregister: ${contactRowIdList.size} item(s)")
        executors.executeSingle("sync dirty unregister") { runUnregisterAll(contactRowIdList) }
    }

    @Throws(MailApiException::class)
    private fun applyDirtyContact(param: ContactSyncParam): Long {
        val existing = database.contactGroupDao.findById(param.entity.contactRowId)
        return if (existing == null) {
            // A null from buildInsertEntity is turned into an exception, so runRegister logs it,
            // keeps the row registered state unchanged and posts no sync.
            val createEntity = buildInsertEntity(param.entity)
                ?: throw MailApiException(50000012, "dirty contact not found")

            LogWriter.info(TAG, createEntity.accountId, "insert failure entity: ${param.entity.contactRowId} => $createEntity")
            database.contactGroupDao.insert(createEntity)
            createEntity.accountId
        } else {
            val mergedEntity = ContactDirtySyncEntity.merge(existing, param.entity)
            // When the merged entity reports exceeded retries, this exception makes runRegister
            // delete the row instead of saving the merge.
            if (mergedEntity.hasExceededRetries()) {
                throw MailApiException(50000200)
            }

            LogWriter.info(TAG, mergedEntity.accountId, "update failure entity: ${existing.contactRowId} => $mergedEntity")
            database.contactGroupDao.update(mergedEntity)
            mergedEntity.accountId
        }
    }

    private fun buildInsertEntity(src: ContactDirtySyncEntity): ContactDirtySyncEntity? {
        // Deletion entities are stored exactly as given. Other actions need both the contact row
        // and its folder, and if either is missing the method returns null.
        if (src.syncFlag === DirtyAction.DELETE) return src

        val contact = database.contactDao.findContactRow(src.contactRowId)
        val folder = database.folderDao.getFolderByRowId(contact?.folderRowId ?: -1L)
        return if (folder != null && contact != null) {
            ContactDirtySyncEntity.FACTORY.create(
                folder.accountId,
                src.syncFlag,
                src.contactRowId, contact.itemId,
                folder.type,
                folder.folderId
            )
        } else null
    }

    private fun enqueueDelayedSync(accountId: Long) {
        delayedSyncRequester.post(SyncRequestEvent(accountId, SyncCommand.CONTACT_UPSYNC))
    }

    private fun unregisterContacts(list: List<Long>) {
        // An empty list returns before the database is touched.
        if (list.isEmpty()) return

        try {
            val count = database.contactGroupDao.deleteByIds(list.toLongArray())
            if (count > 0) {
                LogWriter.info(TAG, -1,"successfully unregistered. $count")
            }
        } catch (ex: Exception) {
            // Failures are only printed, so callers never learn whether the rows were removed.
            ex.printStackTrace()
        }
    }

    private fun runRegister(param: ContactSyncParam, enqueue: Boolean) {
        // It stays -1 when applyDirtyContact throws, which keeps the final check from posting a
        // sync.
        var targetAccountId: Long = -1
        try {
            targetAccountId = applyDirtyContact(param)
        } catch (ex: MailApiException) {
            // an entity that is no longer retried is dropped from the dirty list
            if (ex.code == 50000200) {
                unregisterContacts(listOf(param.entity.contactRowId))
            }
            LogWriter.warning(TAG, -1,"ignorable exception. ${ex.code} ${ex.message}"
            )
        } catch (ex: Exception) {
            LogWriter.error(TAG, -1,"unexpected on contact dirty sync.", ex
            )
        }

        // Example: with an entity stored for account 7, enqueue true posts CONTACT_UPSYNC for 7,
        // while enqueue false saves the entity and posts nothing.
        if (enqueue && targetAccountId > 0) {
            enqueueDelayedSync(targetAccountId)
        }
    }

    private fun runUnregister(contactRowId: Long) {
        unregisterContacts(listOf(contactRowId))
    }

    private fun runUnregisterAll(contactRowIdList: List<Long>) {
        unregisterContacts(contactRowIdList)
    }
}

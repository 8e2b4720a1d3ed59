/*
 * Packages the syncing of locally changed ("dirty") contacts and leftover ghost contacts into
 * ResultProvider objects. createDirty, updateDirty and deleteGhost each wrap a sync task in a
 * RemoteExecutor and give it a loader function built here. The row loader turns a contact row id
 * into a Param bundle, and the ghost validator turns an account id and a ghost list into a
 * DeleteParam. Both loaders throw MailApiException when a check or lookup fails, so a task
 * receives either a complete bundle or an exception.
 */
package app.contact

import android.content.Context
import api.DataApiFactory
import app.data.ResultProvider
import app.contacts.sync.ContactCreateDirtyItems
import app.contacts.sync.ContactDirtyUpdater
import app.contacts.sync.DeleteGhostContacts
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpGhostContact
import contact.sync2.ContactUpsyncManager
import entity.ContactDirtySyncEntity
import entity.ContactEntity
import entity.ContactFolderEntity

/**
 * The accountId field is used only by deleteGhost, because the row loader takes the account id
 * from the contact row itself.
 */
class ContactDirtyQuery(private val context: Context, private val database: MpDatabase, private val apiHelper: DataApiFactory, private val dirtySyncManager: ContactUpsyncManager, private val accountId: Long) {
    private fun createRowLoader(): (Long) -> Param {
        // The loader keeps no state and reads the database afresh on every invoke, so it can be
        // called once per row id.
        class ContactParamLoader : (Long) -> Param {
            override fun invoke(contactRowId: Long): Param {
                // Zero and negative ids are rejected before any database query is made.
                if (contactRowId <= 0L) {
                    throw MailApiException(50000003, "invalid contact row id")
                }
                val contact: ContactEntity = database.contactDao.findContactRow(contactRowId)
                    ?: throw MailApiException(50000008)
                val account: MpAccount = database.accountStoreDao.findAccount(contact.accountId)
                    ?: throw MailApiException(50000004)
                val folder: ContactFolderEntity =
                    database.folderDao.getFolderByRowId(contact.folderRowId)
                        ?: throw MailApiException(50000005)
                // The dirty-sync record is looked up by the contact's own row id, so a contact
                // without such a record fails here even after the other three lookups succeed.
                val dirty: ContactDirtySyncEntity = database.contactGroupDao.findById(contactRowId)
                    ?: throw MailApiException(50000004)
                return Param(account, folder, contact, dirty)
            }
        }

        return ContactParamLoader()
    }

    private fun createGhostDeleteAction(): (Long, List<MpGhostContact>) -> ContactDirtyQuery.DeleteParam {
        class GhostParamValidator : (Long, List<MpGhostContact>) -> ContactDirtyQuery.DeleteParam {
            override fun invoke(
                accountId: Long,
                ghosts: List<MpGhostContact>
            ): ContactDirtyQuery.DeleteParam {
                return validateGhosts(accountId, ghosts)
            }

            /**
             * The account is looked up first, then every ghost is checked. The first ghost with a
             * row id of zero or less stops validation with 50000003, and an empty ghost list
             * passes.
             */
            private fun validateGhosts(
                accountId: Long,
                ghosts: List<MpGhostContact>
            ): ContactDirtyQuery.DeleteParam {
                val account: MpAccount = database.accountStoreDao.findAccount(accountId)
                    ?: throw MailApiException(50000004)
                for (ghost in ghosts) {
                    if (ghost.contactRowId <= 0) {
                        throw MailApiException(50000003, "invalid contact row id")
                    }
                }
                return ContactDirtyQuery.DeleteParam(account, ghosts)
            }
        }

        return GhostParamValidator()
    }

    /**
     * createDirty and updateDirty take the same kind of row id list and the same kind of loader,
     * but createDirty gives them to ContactCreateDirtyItems and updateDirty gives them to
     * ContactDirtyUpdater together with the Android context.
     */
    fun createDirty(syncFailedRowIdList: List<Long>): ResultProvider<MpResource<Boolean>> {
        LogWriter.verbose(
            "MpContactDirtyQuery",
            -1,
            "createDirty: " + syncFailedRowIdList.size + " item(s)"
        )
        return RemoteExecutor(
            ContactCreateDirtyItems(
                database,
                apiHelper,
                dirtySyncManager,
                createRowLoader(),
                syncFailedRowIdList
            )
        )
    }

    fun updateDirty(syncFailedRowIdList: List<Long>): ResultProvider<MpResource<Boolean>> {
        LogWriter.verbose(
            "MpContactDirtyQuery",
            -1,
            "updateDirty: " + syncFailedRowIdList.size + " item(s)"
        )
        return RemoteExecutor(
            ContactDirtyUpdater(
                context,
                database,
                apiHelper,
                dirtySyncManager,
                createRowLoader(),
                syncFailedRowIdList
            )
        )
    }

    fun deleteGhost(ghosts: List<MpGhostContact>): ResultProvider<MpResource<Boolean>> {
        LogWriter.verbose("MpContactDirtyQuery", -1, "deleteGhost: " + ghosts.size + " item(s)")
        // Unlike the other two methods, this one gives the task the stored accountId and the ghost
        // list along with the validator.
        return RemoteExecutor(
            DeleteGhostContacts(
                apiHelper,
                dirtySyncManager,
                createGhostDeleteAction(),
                accountId,
                ghosts
            )
        )
    }

    /**
     * Bundles everything a dirty-contact task needs for one row. Equality covers all four fields,
     * as it would in a data class.
     */
    class Param(
        val account: MpAccount,
        val folder: ContactFolderEntity,
        val contact: ContactEntity,
        val dirtyContact: ContactDirtySyncEntity
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Param) return false

            if (account != other.account) return false
            if (folder != other.folder) return false
            if (contact != other.contact) return false
            return !(dirtyContact != other.dirtyContact)
        }

        override fun hashCode(): Int {
            var result: Int = account.hashCode()
            // Each field's hash is combined with a multiplier of 31 in declaration order, so
            // Params that are equal by equals also produce equal hashes.
            result = 31 * result + folder.hashCode()
            result = 31 * result + contact.hashCode()
            result = 31 * result + dirtyContact.hashCode()
            return result
        }

        override fun toString(): String {
            return "Param(account=" + this.account + ", folder=" + this.folder + ", contact=" + this.contact + ", dirtyContact=" + this.dirtyContact + ")"
        }
    }

    /**
     * Holds the input for ghost deletion. Two DeleteParams are equal when their accounts match and
     * their ghost lists are equal, which by List equality includes the order of the ghosts.
     */
    class DeleteParam(val account: MpAccount, val ghosts: List<MpGhostContact>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeleteParam) return false

            if (account != other.account) return false
            return !(ghosts != other.ghosts)
        }

        override fun hashCode(): Int {
            var result: Int = account.hashCode()
            result = 31 * result + ghosts.hashCode()
            return result
        }

        override fun toString(): String {
            return "DeleteParam(account=" + this.account + ", ghosts=" + this.ghosts + ")"
        }
    }
}

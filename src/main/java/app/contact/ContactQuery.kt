/*
 * Builds deferred contact operations for the contact screens and sync. Each public method logs the
 * call, wraps an operation object in RemoteExecutor (operations that also get apiHelper) or
 * LocalExecutor (database-only reads), and returns it unrun; refreshReservedStrings is the one
 * method that runs its executor before returning. The operations receive private lambdas instead
 * of ready-made parameters, so validation and the database lookups of contact, folder and account
 * happen only when an operation invokes them. Any failed check or missing row surfaces as a
 * MailApiException thrown from inside that lambda.
 */
package app.contact

import android.content.Context
import app.contacts.sync.ContactCreateBatch
import app.contacts.sync.ContactCreateItem
import app.contacts.sync.ContactI18nUpdater
import app.contacts.sync.ContactReadLocalItem
import app.contacts.sync.ContactReadLocalItemByRecipient
import app.contacts.sync.ContactReadLocalItems
import app.contacts.sync.ContactReadLocalPrimaryPhones
import app.contacts.sync.ContactUpdateItem
import app.contacts.sync.DeleteContactItem
import app.contacts.sync.DeleteContactItems
import app.contacts.sync.FindLocalContact
import app.contacts.sync.FolderListLoader
import app.contacts.sync.ReadContacts
import app.data.QueryResult
import app.data.ResultProvider
import app.executor.LocalExecutor
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import api.DataApiFactory
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.addressbook.ContactDto
import com.dallanor.aeolos.data.v2.addressbook.ContactFolderDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContact
import com.dallanor.aeolos.model.v2.contacts.MpContactActionParam
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos.model.v2.contacts.MpLocalDraftContact
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber
import contact.sync2.ContactUpsyncManager
import entity.ContactFolderEntity

/**
 * Holds no mutable state of its own; the database and apiHelper it is built with are handed
 * unchanged to every operation it creates.
 */
class ContactQuery(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
) {


    /**
     * The target ids here feed folderResolver or folderParamSupplier, so they are treated as
     * contact-folder row ids. Two or more ids take the batch path, which resolves each id through
     * folderResolver. Zero or one id takes the single-item path.
     */
    fun create(
        context: Context,
        dirtySyncManager: ContactUpsyncManager,
        actionParam: MpContactActionParam): ResultProvider<MpResource<Boolean>> {

        LogWriter.debug(TAG, NO_ACCOUNT, "create: ${actionParam.action}")

        @Suppress("UNCHECKED_CAST")
        val list = actionParam.getTarget<List<Long>>()
        val op =
            if (list.size > 1) {
                // batch
                ContactCreateBatch(
                    context,
                    database,
                    apiHelper,
                    dirtySyncManager,
                    folderResolver(),
                    list,
                    actionParam.draftOrEmpty,
                )
            } else {
                // one item
                ContactCreateItem(
                    context,
                    database,
                    apiHelper,
                    dirtySyncManager,
                    folderParamSupplier(
                        if (list.isEmpty()) -1L else list[0],
                    ),
                    actionParam.draftOrEmpty,
                )
            }

        // Only wraps the operation; nothing is sent or written until the returned provider is run.
        return RemoteExecutor(op)
    }

    fun update(
        context: Context,
        dirtySyncManager: ContactUpsyncManager,
        actionParam: MpContactActionParam): ResultProvider<MpResource<Boolean>> {

        LogWriter.debug(TAG, NO_ACCOUNT, "update: ${actionParam.action}")

        // Reading the target as Number and calling toLong lets both an Int and a Long row id be
        // accepted.
        val rowId = actionParam.getTarget<Number>().toLong()
        val draft = actionParam.draftOrEmpty

        // The draft goes both into the validating supplier and straight to the operation, so its
        // name and email checks run on the same object the update uses.
        return RemoteExecutor(
            ContactUpdateItem(
                context,
                database,
                apiHelper,
                dirtySyncManager,
                contactUpdateSupplier(rowId, draft),
                draft,
            )
        )
    }

    fun delete(
        context: Context,
        dirtySyncManager: ContactUpsyncManager,
        actionParam: MpContactActionParam): ResultProvider<MpResource<Boolean>> {

        LogWriter.debug(TAG, NO_ACCOUNT, "delete: ${actionParam.action}")

        @Suppress("UNCHECKED_CAST")
        val list = actionParam.getTarget<List<Long>>()
        // Same split as create, but the ids are contact row ids and are resolved through
        // itemResolver (batch) or contactItemSupplier (single).
        val op =
            if (list.size > 1) {
                // batch
                DeleteContactItems(
                    context,
                    database,
                    apiHelper,
                    dirtySyncManager,
                    itemResolver(),
                    list,
                )
            } else {
                // one item
                val rowId = if (list.isEmpty()) -1L else list[0]
                DeleteContactItem(
                    context,
                    database,
                    apiHelper,
                    dirtySyncManager,
                    contactItemSupplier(rowId),
                    rowId,
                )
            }

        return RemoteExecutor(op)
    }

    /**
     * Purely local: the lookup by email address runs against the database through LocalExecutor
     * with no API access.
     */
    fun searchContact(emailAddress: String): ResultProvider<MpResource<Long>> {
        LogWriter.debug(TAG, NO_ACCOUNT, "searchContact: $emailAddress")
        return LocalExecutor(
            FindLocalContact(
                database,
                emailAddress,
            ),
        )
    }

    fun readLocalContact(
        contactRowId: Long,
        fromMetaGroup: Boolean,
    ): ResultProvider<MpResource<MpContact>> {
        LogWriter.debug(TAG, NO_ACCOUNT, "readLocalItem(contact): $contactRowId")
        // fromMetaGroup is passed through unchanged; this class does not interpret it.
        return LocalExecutor(
            ContactReadLocalItem(
                database,
                contactRowId,
                fromMetaGroup,
            ),
        )
    }

    fun readLocalRecipient(
        accountId: Long,
        recipient: MpRecipient,
    ): ResultProvider<MpResource<MpContactSnippet>> {
        LogWriter.debug(TAG, NO_ACCOUNT, "readLocalItem(recipient): $recipient")
        // The account is not loaded here; accountSupplier defers the lookup, and a missing account
        // throws only when the read runs.
        return LocalExecutor(
            ContactReadLocalItemByRecipient(
                database,
                 accountSupplier(accountId),
                recipient,
            ),
        )
    }

    fun readLocalItems(
        accountId: Long,
        recipients: List<MpRecipient>,
    ): ResultProvider<MpResource<Map<MpRecipient, MpContactSnippet>>> {
        LogWriter.debug(
            TAG,
            NO_ACCOUNT,
            "readLocalItems(recipients): ${recipients.size} item(s)",
        )
        // Uses the same deferred account lookup as readLocalRecipient. The result maps each
        // requested recipient to its snippet.
        return LocalExecutor(
            ContactReadLocalItems(
                database,
                accountSupplier(accountId),
                recipients,
            ),
        )
    }

    /**
     * Unlike the other reads, the result type is a bare list, not wrapped in MpResource.
     */
    fun readPrimaryPhoneNumbers(
        contactRowIdList: List<Long>,
    ): ResultProvider<List<MpPhoneNumber>> {
        LogWriter.debug(
            TAG,
            NO_ACCOUNT,
            "readPrimaryPhoneNumbers: ${contactRowIdList.size} item(s)",
        )
        // The row id list is forwarded as given; no validation of the ids happens in this class.
        return LocalExecutor(
            ContactReadLocalPrimaryPhones(
                database,
                contactRowIdList,
            ),
        )
    }

    /**
     * Remote folder listing: offset and limit are carried untouched into RemoteFolderListParam,
     * and the folder enum is reduced to its queryPath string there.
     */
    fun readContactFolder(
        accountId: Long,
        folder: MpSystemContactFolder,
        offset: Long,
        limit: Long,
    ): ResultProvider<MpResource<List<ContactFolderDto>>> {
        LogWriter.debug(
            TAG,
            NO_ACCOUNT,
            "readContactFolder: $accountId, ${folder.displayName}, $offset, $limit",
        )
        return RemoteExecutor(
            FolderListLoader(
                apiHelper,
                folderListSupplier(
                    mailRowId = accountId,
                    folderType = folder,
                    offset = offset,
                    limit = limit,
                )
            )
        )
    }

    fun readRemoteBulkItems(
        accountId: Long,
        folderType: MpContactFolderType,
        locale: String,
        offset: Long,
        limit: Long,
    ): ResultProvider<ListResponseDto<ContactDto>?> {
        // Logs under the real accountId instead of NO_ACCOUNT, unlike the other methods.
        LogWriter.debug(
            TAG,
            accountId,
            "readRemoteBulkItems: " +
                    "$accountId, $folderType, $locale, $offset, $limit",
        )
        // Locale, offset and limit go directly to ReadContacts. Only the account and folder type
        // go through bulkParamSupplier, which rejects some folder types.
        return RemoteExecutor(
            ReadContacts(
                apiHelper,
                bulkParamSupplier(
                    mailRowId = accountId,
                    folderType = folderType,
                ),
                locale,
                offset,
                limit,
            ),
        )
    }

    /**
     * The only method that executes its work immediately on the caller's thread by calling
     * execute(), returning the QueryResult instead of a provider.
     */
    fun refreshReservedStrings(
        context: Context,
        searchChip: SearchChip,
    ): QueryResult<Boolean> {
        LogWriter.debug(TAG, NO_ACCOUNT, "refreshReservedStrings")
        return LocalExecutor(
            ContactI18nUpdater(
                context,
                database,
                searchChip,
            ),
        ).execute()
    }

    /**
     * Single-item delete supplier: a row id of 0 or below throws before any database lookup, so
     * the lookup chain in toRemoteItemParam only ever sees positive ids.
     */
    private fun contactItemSupplier(contactRowId: Long): () -> RemoteItemParam {
        return {
            if (contactRowId <= 0) {
                throw MailApiException(
                    code = 50000003,
                    message = "invalid contact row id",
                )
            }
            toRemoteItemParam(contactRowId)
        }
    }

    /**
     * The checks run in a fixed order, draft name, then email address, then row id. For example, a
     * name of "  " with rowId 0 reports "empty name". A null field passes; only a non-null blank
     * one throws.
     */
    private fun contactUpdateSupplier(
        contactRowId: Long,
        draft: MpLocalDraftContact,
    ): () -> RemoteItemParam {
        return {
            if (draft.name != null && draft.name.isBlank()) {
                throw MailApiException(
                    code = 50000003,
                    message = "empty name",
                )
            }
            if (draft.emailAddress != null && draft.emailAddress.isBlank()) {
                throw MailApiException(
                    code = 50000003,
                    message = "empty email address",
                )
            }
            if (contactRowId <= 0) {
                throw MailApiException(
                    code = 50000003,
                    message = "invalid contact row id",
                )
            }
            toRemoteItemParam(contactRowId)
        }
    }

    /**
     * Per-id form of contactItemSupplier for batch deletes. Each id is checked when the operation
     * resolves it, so one non-positive id throws for that id alone.
     */
    private fun itemResolver(): (Long) -> RemoteItemParam {
        return { contactRowId: Long ->
            if (contactRowId <= 0) {
                throw MailApiException(
                    code = 50000003,
                    message = "invalid contact row id",
                )
            }
            toRemoteItemParam(contactRowId)
        }
    }

    /**
     * Zero-argument form used for single-item create; the row id is captured when the lambda is
     * built and checked when it is invoked.
     */
    private fun folderParamSupplier(folderRowId: Long): () -> RemoteFolderParam {
        return {
            if (folderRowId <= 0) {
                throw MailApiException(
                    code = 50000003,
                    message = "invalid folder row id",
                )
            }
            toRemoteFolderParam(folderRowId)
        }
    }

    private fun bulkParamSupplier(
        mailRowId: Long,
        folderType: MpContactFolderType,
    ): () -> RemoteBulkParam {
        return {
            // ALL, FAVORITE and META_GROUP are rejected with the type named in the message. Every
            // other MpContactFolderType goes on to the account lookup.
            when (folderType) {
                MpContactFolderType.ALL,
                MpContactFolderType.FAVORITE,
                MpContactFolderType.META_GROUP,
                -> {
                    throw MailApiException(
                        code = 50000003,
                        message = "invalid folder type: $folderType",
                    )
                }
                else -> {
                    toRemoteBulkParam(
                        accountId = mailRowId,
                        type = folderType,
                    )
                }
            }
        }
    }

    /**
     * Per-id counterpart of folderParamSupplier for batch create, with the same positive-id rule.
     */
    private fun folderResolver(): (Long) -> RemoteFolderParam {
        return { folderRowId: Long ->
            if (folderRowId <= 0) {
                throw MailApiException(
                    code = 50000003,
                    message = "invalid folder row id",
                )
            }

            toRemoteFolderParam(folderRowId)
        }
    }

    private fun folderListSupplier(
        mailRowId: Long,
        folderType: MpSystemContactFolder,
        offset: Long,
        limit: Long
    ): () -> RemoteFolderListParam {
        return {
            // A missing account throws with only a code and no message, unlike the row-id checks
            // above.
            val account = database.accountStoreDao
                .getAccount(mailRowId)
                ?: run {
                    throw MailApiException(
                        code = 50000004,
                    )
                }
            RemoteFolderListParam(
                account = account,
                folderType = folderType.queryPath,
                offset = offset,
                limit = limit,
            )
        }
    }

    /**
     * Wraps the looked-up account in Param for the local recipient reads. It throws the same way
     * as folderListSupplier when the account row is absent.
     */
    private fun accountSupplier(accountId: Long): () -> Param {
        return {
            val account = database.accountStoreDao
                .getAccount(accountId)
                ?: run {
                    throw MailApiException(
                        code = 50000004,
                    )
                }
            Param(account = account)
        }
    }

    /**
     * Not deferred by itself; it is called only from inside bulkParamSupplier's lambda, so its
     * lookup also runs late.
     */
    private fun toRemoteBulkParam(
        accountId: Long,
        type: MpContactFolderType,
    ): RemoteBulkParam {
        val account = database.accountStoreDao
            .getAccount(accountId)
            ?: run {
                throw MailApiException(50000004)
            }
        return RemoteBulkParam(account = account, type = type)
    }

    /**
     * Resolves in two steps, folder row first and then the folder's own account. The account is
     * therefore taken from folder.accountId, not from a caller-supplied id, and the two
     * missing-row cases use different codes.
     */
    private fun toRemoteFolderParam(folderRowId: Long): RemoteFolderParam {
        val folder = database.folderDao
            .getFolderByRowId(folderRowId)
            ?: run {
                throw MailApiException(50000005)
            }
        val account = database.accountStoreDao
            .getAccount(folder.accountId)
            ?: run {
                throw MailApiException(50000004)
            }
        return RemoteFolderParam(account = account, folder = folder)
    }

    /**
     * Walks three steps, contact row to its folder to that folder's account, failing with a
     * distinct code at each step. The result carries both the local row id and the contact's
     * itemId as a string for remote use.
     */
    private fun toRemoteItemParam(contactRowId: Long): RemoteItemParam {
        val contact = database.contactDao
            .findContactRow(contactRowId)
            ?: run {
                throw MailApiException(50000008)
            }
        val folder = database.folderDao
            .getFolderByRowId(contact.folderRowId)
            ?: run {
                throw MailApiException(50000005)
            }
        val account = database.accountStoreDao
            .getAccount(folder.accountId)
            ?: run {
                throw MailApiException(50000004)
            }
        return RemoteItemParam(
            account = account,
            folder = folder,
            contactId = contact.itemId.toString(),
            contactRowId = contactRowId,
        )
    }

    /**
     * Account-only parameter produced by accountSupplier.
     */
    data class Param(val account: MpAccount)

    data class RemoteBulkParam(
        val account: MpAccount,
        val type: MpContactFolderType,
    )

    data class RemoteFolderParam(
        val account: MpAccount,
        val folder: ContactFolderEntity,
    )

    /**
     * contactRowId is the local database key and contactId the string form of the contact's
     * itemId, both filled by toRemoteItemParam.
     */
    data class RemoteItemParam(
        val account: MpAccount,
        val folder: ContactFolderEntity,
        val contactRowId: Long,
        val contactId: String,
    )

    /**
     * folderType holds the system folder's queryPath string, not the enum.
     */
    data class RemoteFolderListParam(
        val account: MpAccount,
        val folderType: String,
        val offset: Long,
        val limit: Long,
    )

    companion object {
        private const val TAG = "MpContactQuery"
        /**
         * Passed as the account argument to LogWriter in methods that log before any account is
         * known.
         */
        private const val NO_ACCOUNT = -1L
    }
}

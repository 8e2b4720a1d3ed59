/*
 * Synchronizes an account's mailbox folder tree from the server into the local syncFolder table
 * through the FolderFetcher hooks. fetchRemote records a monotonic start time and loads the remote
 * list through MailboxQuery. saveRemote then checks that this fetch began after the time held in
 * chainRequested; if so, it validates the list and reconciles it with the stored folders.
 * prepareLocal seeds the virtual system boxes, and the sync state is the lastSynced stamp of the
 * MY_MAIL folder. Reconciliation updates, inserts and deletes folders, keeps the APPROVAL virtual
 * box in step with the two approval types, and recomputes its waiting count.
 */
package mailbox

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.Observer
import api.DataApiFactory
import app.log.LogWriter
import app.prefs.GeneralPreferences
import app.support2.CrashLogger
import app.support2.MailboxLogger
import app.support2.ValueHolder
import app.task.MailApiException
import entity.MailboxEntity
import quariro.FolderFetcher
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.mail.MailboxDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMailbox
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox

class MailboxSyncTask constructor(
        context: Context,
        database: MpDatabase,
        apiHelper: DataApiFactory,
        observer: Observer<MpResource<List<MpMailbox>>>,
        private val chainRequested: ValueHolder<Long>
) : FolderFetcher<MpMailbox, ListResponseDto<MailboxDto>, Long>(context, database, apiHelper, observer), KoinComponent {
    /**
     * Koin resolves this on first use. It is only written when a new USER_CREATE folder is
     * inserted with a parent id of -2 or 1.
     */
    private val syncHelper: GeneralPreferences by inject()

    private val mailboxQuery = MailboxQuery(database, apiHelper)

    /**
     * Written by fetchRemote and read by saveRemote, so fetchRemote must run first in each sync.
     * It stays 0 before any fetch, and 0 fails the > check against a chain time of 0 or more.
     */
    private var fetchStartTime: Long = 0

    @Throws(MailApiException::class)
    private fun checkServerResponse(mailBoxList: List<MailboxDto>) {
        mailBoxList.firstOrNull { !it.hasValidMailboxId }?.let {
            MailboxLogger.logMailboxes("SERVER MAILBOX", mailBoxList)
            LogWriter.error("MailBoxFetch", lastAccountId, "invalid server response: $it")
            throw MailApiException(50000203,
                    "invalid data contained in server response")
        }

        mailBoxList.firstOrNull { it.type == MpMailboxType.INBOX.value }
                ?: run {
                    LogWriter.error("MailBoxFetch", lastAccountId, "invalid server response (inbox not exist)")
                    throw MailApiException(50000203,
                            "default mailbox not contained in server response")
                }
    }

    /**
     * Matches by server id. A null result marks a server folder that is not yet stored, which
     * executeDbOperation then inserts.
     */
    private fun MailboxDto.findCurrentBox(currentBoxes: List<MailboxEntity>) = currentBoxes
            .firstOrNull { mailbox -> mailbox.remoteId == mailboxLongId }

    /**
     * A parent id of -2 or 1 records the folder's remote id in the matching preference. Any other
     * parent id is ignored.
     */
    private fun updateSpecialMailboxCount(parentId: Long, mailBoxId: Long) {
        when (parentId) {
            -2L -> syncHelper.setPermanentMailboxId(mailBoxId)
            1L -> syncHelper.setInternalMailboxId(mailBoxId)
        }
    }

    override fun getTaskName(): String {
        return "MailBoxFetch"
    }

    override fun beforeFetch() {
        // do nothing.
    }

    override fun onSuccess() {
        // do nothing.
    }

    override fun onError(errorCode: Int, errorMessage: String?): Unit {
        // do nothing.
    }

    override fun loadLocalState(): Long {
        LogWriter.debug("MailBoxFetch", lastAccountId, "getLocalSyncState")
        // 0 when the account has no MY_MAIL box, which makes isInitialSyncRequired true.
        return database.syncFolderDao.getSyncFolder(lastAccountId, MpMailboxType.MY_MAIL.value)?.lastSynced ?: 0
    }

    override fun toSyncState(response: MpResource<ListResponseDto<MailboxDto>>): Long {
        LogWriter.debug("MailBoxFetch", lastAccountId, "getServerSyncState")
        // Always the current time, so isSyncStateChanged is true unless the stored lastSynced equals this
        // exact millisecond.
        return System.currentTimeMillis()
    }

    /**
     * The passed state is only logged; the stored stamp is a fresh current time. Nothing is
     * written when the account has no MY_MAIL folder, so loadLocalState keeps returning 0 in that
     * case.
     */
    override fun updateLocalSyncState(state: Long) {
        LogWriter.debug("MailBoxFetch", lastAccountId, "updateLocalSyncState: $state")
        database.syncFolderDao.getSyncFolder(lastAccountId, MpMailboxType.MY_MAIL.value)?.let { mailbox ->
            database.syncFolderDao.updateLastSynced(mailbox.id, System.currentTimeMillis())
        }
    }

    /**
     * A 0 from loadLocalState (no MY_MAIL folder yet) counts as initial, and so would a negative
     * stamp.
     */
    override fun isInitialSyncRequired(localSyncState: Long): Boolean {
        LogWriter.debug("MailBoxFetch", lastAccountId, "isInitialSyncRequired")
        return localSyncState <= 0
    }

    override fun isSyncStateChanged(local: Long, server: Long): Boolean {
        return local != server
    }

    @Throws(MailApiException::class)
    override fun prepareLocal(): Unit {
        LogWriter.debug("MailBoxFetch", lastAccountId, "initialize")
        try {
            val list = mutableListOf<MailboxEntity>()

            MpSystemMailbox.virtualBoxes.forEach { box ->
                createSystemMailbox(lastAccountId, box)?.also { list.add(it) }
            }

            database.syncFolderDao.insertSyncFolders(list)

        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MailBoxFetch", lastAccountId, "unexpected", e)
            throw MailApiException(50000012, e.message, e)
        }
    }

    /**
     * Returns null for a box whose type is not a virtual type, so callers skip it. Both name
     * fields take the display name.
     */
    private fun createSystemMailbox(accountId: Long, virtualBox: MpSystemMailbox): MailboxEntity? {
        val mpVirtualBox = virtualBox.mailboxType
        return if (MpSystemMailbox.isVirtualMailboxType(mpVirtualBox))
            MailboxEntity.fromSystemMailbox(accountId, mpVirtualBox.reservedId,
                    mpVirtualBox, virtualBox.displayName, virtualBox.displayName, -1)
        else
            null
    }

    @Throws(MailApiException::class)
    override fun fetchRemote(account: MpAccount): MpResource<ListResponseDto<MailboxDto>> {
        LogWriter.debug("MailBoxFetch", lastAccountId, "loadFromRemoteServer")
        // Monotonic milliseconds since boot, unaffected by wall-clock changes. chainRequested must
        // be set on the same clock for the comparison in saveRemote to mean anything.
        fetchStartTime = SystemClock.elapsedRealtime()
        // A null value from the executor becomes code 1 here, so callers never receive a null
        // resource.
        return mailboxQuery.queryMailboxes(lastAccountId).execute().value
                ?: throw MailApiException(1, "network query failure")
    }

    @Throws(MailApiException::class)
    override fun loadLocalFolders(): List<MailboxEntity> {
        LogWriter.debug("MailBoxFetch", lastAccountId, "loadFromLocalDb")
        try {
            val mailboxQuery = database.syncFolderDao.getSyncFolders(lastAccountId)

            return mailboxQuery.map { mailbox ->
                // the approval mailbox always gets order value 5
                when (mailbox.type) {
                    MpMailboxType.APPROVAL -> mailbox.copy(orderNo = 5)
                    else -> mailbox
                }
            }
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MailBoxFetch", lastAccountId, "unexpected", e)
            throw MailApiException(50000012, e.message, e)
        }
    }

    @Throws(MailApiException::class)
    override fun saveRemote(response: MpResource<ListResponseDto<MailboxDto>>): Unit {
        LogWriter.debug("MailBoxFetch", lastAccountId, "localDbOperation")
        try {
            // With no chain request recorded, getOrDefault(0L) lets any fetch started after boot
            // be saved. Example: fetchStartTime 5000 with chainRequested 7000 skips the save,
            // because a chain request arrived after this fetch began.
            val chainRequestedTime = chainRequested.getOrDefault(0L)
            // only save when this fetch started after the last chain request
            if (fetchStartTime > chainRequestedTime) {
                val localList = database.syncFolderDao.getSyncFolders(lastAccountId)
                val remoteList = response.data?.value ?: emptyList()
                checkServerResponse(remoteList)
                executeDbOperation(localList, remoteList)
                LogWriter.verbose("MailBoxFetch", lastAccountId,
                        "mail box hierarchy was saved. [$fetchStartTime, $chainRequestedTime]")
            } else {
                LogWriter.verbose("MailBoxFetch", lastAccountId,
                        "skip. mail box hierarchy saving. [$fetchStartTime, $chainRequestedTime]")
            }
        } catch (e: MailApiException) {
            // A MailApiException is rethrown unchanged, and the 50000203 code that
            // checkServerResponse throws is also sent to CrashLogger. Any other exception is
            // wrapped as 50000012.
            LogWriter.errorWithThrowable("MailBoxFetch", lastAccountId, "unexpected", e)
            if (e.errorCode == 50000203) {
                CrashLogger.recordErrorWithKeys(e)
            }
            throw e
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MailBoxFetch", lastAccountId, "unexpected", e)
            throw MailApiException(50000012, e.message, e)
        }
    }

    /**
     * Reconciles the pre-sync snapshot localList with the server list and returns how many folders
     * were updated, inserted or deleted. localList is not refreshed, so the approval and deletion
     * steps below judge by the state from before this call.
     */
    private fun executeDbOperation(localList: List<MailboxEntity>, remoteList: List<MailboxDto>): Int {
        LogWriter.verbose("MailBoxFetch", lastAccountId, "executeDbOperation")
        var approvalBoxUpdated = false
        var totalChangeItemCount = 0
        // A stored folder is rewritten only when one of the compared fields differs, and it keeps
        // its local id, parent type and lastSynced. A changed absoluteDisplayName is also copied
        // onto the folder's messages.
        remoteList.forEach { mailbox ->
            mailbox.findCurrentBox(localList)?.also { current ->
                if (current.depth != mailbox.orderNo ||
                        current.parentId != mailbox.parentId ||
                        current.unreadCount != mailbox.unreadCount ||
                        current.lastUpdated != mailbox.messageCount ||
                        current.totalCount != mailbox.approvalWaitCount ||
                        current.name != mailbox.displayName ||
                        current.absoluteDisplayName != mailbox.absoluteDisplayName) {
                    ++totalChangeItemCount
                    approvalBoxUpdated = approvalBoxUpdated || mailbox.type in approvalTypeIds

                    LogWriter.verbose("MailBoxFetch", lastAccountId, "executeDbOperation/update/folder id: ${mailbox.mailboxLongId}, unread count: ${mailbox.unreadCount}")
                    database.syncFolderDao.updateSyncFolder(MailboxEntity.updatedFromDto(
                            current.id, lastAccountId, current.parentType, current.lastSynced, mailbox))

                    if (current.absoluteDisplayName != mailbox.absoluteDisplayName) {
                        val updateCount = database.mailboxMessageDao.updateMailboxName(lastAccountId, current.remoteId,
                                mailbox.absoluteDisplayName)
                        LogWriter.verbose("MailBoxFetch", lastAccountId, "$updateCount message(s)'s mailbox " +
                                "name was changed: ${current.absoluteDisplayName} -> " +
                                mailbox.absoluteDisplayName)
                    }
                }
            } ?: run {
                ++totalChangeItemCount
                approvalBoxUpdated = approvalBoxUpdated || mailbox.type in approvalTypeIds

                LogWriter.verbose("MailBoxFetch", lastAccountId, "executeDbOperation/insert/folder id: ${mailbox.mailboxLongId}")
                // A USER_CREATE folder takes the type of its top-level ancestor, or MY_MAIL when
                // that ancestor is itself USER_CREATE. It gets UNKNOWN when the parent chain
                // breaks, while other types map directly from their value.
                val mailboxType = when (mailbox.type) {
                    MpMailboxType.USER_CREATE.value -> remoteList.findMailboxType(mailbox.mailboxLongId)
                            ?: MpMailboxType.UNKNOWN
                    else -> MpMailboxType.fromValue(mailbox.type)
                }
                MailboxEntity.fromMailboxDto(lastAccountId, mailbox, mailboxType).also { entity ->
                    if (entity.type == MpMailboxType.USER_CREATE) {
                        updateSpecialMailboxCount(entity.parentId, entity.remoteId)
                    }
                    database.syncFolderDao.insertSyncFolder(entity)
                }
            }
        }

        // when approval box is added, add approval mailbox tree
        val remoteTypeList = remoteList.map { it.type }
        // The APPROVAL virtual box is added only when the server lists both approval types and the
        // snapshot had neither.
        if(remoteTypeList.containsAll(approvalTypeIds.toList())) {
            val localTypes = localList.map { it.type }
            if(MpMailboxType.APPROVAL_WAIT !in localTypes &&
                    MpMailboxType.APPROVAL_REQUEST !in localTypes) {
                createSystemMailbox(lastAccountId, MpSystemMailbox.APPROVAL)?.also {
                    database.syncFolderDao.insertSyncFolder(it)
                }
            }
        }

        // This runs after the inserts and updates, so the sum reads the newly stored approval
        // counts.
        if(approvalBoxUpdated) {
            updateApprovalWaitCount()
        }

        // Virtual boxes are never deleted here, since they have no server counterpart to match.
        localList.forEach { mailbox ->
            if (!MpSystemMailbox.isVirtualMailboxType(mailbox.type) &&
                    !remoteList.containsMailboxId(mailbox.remoteId)) {
                LogWriter.verbose("MailBoxFetch", lastAccountId, "executeDbOperation/delete/id: ${mailbox.id}")

                ++totalChangeItemCount
                database.syncFolderDao.deleteSyncFolderById(mailbox.id)
            }
        }

        // when approval box is removed, remove approval mailbox tree
        if(localList.map { it.type.value }.containsAll(approvalTypeIds.toList())) {
            // The APPROVAL box is removed only when the snapshot held both approval types and the
            // server now lists neither.
            val remoteTypes = remoteList.map { it.type }
            if(MpMailboxType.APPROVAL_WAIT.value !in remoteTypes &&
                    MpMailboxType.APPROVAL_REQUEST.value !in remoteTypes) {
                localList.firstOrNull { it.type == MpMailboxType.APPROVAL }?.also {
                    database.syncFolderDao.deleteSyncFolder(it)
                }
            }
        }
        return totalChangeItemCount
    }

    /**
     * Sums totalCount over the stored approval-type folders and writes the total, with the current
     * time, to the account's APPROVAL folder. Nothing is written when that folder is absent.
     * Example: counts of 3 and 4 store 7.
     */
    private fun updateApprovalWaitCount() {
        var totalUnread = 0L
        database.syncFolderDao.getSyncFoldersByTypes(lastAccountId, approvalTypeIds)
            .forEach { mailbox ->
                totalUnread += mailbox.totalCount
            }
        database.syncFolderDao.getSyncFolder(
            lastAccountId, MpMailboxType.APPROVAL.value)?.let { target ->
                LogWriter.verbose("MailBoxFetch", lastAccountId, "update approval mailbox wait count: $totalUnread")
            database.syncFolderDao.updateSyncState(target.id, System.currentTimeMillis(), totalUnread)
        }
    }

    private fun List<MailboxDto>.containsMailboxId(mailboxId: Long): Boolean {
        return find { it.mailboxLongId == mailboxId } != null
    }

    /**
     * Walks up parent links to the folder whose parentId is -1 and returns that folder's type.
     * Example: folder 30 under 20, where 20 is a top-level INBOX, gives INBOX for 30. Returns null
     * when an id or a parent is missing from the list.
     */
    private fun List<MailboxDto>.findMailboxType(mailboxId: Long): MpMailboxType? {
        var currentId = mailboxId

        while (currentId != -1L) {
            val currentMailbox = find { mailbox -> mailbox.mailboxLongId == currentId }
            if (currentMailbox != null && currentMailbox.parentId == -1L) {
                return if (currentMailbox.type == MpMailboxType.USER_CREATE.value)
                    MpMailboxType.MY_MAIL
                else
                    MpMailboxType.fromValue(currentMailbox.type)
            }

            val parentMailbox = currentMailbox?.let {
                find { mailbox -> mailbox.mailboxLongId == it.parentId }
            }
            currentId = parentMailbox?.mailboxLongId ?: -1L
        }

        return null
    }


    companion object {
        /**
         * Raw type values of the two approval folders. They are compared against DTO types
         * directly and against entity types through .value.
         */
        private val approvalTypeIds = intArrayOf(
            MpMailboxType.APPROVAL_WAIT.value,
            MpMailboxType.APPROVAL_REQUEST.value
        )
    }
}

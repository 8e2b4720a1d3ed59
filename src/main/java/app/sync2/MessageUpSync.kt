package app.sync2

import android.os.SystemClock
import api.DataApiFactory
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.mail.message.MessageQuery
import app.mail.model.MailAccount
import app.mail.model.MessageChangeEntity
import app.mail.model.MessageSnippetEntity
import app.restart.FeatureFlags
import app.support2.AppUtils
import app.support2.TaskExecutor
import app.support2.ValueHolder
import app.task.FolderCache
import app.task.MailApiException
import app.task.SyncIoException
import app.upload2.ServiceHealthChecker
import app.util.containsText
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpMessageIdentity
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import entity.MailboxState
import mailbox.MailboxSyncTask
import java.util.concurrent.TimeUnit

/**
 * Performs message remote sync to upload local message state changes to the server.
 */
class MessageUpSync(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val mailboxFetch: MailboxSyncTask,
) : ExecutorOps<MessageUpSync.UpSyncParam, MpResource<Boolean>, Boolean> {

    /**
     * lastRequested is compared in request with a SystemClock.elapsedRealtime value, so it must
     * hold a value from that same clock.
     */
    data class UpSyncParam(
        val accountId: Long,
        val lastRequested: ValueHolder<Long>,
    )

    /**
     * Holds the result of building upsync parameters from local changes.
     *
     * @property modifyParams List of modify requests to send to the server.
     * @property folderSyncNeeded True if folder hierarchy sync is needed after upsync (e.g. move operations).
     */
    private class SyncPlan(
        var modifyParams: MutableList<ModifyParam> = mutableListOf(),
        var folderSyncNeeded: Boolean = false,
    )

    private var execRealTime: Long = 0
    private lateinit var account: MpAccount
    private lateinit var syncItems: List<MessageChangeEntity>
    private lateinit var query: MessageQuery
    private var param: UpSyncParam? = null
    private val failedIds = mutableSetOf<Long>()
    private var requestedAccountId = -1L
    private var accountId = -1L

    /**
     * Splits the items to restore into inserts and updates.
     *
     * For each item in the original list, if the DB already holds an item with the same messageId,
     * the original (old) state is copied onto it and it is updated. Otherwise, the item is inserted.
     *
     * @param originalList The items to restore.
     */
    private fun mergeItems(
        insertList: MutableList<MessageChangeEntity>,
        updateList: MutableList<MessageChangeEntity>,
        originalList: List<MessageChangeEntity>,
        dbItems: List<MessageChangeEntity>
    ) {
        originalList.forEach { restoreItem ->
            val existingItem = dbItems.find { dbItem -> restoreItem.messageId == dbItem.messageId }
            if (existingItem != null) {
                existingItem.let {
                    // The sent change's old* values replace the row's, while the row's new* values
                    // stay current, so the next upsync diffs those old values against the latest
                    // local state.
                    it.oldMessageFlag = restoreItem.oldMessageFlag
                    it.oldIsStarred = restoreItem.oldIsStarred
                    it.oldIsPinned = restoreItem.oldIsPinned
                    it.oldMailboxId = restoreItem.oldMailboxId
                }
                updateList.add(existingItem)
            } else {
                insertList.add(restoreItem)
            }
        }
    }

    /**
     * Pushes the given message changes to the remote server.
     * Throws on HTTP error or when host is unreachable.
     * Returns true if all operations succeeded.
     *
     * @param items The list of message changes to send.
     * @param errorIds Set to collect IDs of messages that failed.
     * @return True if all operations succeeded, false otherwise.
     */
    private fun pushChanges(
        items: List<MessageChangeEntity>,
        errorIds: MutableSet<Long>,
    ): Boolean {
        val plan = buildUpSyncParams(accountId, items)
        // Checked after the plan is built but before any batch is sent, so an unreachable host
        // sends nothing and the queue is left as is.
        if (!isHostReachable(account as MailAccount)) {
            throw MailApiException(50000018, "host unreachable")
        }
        return try {
            val readParams = plan.modifyParams.filter {
                it.command.containsText("read")
            }
            val starParams = plan.modifyParams.filter {
                it.command.containsText("starred")
            }
            val pinParams = plan.modifyParams.filter {
                it.command.containsText("pinned")
            }
            val moveParams = plan.modifyParams.filter {
                it.command.containsText("move")
            }
            val deleteParams = plan.modifyParams.filter {
                it.command.containsText("delete")
            }
            // Batches run in a fixed order: read, starred, pinned, move, delete. The first
            // non-success response throws, and the later batches are not sent. Both read ("Y") and
            // unread ("N") params carry the command "read", so both go through batchMarkUnread.
            if (readParams.isNotEmpty()) {
                query.batchMarkUnread(accountId, errorIds, readParams).execute()
                    .also { if (!it.isSuccess) throw MailApiException(it.code, it.message) }
            }
            if (starParams.isNotEmpty()) {
                query.batchStar(accountId, errorIds, starParams).execute()
                    .also { if (!it.isSuccess) throw MailApiException(it.code, it.message) }
            }
            if (pinParams.isNotEmpty()) {
                query.batchPin(accountId, errorIds, pinParams).execute()
                    .also { if (!it.isSuccess) throw MailApiException(it.code, it.message) }
            }
            if (moveParams.isNotEmpty()) {
                query.batchMove(accountId, errorIds, moveParams).execute()
                    .also { if (!it.isSuccess) throw MailApiException(it.code, it.message) }
            }
            if (deleteParams.isNotEmpty()) {
                query.batchDelete(accountId, errorIds, deleteParams).execute()
                    .also { if (!it.isSuccess) throw MailApiException(it.code, it.message) }
            }
            true
        } catch (e: SyncIoException) {
            throw SyncIoException()
        } catch (e: MailApiException) {
            throw e
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MpMessageRemoteUpSync", accountId, "message upsync failure", e)
            false
        }.also { success ->
            if (!success) {
                // Marks every message in the plan as failed, including those whose batches already
                // went through, so reconcileChanges restores all of them. This is reached only on
                // the generic Exception path, because API and I/O errors propagate before it runs.
                collectMessageIds(plan.modifyParams, errorIds)
            }
        }
    }

    /**
     * Logs the list of message changes for debugging.
     *
     * @param query The label for the log message.
     * @param accountId The account ID.
     * @param items The list of message changes.
     */
    private fun logItems(query: String, accountId: Long, items: List<MessageChangeEntity>) {
        // Per-item verbose logging happens only when logVerboseDetails is on.
        if (FeatureFlags.logVerboseDetails) {
            LogWriter.verbose("MpMessageRemoteUpSync", accountId, "[$query]---------------------------------------")
            LogWriter.verbose("MpMessageRemoteUpSync", accountId, "[$query] size=${items.size}")
            items.forEach { item ->
                LogWriter.verbose("MpMessageRemoteUpSync", accountId, "[$query] ${item}", query, item)
            }
        }
    }

    /**
     * Logs the state of the local database for debugging.
     *
     * @param query The label for the log message.
     * @param accountId The account ID.
     */
    private fun logDbItems(query: String, accountId: Long) {
        if (FeatureFlags.logVerboseDetails) {
            try {
                val dbItems = database.messageRecordDao.loadChanges(accountId)
                dbItems.forEach { item ->
                    LogWriter.verbose("MpMessageRemoteUpSync", accountId, "[$query] ${item}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a delete request for the given items.
     *
     * @param items List of message identities to delete.
     * @return ModifyParam for delete, or null if items is empty.
     */
    private fun buildDeleteRequest(items: List<MpMessageIdentity>): ModifyParam? {
        if (items.isEmpty()) {
            return null
        }
        return ModifyParam("delete").also {
            it.addIdentities(items)
            // Delete carries label "Y". Flag params use "Y"/"N" for set/clear, and move params
            // carry the target server folder ID.
            it.label = "Y"
        }
    }

    /**
     * Builds move parameters for the given move map.
     *
     * @param items Map of target folder ID to list of message identities.
     * @return List of ModifyParam for move.
     */
    private fun buildMoveRequests(items: Map<Long, List<MpMessageIdentity>>): List<ModifyParam> {
        if (items.isEmpty()) {
            return emptyList()
        }
        return items.map { (targetServerId, identities) ->
            ModifyParam("move").also {
                it.addIdentities(identities)
                it.label = targetServerId.toString()
            }
        }
    }

    /**
     * Builds a pinned flag update request.
     *
     * @param items List of message identities to update.
     * @param isPinned True to pin, false to unpin.
     * @return ModifyParam for pinned, or null if items is empty.
     */
    private fun buildPinnedRequest(items: List<MpMessageIdentity>, isPinned: Boolean): ModifyParam? {
        if (items.isEmpty()) {
            return null
        }
        return ModifyParam("pinned").also {
            it.addIdentities(items)
            it.label = if (isPinned) "Y" else "N"
        }
    }

    /**
     * Builds a read flag update request.
     *
     * @param items List of message identities to update.
     * @param isRead True to mark as read, false to mark as unread.
     * @return ModifyParam for read, or null if items is empty.
     */
    private fun buildReadRequest(items: List<MpMessageIdentity>, isRead: Boolean): ModifyParam? {
        if (items.isEmpty()) {
            return null
        }
        return ModifyParam("read").also {
            it.addIdentities(items)
            it.label = if (isRead) "Y" else "N"
        }
    }

    /**
     * Builds a starred flag update request.
     *
     * @param items List of message identities to update.
     * @param isStarred True to star, false to unstar.
     * @return ModifyParam for starred, or null if items is empty.
     */
    private fun buildStarredRequest(items: List<MpMessageIdentity>, isStarred: Boolean): ModifyParam? {
        if (items.isEmpty()) {
            return null
        }
        return ModifyParam("starred").also {
            it.addIdentities(items)
            it.label = if (isStarred) "Y" else "N"
        }
    }

    /**
     * Loads the local list of pending message changes.
     * Returns empty list on error.
     *
     * @param accountId The account ID.
     * @return List of MessageChangeEntity.
     */
    private fun loadLocalItems(accountId: Long): List<MessageChangeEntity> {
        return try {
            database.messageRecordDao.loadChanges(accountId)
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MpMessageRemoteUpSync", accountId, "unexpected", e)
            emptyList()
        }
    }

    /**
     * Builds upsync parameters for the given account and items.
     *
     * Classifies message changes to generate modify requests.
     *
     * moveMap keys are server-side mailbox IDs, not local row IDs.
     *
     * @param accountId The account ID.
     * @param items The list of message changes.
     * @return SyncPlan containing the planned modify params and folder sync flag.
     */
    private fun buildUpSyncParams(
        accountId: Long,
        items: List<MessageChangeEntity>,
    ): SyncPlan {

        val plan = SyncPlan()

        // read モード
        val readList = mutableListOf<MpMessageIdentity>()
        val unreadList = mutableListOf<MpMessageIdentity>()
        // starred モード
        val starredList = mutableListOf<MpMessageIdentity>()
        val unstarredList = mutableListOf<MpMessageIdentity>()
        // pinned モード
        val pinnedList = mutableListOf<MpMessageIdentity>()
        val unpinnedList = mutableListOf<MpMessageIdentity>()
        // move モード
        val moveMap = mutableMapOf<Long, MutableList<MpMessageIdentity>>()
        // delete モード
        val deleteList = mutableListOf<MpMessageIdentity>()

        var folderSyncNeeded = false
        var boardStates: List<MailboxState>? = null

        for (item in items) {
            // Every identity for this item uses the same pair: the remote mailbox ID and the
            // pre-change mailbox ID. A moved message is therefore identified by its mailbox before
            // the move.
            val cid = item.remoteMailboxId
            val rid = item.oldMailboxId
            // read/unread
            val messageId = item.messageId
            // Only a real transition produces a request; a flag that ends where it started sends
            // nothing. Read-state changes set folderSyncNeeded.
            if (MessageSnippetEntity.isReadFlag(item.oldMessageFlag) &&
                item.newMessageFlag.equals("N", ignoreCase = true)
            ) {
                unreadList.add(MpMessageIdentity.create(cid, rid, messageId))
                folderSyncNeeded = true
            } else if (MessageSnippetEntity.isUnreadFlag(item.oldMessageFlag) &&
                item.newMessageFlag.equals("Y", ignoreCase = true)
            ) {
                readList.add(MpMessageIdentity.create(cid, rid, messageId))
                folderSyncNeeded = true
            }
            // starred/unstarred
            if (!item.oldIsStarred && item.newIsStarred) {
                starredList.add(MpMessageIdentity.create(cid, rid, messageId))
            } else if (item.oldIsStarred && !item.newIsStarred) {
                unstarredList.add(MpMessageIdentity.create(cid, rid, messageId))
            }
            // pinned/unpinned
            if (!item.oldIsPinned && item.newIsPinned) {
                pinnedList.add(MpMessageIdentity.create(cid, rid, messageId))
            } else if (item.oldIsPinned && !item.newIsPinned) {
                unpinnedList.add(MpMessageIdentity.create(cid, rid, messageId))
            }
            // move
            if (item.oldMailboxId != item.newMailboxId) {
                // Mailbox states are loaded once, and only if some item actually moves.
                if (boardStates == null) {
                    boardStates = database.syncFolderDao.getMailboxes(accountId)
                }
                val targetServerId = findServerFolderId(boardStates, item.newMailboxId)
                // An unknown target folder yields -1 and the move is left out of the plan. Its ID
                // then never lands in failedIds, and reconcileChanges drops or recovers the change
                // like a sent one.
                if (targetServerId >= 0) {
                    // Moves are grouped by target. For example, three messages going to server
                    // folder 12 and one to 40 give two move params, labelled "12" and "40".
                    moveMap.getOrPut(targetServerId) { mutableListOf() }.add(MpMessageIdentity.create(cid, rid, messageId))
                    // A folder resync is flagged when a moved message was unread or when spam or
                    // trash is the source or target. Each isSpamOrTrashMailbox call reloads
                    // FolderCache from boardDao.
                    if (MessageSnippetEntity.isUnreadFlag(item.oldMessageFlag) ||
                        isSpamOrTrashMailbox(item.oldMailboxId) ||
                        isSpamOrTrashMailbox(item.newMailboxId)
                    ) {
                        folderSyncNeeded = true
                    }
                }
            }
            // delete
            if (item.isDelete) {
                deleteList.add(MpMessageIdentity.create(cid, rid, messageId))
                folderSyncNeeded = true
            }
        }

        // Build modify params
        val readRequest = buildReadRequest(readList, isRead = true)
        val unreadRequest = buildReadRequest(unreadList, isRead = false)
        val starredRequest = buildStarredRequest(starredList, isStarred = true)
        val unstarredRequest = buildStarredRequest(unstarredList, isStarred = false)
        val pinnedRequest = buildPinnedRequest(pinnedList, isPinned = true)
        val unpinnedRequest = buildPinnedRequest(unpinnedList, isPinned = false)
        val moveRequests = buildMoveRequests(moveMap)
        val deleteRequest = buildDeleteRequest(deleteList)

        // Resulting order of modifyParams: read, unread, starred, unstarred, pinned, unpinned,
        // moves, delete. An empty list gives no param at all.
        if (readRequest != null) {
            plan.modifyParams.add(readRequest)
        }
        if (unreadRequest != null) {
            plan.modifyParams.add(unreadRequest)
        }
        if (starredRequest != null) {
            plan.modifyParams.add(starredRequest)
        }
        if (unstarredRequest != null) {
            plan.modifyParams.add(unstarredRequest)
        }
        if (pinnedRequest != null) {
            plan.modifyParams.add(pinnedRequest)
        }
        if (unpinnedRequest != null) {
            plan.modifyParams.add(unpinnedRequest)
        }
        if (moveRequests.isNotEmpty()) {
            plan.modifyParams.addAll(moveRequests)
        }
        if (deleteRequest != null) {
            plan.modifyParams.add(deleteRequest)
        }
        plan.folderSyncNeeded = folderSyncNeeded
        return plan
    }

    /**
     * Finds a matching item in the list for the given change.
     *
     * @param change The message change to find.
     * @param changes The list to search.
     * @return The matching item, or null if not found.
     */
    private fun findMatchingItem(change: MessageChangeEntity, changes: List<MessageChangeEntity>): MessageChangeEntity? {
        for (item in changes) {
            val matched = MessageChangeEntity.matchChange(change, item)
            if (matched != null) {
                return matched
            }
        }
        return null
    }

    /**
     * Finds the server-side folder ID for a given local row folder ID.
     * Returns -1 if not found.
     *
     * @param folderIdPairs List of folder state objects.
     * @param folderRowId The local folder row ID.
     * @return The server-side folder ID, or -1 if not found.
     */
    private fun findServerFolderId(folderIdPairs: List<MailboxState>, folderRowId: Long): Long {
        folderIdPairs.forEach { pair ->
            if (pair.mailboxId == folderRowId) {
                // The lastUid of the matching MailboxState is returned as the server folder ID.
                LogWriter.verbose("MpMessageRemoteUpSync", -1, "folder row: %d -> server:%d", folderRowId, pair.lastUid)
                return pair.lastUid
            }
        }
        LogWriter.warning("MpMessageRemoteUpSync", -1, "failed to find server folder id. %d", folderRowId)
        return -1
    }

    /**
     * Checks if the host is reachable for the given account.
     *
     * @param account The mail account.
     * @return True if the host is reachable, false otherwise.
     */
    private fun isHostReachable(account: MailAccount): Boolean {
        return ServiceHealthChecker.isAvailable(account.domain, "messageUpSync")
    }

    /**
     * Checks if the mailbox identified by the given row ID is a spam or trash folder.
     *
     * Loads the mailbox list from database and compares its type against [MpMailboxType.SPAM] or [MpMailboxType.TRASH].
     *
     * @param rowMailBoxId local row ID of the target mailbox
     * @return true when the type is spam or trash, false for any other types
     */
    private fun isSpamOrTrashMailbox(rowMailBoxId: Long): Boolean {
        val cache = FolderCache(accountId, database.syncFolderDao).reload()
        val mailbox = cache.findByRowId(rowMailBoxId)
        val type = mailbox?.mailboxType ?: MpMailboxType.UNKNOWN
        return type == MpMailboxType.SPAM || type == MpMailboxType.TRASH
    }

    /**
     * Collects message IDs from the given modification params into the provided set.
     *
     * @param modifyParams List of modification parameters.
     * @param result MutableSet to collect message IDs into.
     */
    private fun collectMessageIds(modifyParams: List<ModifyParam>, result: MutableSet<Long>) {
        for (param in modifyParams) {
            result.addAll(param.identities.map { it.messageId })
        }
    }

    /**
     * Reconciles local DB state after upsync.
     *
     * For each change:
     *  - If it is in failedIds: write it back to the change queue (restore).
     *  - Otherwise: if a matching change remains in the DB, update it (recover); else remove it from the queue.
     *
     * @param accountId The account ID.
     * @param failedIds Set of failed message IDs.
     * @param items The list of message changes.
     */
    @Throws(SyncIoException::class)
    private fun reconcileChanges(
        accountId: Long,
        failedIds: MutableSet<Long>,
        items: List<MessageChangeEntity>,
    ) {
        val restoreList = mutableListOf<MessageChangeEntity>()
        val recoverList = mutableSetOf<MessageChangeEntity>()
        val deleteList = mutableSetOf<Long>()
        // Reloaded after the push, so it reflects the queue as it is now, not the snapshot taken
        // in prepare.
        val dbItems = loadLocalItems(accountId)
        try {
            if (failedIds.isEmpty()) {
                if (items.isNotEmpty()) {
                    // 全成功往復判定
                    items.forEach { restoreItem ->
                        val matchedItem = findMatchingItem(restoreItem, dbItems)
                        if (matchedItem != null) {
                            recoverList.add(matchedItem)
                        } else {
                            deleteList.add(restoreItem.messageId)
                        }
                    }
                }
            } else {
                // 個別の判定
                items.forEach { listItem ->
                    val matchedItem = failedIds.find { errorId ->
                        errorId == listItem.messageId
                    }
                    if (matchedItem == null) {
                        val writeBackItem = findMatchingItem(listItem, dbItems)
                        if (writeBackItem != null) {
                            recoverList.add(writeBackItem)
                        } else {
                            deleteList.add(listItem.messageId)
                        }
                    } else {
                        restoreList.add(listItem)
                    }
                }
            }
            // 保留扱いのデータ書き戻し
            if (restoreList.isNotEmpty()) {
                restoreItems(accountId, restoreList, failedIds)
            }
            // 反映完了/成功扱いのデータ削除
            if (deleteList.isNotEmpty()) {
                removeItems(accountId, deleteList)
            }
            // DB に一致する変更が残っている場合の更新
            if (recoverList.isNotEmpty()) {
                recoverItems(accountId, recoverList)
            }
        } catch (e: SyncIoException) {
            throw SyncIoException()
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MpMessageRemoteUpSync", accountId, "unexpected", e)
        } finally {
            restoreList.clear()
            deleteList.clear()
            recoverList.clear()
        }
    }

    /**
     * 保留扱いのデータを再度DBに反映する
     *
     * @param accountId アカウントID
     * @param restoreList 保留扱いの変更リスト
     * @param failedIds 失敗したIDのセット
     */
    private fun restoreItems(
        accountId: Long,
        restoreList: List<MessageChangeEntity>,
        failedIds: Set<Long>
    ) {
        // Never empty here, since restoreList only gets items whose IDs are in failedIds.
        val dbItems = database.messageRecordDao.loadChangesByIds(accountId, failedIds.toTypedArray())
        // restored list
        val insertList = mutableListOf<MessageChangeEntity>()
        val updateList = mutableListOf<MessageChangeEntity>()
        try {
            mergeItems(insertList, updateList, restoreList, dbItems)
            if (insertList.isNotEmpty()) {
                database.messageRecordDao.insertChanges(insertList)
            }
            if (updateList.isNotEmpty()) {
                database.messageRecordDao.updateChanges(updateList)
            }
        } finally {
            insertList.clear()
            updateList.clear()
        }
        LogWriter.warning("MpMessageRemoteUpSync", accountId, "${restoreList.size} item(s) restored (failure)")
    }

    /**
     * 反映が完了したデータを削除する
     *
     * @param accountId アカウントID
     * @param failedIds 削除対象のIDセット
     */
    private fun removeItems(accountId: Long, failedIds: Set<Long>) {
        // failedIds here holds the message IDs of changes to drop from the queue, not failures.
        val fids = failedIds.toTypedArray()
        AppUtils.runSafely {
            database.messageRecordDao.deleteChanges(accountId, fids)
        }
        LogWriter.info("MpMessageRemoteUpSync", accountId, "${fids.size} item(s) deleted (success)")
    }

    /**
     * ステータス書き戻し対象でないデータは元ステータスに戻す。
     *
     * @param accountId アカウントID
     * @param recoverItemSet 書き戻し対象セット
     */
    private fun recoverItems(accountId: Long, recoverItemSet: Set<MessageChangeEntity>) {
        val ids = recoverItemSet.map { it.messageId }
        LogWriter.warning(
            "MpMessageRemoteUpSync",
            accountId,
            "${recoverItemSet.size} item(s) suspended. ${ids.joinToString(",", "[", "]")}"
        )
        AppUtils.runSafely {
            // Writes back the entities matchChange returned from the reloaded queue.
            val recovered = database.messageRecordDao.updateChanges(recoverItemSet.toList())
            LogWriter.verbose("MpMessageRemoteUpSync", accountId, "${recovered} item(s) recovered")
        }
        logDbItems("after recovery", accountId)
    }

    /**
     * Sets the parameters for this operation.
     *
     * @param param The UpSyncParam.
     */
    fun setParam(param: UpSyncParam) {
        this.param = param
    }

    /**
     * Builds and returns the query parameter for this operation.
     *
     * @return QueryParam containing the UpSyncParam.
     * @throws MailApiException if param is not set.
     */
    @Throws(MailApiException::class)
    override fun buildParam(): QueryParam<UpSyncParam> {
        // setParam must be called before buildParam; otherwise 50000003 is thrown.
        val param = this.param ?: throw MailApiException(50000003)
        requestedAccountId = param.accountId
        accountId = param.accountId
        // Start time for the lastRequested comparison in request. prepare and request also rely on
        // the accountId set here, so buildParam has to run first.
        execRealTime = SystemClock.elapsedRealtime()
        return QueryParam(requestedAccountId, param)
    }

    /**
     * Builds an error resource for the given error code and message.
     *
     * @param errorCode The error code.
     * @param message The error message.
     * @return MpResource indicating error.
     */
    override fun buildError(errorCode: Int, message: String): MpResource<Boolean> {
        // Clears failedIds so a later run on this instance starts empty.
        failedIds.clear()
        return MpResource.error(accountId, errorCode, message, false)
    }

    /**
     * Prepares for the operation before execution.
     *
     * @param param The UpSyncParam.
     * @throws MailApiException if account is not found or initialization fails.
     */
    @Throws(MailApiException::class)
    override fun prepare(param: UpSyncParam) {
        LogWriter.verbose("MpMessageRemoteUpSync", accountId, "onPreExecute. execRealTime=" + execRealTime)
        // A missing account fails the run with 50000004; a load or setup error is rethrown as
        // 50000012.
        account = database.accountStoreDao.getContact(accountId)
            ?: throw MailApiException(50000004, "account not found")
        try {
            // Snapshot of the queue sent by this run. Changes queued later are only seen through
            // the reload in reconcileChanges.
            syncItems = database.messageRecordDao.loadChanges(accountId).also {
                logItems("load changes", accountId, it)
            }
            query = MessageQuery(database, apiHelper)
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MpMessageRemoteUpSync", accountId, "failed to message remote upsync", e)
            throw MailApiException(50000012, "failed to message remote upsync", e)
        }
    }

    /**
     * Executes the upsync operation.
     *
     * @param param The UpSyncParam.
     * @return A function returning the result of the operation.
     */
    @Throws(SyncIoException::class)
    override fun request(param: UpSyncParam): () -> QueryResult<Boolean> {
        LogWriter.verbose("MpMessageRemoteUpSync", accountId, "get Executor")
        // All work, including the pushes and the hierarchy sync, runs here rather than inside the
        // returned lambda, which only wraps the outcome. SyncIoException is not caught and leaves
        // this method.
        val (success, exception) = try {
            val pushed = pushChanges(syncItems, failedIds)
            // Reconciliation runs only if pushChanges returns. A MailApiException or
            // SyncIoException skips it and leaves the whole change queue untouched for the next
            // run. On a false return, every message that produced a request is already in
            // failedIds, so all of them are restored.
            reconcileChanges(accountId, failedIds, syncItems)
            if (pushed) {
                // A mailbox hierarchy sync is requested unless another request was made
                // after this task started.
                val lastRequested = param.lastRequested.getOrDefault(0L)
                val execTime = execRealTime
                // Example: this task built at 5000 ms and a newer request recorded at 5200 ms
                // gives 5000 < 5200, so the hierarchy sync is left to the later job. With nothing
                // recorded, the default 0 always lets it run.
                if (execTime >= lastRequested) {
                    LogWriter.verbose(
                        "MpMessageRemoteUpSync", accountId,
                        "mail box hierarchy sync was requested by remote message upsync. [$execTime, $lastRequested]"
                    )
                    val task = mailboxFetch.createFetchTask(accountId, true)
                    // The hierarchy fetch is bounded to 7 seconds.
                    TaskExecutor.runWithTimeout(task, 7, TimeUnit.SECONDS)
                } else {
                    LogWriter.verbose(
                        "MpMessageRemoteUpSync", accountId,
                        "skip. mail box hierarchy sync was revoked by pending job. [$execTime, $lastRequested]"
                    )
                }
            }
            // Cleared here only after success. On MailApiException the IDs stay until buildError
            // or buildResult clears them.
            failedIds.clear()
            true to null
        } catch (e: MailApiException) {
            false to e
        }
        return {
            if (success) QueryResult.success(accountId, true) else
                QueryResult.create(accountId, exception?.code ?: 50000020)
        }
    }

    /**
     * Builds the result resource for the operation.
     *
     * @param param The UpSyncParam.
     * @param loaded Whether the operation succeeded.
     * @return MpResource indicating success.
     */
    override fun buildResult(param: UpSyncParam, loaded: Boolean): MpResource<Boolean> {
        failedIds.clear()
        return MpResource.success(accountId, true)
    }

    companion object
}

/*
 * Applies a mail action (read, delete, star, pin, move or spam) to a set of messages in the local
 * database, and then schedules an upload of the change. requestUpdate hands the work to a
 * single-task executor, where runModification wraps updateLocalMessages in one database
 * transaction. That call loads each message's prior sync state, and processLocalDb then rewrites
 * the cached snippet rows in each folder (updateSnippets) and records the pending change as
 * MessageChangeEntity rows (updateEntities). When rows changed, it stamps updateRequested, starts
 * a folder fetch and posts a MESSAGE_UPDATE event through delayedUpSync. The delay on that event
 * is a shared field that each request overwrites.
 */
package app.mail2

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dallanor.aeolos.db.MpDatabase
import app.log.LogWriter
import app.mail.model.MessageChangeEntity
import app.mail.model.MessageSnippetEntity
import app.mail.model.MessageSyncState
import app.restart.FeatureFlags
import app.sync.SyncCommand
import app.sync.SyncRequestEvent
import app.sync2.DelayedMessageUpSync
import app.support2.TaskExecutor
import app.support2.ValueHolder
import app.task.AppExecutors
import app.task.FolderCache
import app.task.FolderReloadLock
import app.task.LocalUnreadCountUpdater
import app.task.MailApiException
import entity.MailboxInfo
import com.dallanor.aeolos.model.MpMessageActionParam
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpMessageFlag
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import mailbox.MailboxSyncTask
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * Holds no per-request state of its own. The only mutable shared values are
 * delayedUpSync.delayMillis and the timestamp in updateRequested, which every request and
 * delayUpdate overwrite.
 */
class MessageUpdater(
        private val executors: AppExecutors,
        private val database: MpDatabase,
        private val mailboxFetch: MailboxSyncTask,
        private val delayedUpSync: DelayedMessageUpSync,
        private val updateRequested: ValueHolder<Long>
) {

    init {
        // Sets the 2000 ms default before any request runs, so delayUpdate still has a delay if no
        // runModification has set one yet.
        delayedUpSync.delayMillis = DELAY_REQUEST_MILLI.toLong()
    }

    /**
     * Runs inside the transaction opened by runModification and returns the number of change
     * records written or updated. The prior sync states it loads drive both the unread-count math
     * and the new change records. For READ and DELETE, the message ids are also narrowed to those
     * that actually have a qualifying state.
     */
    private fun updateLocalMessages(
        changeableMsgIdList: List<Long>,
        messageUpdate: MessageUpdater,
        param: MpMessageActionParam,
        accountId: Long,
        actionMessageIdList: Array<Long>,
        srcFolderRowId: Long,
        isUndo: Boolean
    ): Int {

        LogWriter.verbose(TAG,-1L,"local db update ! START")

        // Prior states are looked up in the source folder and in the Search folder, when one
        // exists, because a message acted on from search results may only have a row there.
        val searchBox = messageUpdate.mailboxFetch.loadLocalFolders().find { box -> box.type == MpMailboxType.SEARCH }
        val findInFolderList = mutableListOf<Long>()
            findInFolderList.add(srcFolderRowId)
            searchBox?.let { box -> findInFolderList.add(box.id) }

        // Every other action keeps the full id list; only READ and DELETE replace it below.
        var filtered: List<Long> = changeableMsgIdList
        // Example: marking m1 and m2 as read when only m1 is currently unread returns m1's state,
        // so filtered becomes [m1] and m2 is left untouched.
        val removedOldValues = when (param.action) {
            MpMessageActionParam.Action.READ -> {
                messageUpdate.filterByReadFlag(accountId, findInFolderList, actionMessageIdList, param).also {
                    filtered = changeableMsgIdList.filter { msgId ->
                        it.map { state -> state.messageId }.contains(msgId)
                    }
                }
            }
            MpMessageActionParam.Action.DELETE -> {
                messageUpdate.removeOldSnippets(accountId, findInFolderList, actionMessageIdList).also {
                    filtered = changeableMsgIdList.filter { msgId ->
                        it.map { state -> state.messageId }.contains(msgId)
                    }
                }
            }
            else -> {
                // For the other actions, the states are used as loaded, with no filtering by flag
                // or folder.
                messageUpdate.loadSnippets(accountId, findInFolderList, actionMessageIdList)
            }
        }
        // The narrowed ids, not the original array, become the action ids for every snippet and
        // change-record update that follows.
        return messageUpdate.processLocalDb(accountId, srcFolderRowId, param, filtered.toTypedArray(), removedOldValues, isUndo).also {
            LogWriter.verbose(TAG,-1L,"local db update ! END")
        }
    }

    /**
     * Sets the new* fields on the change records in memory only; processLocalDb persists them
     * afterwards. The method is called twice, once for records that already exist and once for
     * newly built ones, so both end up with the same target values.
     */
    private fun updateEntities(param: MpMessageActionParam, accountId: Long, existed: List<MessageChangeEntity>, isPermanentDelete: Boolean) {

        LogWriter.verbose(TAG, accountId, "updateEntities: ${param.action}")

        when (param.action) {

            MpMessageActionParam.Action.READ -> {

                // valueOrDefault(true) means a READ with no value marks messages as read.
                val flag = if (param.valueOrDefault(true)) MpMessageFlag.READ else MpMessageFlag.UNREAD

                existed.forEach { entity ->
                    entity.newMessageFlag = flag.value
                }
            }

            MpMessageActionParam.Action.DELETE -> {

                LogWriter.info(TAG,accountId,"updateEntities/isPermanentDelete ? $isPermanentDelete")

                // A permanent delete only flags the records. Otherwise the records are retargeted
                // to the Trash folder's row id. If no Trash folder is found, the records keep
                // their current mailbox.
                if (isPermanentDelete) {
                    existed.forEach { entity ->
                        entity.isDelete = true
                    }
                } else {
                    val rootBoard = database.syncFolderDao.getSyncFolderByMailbox(accountId, MpSystemMailbox.TRASH.mailboxType.reservedId)
                    rootBoard?.let { trash ->
                        existed.forEach { entity ->
                            entity.newMailboxId = trash.id
                        }
                    }
                }

            }

            MpMessageActionParam.Action.STAR -> {
                existed.forEach { entity ->
                    entity.newIsStarred = param.valueOrDefault(false)
                }
            }

            MpMessageActionParam.Action.PIN -> {
                existed.forEach { entity ->
                    entity.newIsPinned = param.valueOrDefault(false)
                }
            }

            // With no value, newMailboxId becomes -1.
            MpMessageActionParam.Action.MOVE -> {
                existed.forEach { entity ->
                    entity.newMailboxId = param.valueOrDefault(-1L)
                }
            }

            MpMessageActionParam.Action.SPAM -> {

                // As with Trash, nothing changes when the account has no Spam folder.
                val spamBox = database.syncFolderDao.getSyncFolderByMailbox(accountId, MpSystemMailbox.SPAM.mailboxType.reservedId)
                spamBox?.let { spam ->
                    existed.forEach { entity ->
                        entity.newMailboxId = spam.id
                    }
                }

            }
            else -> {}
        }

    }

    /**
     * Re-posts the MESSAGE_UPDATE event without touching local rows. It uses whatever delayMillis
     * the last runModification set: 0 after a sync-now request, otherwise 2000.
     */
    fun delayUpdate(accountId: Long, observer: MutableLiveData<MailApiException>?) {

        executors.executeSingle("msgDelayedUpdate") {
            syncDelayed(this, accountId, observer)
        }
    }

    /**
     * Mutates baseEntity in place and returns that same instance. Callers that reuse the object
     * are therefore re-pointing one snippet at several folders in turn. The id is reset to 0 so
     * the next insert does not carry the source row's key.
     */
    private fun assignFolder(baseEntity: MessageSnippetEntity, dstFolder: MailboxInfo): MessageSnippetEntity {
        return baseEntity.apply {
            id = 0
            mailboxId = dstFolder.mailboxId
            remoteMailboxId = dstFolder.uid
            absoluteDisplayName = dstFolder.name
        }
    }

    /**
     * Rewrites cached snippet rows for the action and returns the folder row ids whose contents
     * changed, so processLocalDb can lock them. The set starts with every folder that currently
     * holds any of the messages. Target folders such as Unread, Trash, Starred, Spam or the move
     * destination are added as each branch touches them. oldValues carries the states from before
     * the change and is only passed on to LocalUnreadCountUpdater.
     */
    private fun updateSnippets(
        accountId: Long,
        folderRowId: Long,
        param: MpMessageActionParam,
        actionMessageIds: Array<Long>,
        oldValues: List<MessageSyncState>,
        isPermanentDelete: Boolean,
        isUndo: Boolean
    ): Set<Long> {

        LogWriter.debug(TAG, accountId, "updateMessageSnippet: folderRowId=$folderRowId, Action: ${param.action}, ${param.valueOrDefault("")}")

        // A fresh FolderCache is loaded on each call, so folder lookups reflect the folder table
        // inside the current transaction.
        val cache = FolderCache(accountId, database.syncFolderDao).reload()
        val unreadCount = LocalUnreadCountUpdater(accountId,database.syncFolderDao,cache)

        val searchMailbox = cache.findSystemFolder(MpSystemMailbox.SEARCH)
        // -1 is used when there is no Search folder, so the deletes and lookups aimed at it match
        // no rows.
        val searchFolderRowId = searchMailbox?.mailboxId ?: -1L

        val affected = mutableSetOf<Long>()
            affected.addAll(getMessageIds(accountId,actionMessageIds))

        when (param.action) {

            MpMessageActionParam.Action.READ -> {

                val unreadMailbox = cache.findSystemFolder(MpSystemMailbox.UNREAD)

                unreadMailbox?.let { unread ->
                    affected.add(unread.mailboxId)
                }

                val read = param.valueOrDefault(true)
                val flag = if (read) MpMessageFlag.READ else MpMessageFlag.UNREAD
                // The flag is set on every snippet of these messages in the account, in all
                // folders, not only in folderRowId.
                database.mailboxMessageDao.updateFlagByName(accountId, actionMessageIds, flag.value)

                // Marking unread copies the snippet into the Unread folder. When the current
                // folder is Draft, Trash, Sent or Spam, copySnippets only removes any existing
                // Unread copy and inserts nothing.
                if(!read) {

                    unreadMailbox?.also{ unread ->

                        val current = cache.findByRowId(folderRowId)
                        val isExcluded = isExcludedFolder(current)

                        copySnippets(accountId, folderRowId, searchFolderRowId, unread.mailboxId, actionMessageIds, isExcluded)
                    }
                }

                // clear local unread folder cache data
                unreadMailbox?.let { u ->
                    if (read && u.mailboxId == folderRowId) {
                        LogWriter.verbose(TAG, accountId, "delete read messages on local unread folder[$folderRowId]")
                        database.mailboxMessageDao.deleteReadSnippets(accountId, folderRowId)
                        database.mailboxMessageDao.deleteReadSnippets(accountId, searchFolderRowId)
                    }
                }
                // Runs after the snippet rows change and uses oldValues to tell which messages
                // really switched state.
                unreadCount.processUnread(read,folderRowId,actionMessageIds,oldValues)
            }

            MpMessageActionParam.Action.DELETE -> {

                // A delete from Draft, Spam or Trash (see isDraftSpamOrTrash) drops the rows from
                // that folder and from Search. Any other delete becomes a move to Trash, which is
                // skipped when the source already is Trash.
                if (isPermanentDelete) {
                    database.mailboxMessageDao.deleteSnippets(folderRowId, actionMessageIds)
                    database.mailboxMessageDao.deleteSnippets(searchFolderRowId, actionMessageIds)
                    unreadCount.processDelete(folderRowId,actionMessageIds,oldValues)
                } else {

                    val trashMailbox = cache.findSystemFolder(MpSystemMailbox.TRASH)

                    trashMailbox?.let { trash ->

                        if (folderRowId != trash.mailboxId) {
                            affected.add(trash.mailboxId)
                            moveSnippets(
                                accountId,
                                cache,
                                folderRowId,
                                trash,
                                actionMessageIds
                            )
                            deleteSearchSnippets(actionMessageIds, folderRowId, trash, cache)
                            unreadCount.processMove(folderRowId, trash.mailboxId,actionMessageIds,oldValues)
                        }
                    }

                }
            }

            MpMessageActionParam.Action.STAR -> {

                val starredMailbox = cache.findSystemFolder(MpSystemMailbox.STARRED)
                val readReceiptsMailbox = cache.findSystemFolder(MpSystemMailbox.READ_RECEIPT)

                starredMailbox?.let { starred ->
                    affected.add(starred.mailboxId)
                }

                // valueOrDefault(false) means a STAR with no value unstars the messages.
                val starred = if(param.valueOrDefault(false)) 1 else 0

                database.messageFlagDao.setStarred(accountId, actionMessageIds, starred)
                // The starred value is written to both the flag table and the snippet table so the
                // two stay in step.
                database.mailboxMessageDao.updateStarred(accountId, actionMessageIds, starred)

                // Starring copies the snippet into Starred. Unstarring only clears Search copies,
                // and only when acting from the Starred folder (see removeStarredFromSearch).
                if(starred != 0) {
                    starredMailbox?.let {
                        copySnippets(
                            accountId,
                            folderRowId,
                            searchFolderRowId,
                            it.mailboxId,
                            actionMessageIds
                        )
                    }
                } else {
                    removeStarredFromSearch(actionMessageIds,folderRowId,cache)
                }

            }

            MpMessageActionParam.Action.PIN -> {
                val pinned = if(param.valueOrDefault(false)) 1 else 0
                // Pinning touches only the snippet table. No folder is added to the affected set
                // beyond the messages' current folders.
                database.mailboxMessageDao.updatePinned(accountId, actionMessageIds, pinned)
            }

            MpMessageActionParam.Action.MOVE -> {

                // The destination row id comes from the action value. With the default -1, or any
                // id missing from the cache, the move does nothing.
                val dstFolderRowId = param.valueOrDefault(-1L)
                val dstFolder = cache.findByRowId(dstFolderRowId)

                dstFolder?.let { dst ->
                    if(folderRowId != dstFolderRowId) {
                        affected.add(dstFolderRowId)
                        moveSnippets(accountId, cache, folderRowId, dst, actionMessageIds)
                        deleteSearchSnippets(actionMessageIds, folderRowId, dst, cache,isUndo)
                        unreadCount.processMove(folderRowId, dstFolderRowId, actionMessageIds, oldValues)
                    }
                }

            }

            // Spam is handled like a move to the Spam folder and is skipped when the source
            // already is Spam.
            MpMessageActionParam.Action.SPAM -> {

                val spamMailbox = cache.findSystemFolder(MpSystemMailbox.SPAM)

                spamMailbox?.let { spam ->
                    if(folderRowId != spam.mailboxId) {
                        affected.add(spam.mailboxId)
                        moveSnippets(accountId, cache, folderRowId, spam, actionMessageIds)
                        deleteSearchSnippets(actionMessageIds, folderRowId, spam, cache)
                        unreadCount.processMove(folderRowId, spam.mailboxId, actionMessageIds, oldValues)
                    }
                }

            }

            else -> {
            }

        }
        // Can be non-empty even when no branch ran, because it always holds the messages' current
        // folders.
        return affected
    }

    /**
     * Copies each message's snippet from currentFolderId, or from the Search folder when the
     * message is not in the current one, into dstFolderId.
     */
    private fun copySnippets(accountId: Long, currentFolderId: Long, searchFolderId: Long, dstFolderId: Long, messageIds: Array<Long>, isExcludeMailbox: Boolean = false) {

        for (messageId in messageIds) {

            LogWriter.verbose(TAG,accountId,"copyLocalMessageSnippets. curFolderId=${currentFolderId}, dstFolderId=$dstFolderId, remoteMessageId=$messageId")

            // The existing destination row is removed first so that repeating the copy leaves
            // exactly one row per message in dstFolderId.
            database.mailboxMessageDao.delete(dstFolderId, messageId)

            // Because the delete above has already run, an excluded source still ends up with the
            // message removed from the destination.
            if(isExcludeMailbox) {
                LogWriter.verbose(TAG,accountId,"this message does not require copying.")
                continue
            }

            var snippet: MessageSnippetEntity? = database.mailboxMessageDao.findByMessage(currentFolderId, messageId)

            if(snippet == null) {
                snippet = database.mailboxMessageDao.findByMessage(searchFolderId, messageId)
            }

            snippet?.let { unreadSnippet->

                unreadSnippet.id = 0
                // Only mailboxId is changed. remoteMailboxId and the display name still describe
                // the folder the snippet was copied from.
                unreadSnippet.mailboxId = dstFolderId

                LogWriter.verbose(TAG,accountId,"copyLocalMessageSnippets: [${unreadSnippet.absoluteDisplayName} : ${unreadSnippet.subject}, Read=${MessageSnippetEntity.isReadFlag(unreadSnippet.messageFlag)}, Starred=${unreadSnippet.isStarred}, Pinned=${unreadSnippet.isPinned}]")

                val rowId = database.mailboxMessageDao.insert(unreadSnippet)

                LogWriter.verbose(TAG,accountId,"copyLocalMessageSnippets: inserted row id=$rowId")
            }

        }

    }

    /**
     * Builds one change record per prior state, copying its remote mailbox, category, flag, star
     * and pin values. Each record is tagged with folderRowId, the folder the action came from.
     */
    private fun buildEntities(accountId: Long, folderRowId: Long, oldValues: List<MessageSyncState>): List<MessageChangeEntity> {

        val changed = mutableListOf<MessageChangeEntity>()

        oldValues.forEach { state ->
            MessageChangeEntity.create(
                accountId,
                    state.remoteMailboxId,
                    state.messageId,
                    state.category,
                    state.messageFlag,
                    state.isStarred,
                    state.isPinned,
                    folderRowId
            ).also { changed.add(it) }
        }

        return changed
    }

    /**
     * Writes nothing unless debug logging is enabled.
     */
    private fun logRequest(tag: String, folderRowId: Long, mids: List<Long>, param: MpMessageActionParam) {

        if (!FeatureFlags.isDebugLogging) return

        LogWriter.verbose(TAG,-1L,"---------------------------------------")
        LogWriter.verbose(TAG,-1L,"[$tag] action=${param.action} folder=$folderRowId, messageIds=${mids.joinToString(",")}")
        LogWriter.verbose(TAG,-1L,"---------------------------------------")
    }

    /**
     * Writes nothing unless debug logging is enabled. Otherwise it dumps each prior state used for
     * the unread-count and change-record steps.
     */
    private fun logOldValues(tag: String, oldValues: List<MessageSyncState>) {

        if(!FeatureFlags.isDebugLogging) return

        LogWriter.verbose(TAG,-1L,"---------------------------------------")
        LogWriter.verbose(TAG,-1L, "[$tag] size: ${oldValues.size}")
        oldValues.forEach {
            LogWriter.verbose(TAG,-1L,"[$tag] folderId=${it.folderId}, messageId=${it.messageId}" +
                    ", read=${it.messageFlag}, category=${it.category}" +
                    ", pinned=${it.isPinned}"
            )
        }
        LogWriter.verbose(TAG,-1L,"---------------------------------------")
    }

    /**
     * Removes the messages' Search copies after a move, with exceptions. From Unread or All,
     * copies are removed only when the destination is Draft, Trash, Sent or Spam. From Starred,
     * they are never removed. During an undo, they are kept.
     */
    private fun deleteSearchSnippets(messageIds: Array<Long>, srcFolderRowId: Long, dstFolder: MailboxInfo, uiPathItemList: FolderCache,isUndo: Boolean = false) {

        try {

            // All four system folders are required. If any is missing, the thrown exception is
            // caught below and logged, and no Search rows are deleted.
            val unread = uiPathItemList.findSystemFolder(MpSystemMailbox.UNREAD)
                        ?: throw MailApiException(50000005)
            val all = uiPathItemList.findSystemFolder(MpSystemMailbox.ALL_MAIL)
                        ?: throw MailApiException(50000005)
            val star = uiPathItemList.findSystemFolder(MpSystemMailbox.STARRED)
                        ?: throw MailApiException(50000005)
            val search = uiPathItemList.findSystemFolder(MpSystemMailbox.SEARCH)
                        ?: throw MailApiException(50000005)

            // Example: moving from All into a user folder returns here and keeps the search
            // results. Moving from All into Trash falls through and deletes them.
            if(srcFolderRowId == unread.mailboxId || srcFolderRowId == all.mailboxId) {

                if(!isExcludedFolder(dstFolder)) {
                    return
                }
            }

            if(srcFolderRowId == star.mailboxId) {
                return
            }

            // search snippets are kept when undoing
            if(!isUndo) {
                database.mailboxMessageDao.deleteSnippets(search.mailboxId, messageIds)
            }

        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, -1L, "delete search message failed", e)
        }
    }

    /**
     * Called when messages are unstarred. Only when the action came from the Starred folder are
     * their Search copies deleted. Unstarring from any other folder leaves Search alone.
     */
    private fun removeStarredFromSearch(messageIds: Array<Long>, srcFolderRowId: Long, uiPathItemList: FolderCache) {

        uiPathItemList.findSystemFolder(MpSystemMailbox.STARRED)?.let { star ->

            if(srcFolderRowId == star.mailboxId) {

                uiPathItemList.findSystemFolder(MpSystemMailbox.SEARCH)?.let { search ->
                    database.mailboxMessageDao.deleteSnippets(search.mailboxId, messageIds)
                }

            }

        }

    }

    /**
     * Keeps the prior states whose message has no change record yet, dropping repeated message
     * ids. Example: states for [m1, m2, m1] with an existing record for m2 give [m1].
     */
    private fun excludeExisting(old: List<MessageSyncState>, existedMesages: List<MessageChangeEntity>): List<MessageSyncState> {

        val oldValues = mutableListOf<MessageSyncState>()

        for(now in old) {

            val exists = existedMesages.any { ent -> ent.messageId == now.messageId }
            // Duplicates can occur because loadSnippets reads both the source folder and Search,
            // which may each hold the same message.
            val duplicated = oldValues.any { ov -> ov.messageId == now.messageId }

            if(!exists && !duplicated) {
                oldValues.add(now)
            }
        }

        return oldValues
    }

    /**
     * Returns the folder row ids that currently hold these messages. updateSnippets uses them to
     * seed its affected set.
     */
    private fun getMessageIds(accountId: Long, messageIds: Array<Long>): List<Long> {
        return database.mailboxMessageDao.findMailboxIds(accountId, messageIds)
    }

    /**
     * Returns true for the Draft, Trash, Sent and Spam types. These folders are kept out of the
     * Unread, Starred and All views. A null folder counts as not excluded.
     */
    private fun isExcludedFolder(folder: MailboxInfo?): Boolean {

        folder?.let {
            return folder.mailboxType == MpSystemMailbox.DRAFT.mailboxType ||
                    folder.mailboxType == MpSystemMailbox.TRASH.mailboxType ||
                    folder.mailboxType == MpSystemMailbox.SENT.mailboxType ||
                    folder.mailboxType == MpSystemMailbox.SPAM.mailboxType
        }

        return false
    }

    /**
     * Decides permanent deletion. Unlike isExcludedFolder, it leaves out Sent and reads the folder
     * from syncFolderDao rather than the cache. An unknown row id gives false.
     */
    private fun isDraftSpamOrTrash(folderRowId: Long): Boolean {

        val selectedFolder = database.syncFolderDao.getSyncFolderByRowId(folderRowId)

        selectedFolder?.let { box ->
            return box.type == MpSystemMailbox.DRAFT.mailboxType ||
                    box.type == MpSystemMailbox.SPAM.mailboxType ||
                    box.type == MpSystemMailbox.TRASH.mailboxType
        }
        return false
    }

    /**
     * Returns true when folderRowId is the All, Unread or Starred system folder. If one of those
     * folders is missing, its null id never equals a real row id, so that folder simply does not
     * match.
     */
    private fun isVirtualFolder(folderRowId: Long, cache: FolderCache) : Boolean {

        // true for the All, Unread and Starred folders
        val all = cache.findSystemFolder(MpSystemMailbox.ALL_MAIL)
        val unread = cache.findSystemFolder(MpSystemMailbox.UNREAD)
        val starred = cache.findSystemFolder(MpSystemMailbox.STARRED)

        return (all?.mailboxId == folderRowId) ||
                (unread?.mailboxId == folderRowId) ||
                (starred?.mailboxId == folderRowId)
    }

    /**
     * Reads prior sync states for the messages in the given folders. If none are found, it falls
     * back to the All Mail folder, which can still hold messages whose folder row is not one of
     * the targets.
     */
    private fun loadSnippets(accountId: Long, targetFolderId: List<Long>, actionMsgIdList: Array<Long>): List<MessageSyncState> {

        var states = database.mailboxMessageDao.findSyncStates(targetFolderId.toTypedArray(), actionMsgIdList)

        if (states.isEmpty()) {

            val cache = FolderCache(accountId, database.syncFolderDao).reload()
            val allMailbox = cache.findSystemFolder(MpSystemMailbox.ALL_MAIL)

            allMailbox?.let { all ->

                LogWriter.verbose(TAG, accountId, "get changeable columns from all mailbox: folderRowId=" + all.mailboxId)

                states = database.mailboxMessageDao.findSyncStates(listOf(all.mailboxId).toTypedArray(), actionMsgIdList)
            }
        }

        return states
    }

    /**
     * Chooses which of a message's snippet rows to act on. The order of preference is: the row in
     * folderRowId; then any row whose remote mailbox is not All Mail or Search; then an All Mail
     * row; then a Search row; and finally the first row.
     */
    private fun findSnippet(accountId: Long, folderRowId: Long, messageId: Long): MessageSnippetEntity? {
        val res = database.mailboxMessageDao.findByAccountMessage(accountId, messageId)

        if(res.isEmpty()) {
            LogWriter.warning(TAG, accountId, "message not found: $messageId")
            return null
        }
        else if(res.size == 1) {
            return res[0]
        }

        // With one row the method has already returned, so these lookups only run when the message
        // is cached in several folders.
        var entity = res.firstOrNull { entity ->
            entity.mailboxId == folderRowId
        }

        if(entity == null) {
            entity = res.firstOrNull { entity ->
                entity.remoteMailboxId != MpMailboxType.ALL_MAIL.reservedId &&
                        entity.remoteMailboxId != MpMailboxType.SEARCH.reservedId
            }

            if(entity == null) {
                entity = res.firstOrNull { entity ->
                    entity.remoteMailboxId == MpMailboxType.ALL_MAIL.reservedId
                }

                if(entity == null) {
                    entity = res.firstOrNull { entity ->
                        entity.remoteMailboxId == MpMailboxType.SEARCH.reservedId
                    }

                    if(entity == null) {
                        entity = res[0]
                    }
                }
            }
        }

        return entity
    }

    /**
     * Moves each message's snippet to dstFolder. Row handling depends on whether the source is a
     * virtual folder (All, Unread, Starred) or a real one. Afterwards, all rows of the message get
     * the destination's name, and when the destination is Draft, Trash, Sent or Spam, the copies
     * in the system folders are removed.
     */
    private fun moveSnippets(accountId: Long, folderCache: FolderCache, currentFolderId: Long, dstFolder: MailboxInfo, messageIds: Array<Long>) {

        for (messageId in messageIds) {

            LogWriter.verbose(
                TAG,
                accountId,
                "moveLocalMessageSnippets. current[folderRowId:${currentFolderId}, messageId:$messageId], dst[folderRowId:${dstFolder.mailboxId},${dstFolder.name}]"
            )

            // Messages with no snippet row are skipped with only a warning.
            findSnippet(accountId, currentFolderId, messageId)?.let { messageSnippet->

                var snippet = messageSnippet

                if(!isVirtualFolder(currentFolderId,folderCache)) {

                    LogWriter.verbose(TAG, accountId, "message [$messageId] move to dst folder[${dstFolder.mailboxId}]")

                    // If the destination already has a row, only its name is updated and the
                    // source row stays as it is. Otherwise the chosen source row itself is
                    // rewritten to point at the destination, so no new row is created.
                    if(database.mailboxMessageDao.countMessage(dstFolder.mailboxId,messageId) > 0) {
                        LogWriter.verbose(TAG, accountId, "message exist in dst folder. update it")
                        database.mailboxMessageDao.updateDisplayName(dstFolder.mailboxId,messageId, dstFolder.uid, dstFolder.name)
                    } else {
                        LogWriter.verbose(TAG, accountId, "message insert to dst folder. update it")
                        snippet.mailboxId = dstFolder.mailboxId
                        snippet.remoteMailboxId = dstFolder.uid
                        snippet.absoluteDisplayName = dstFolder.name

                        // messages moved into Sent get the unread flag
                        if(dstFolder.mailboxType == MpSystemMailbox.SENT.mailboxType) {
                            snippet.messageFlag = MpMessageFlag.UNREAD.value
                        }

                        database.mailboxMessageDao.update(snippet)
                    }

                    // Leaving Draft, Trash, Sent or Spam for a normal folder puts the message back
                    // into the views those folders are hidden from.
                    folderCache.findByRowId(currentFolderId)?.let { cur ->

                        if(isExcludedFolder(cur) && !isExcludedFolder(dstFolder)) {

                            LogWriter.verbose(TAG, accountId, "message DTSP to Not DTSP folder")

                            // The same object is re-pointed and inserted once for each view.
                            // Unread and Starred get a copy only when the message's own flags call
                            // for it, while All and Search always get one.
                            if(snippet.isUnread()) {
                                val unread = folderCache.findSystemFolder(MpSystemMailbox.UNREAD)
                                unread?.let { unreadMailbox ->
                                    snippet = assignFolder(snippet,unreadMailbox)
                                    val res = database.mailboxMessageDao.insert(snippet)
                                    LogWriter.verbose(TAG, -1L, "message copied to [Unread] folder. success ? $res")
                                }
                            }

                            if(snippet.isStarred) {
                                val starred = folderCache.findSystemFolder(MpSystemMailbox.STARRED)
                                starred?.let { starMailbox ->
                                    snippet = assignFolder(snippet,starMailbox)
                                    val res = database.mailboxMessageDao.insert(snippet)
                                    LogWriter.verbose(TAG, -1L, "message copied to [Starred] folder. success ? $res")
                                }
                            }

                            val all = folderCache.findSystemFolder(MpSystemMailbox.ALL_MAIL)
                            all?.let { allMailbox ->
                                snippet = assignFolder(snippet,allMailbox)
                                val res = database.mailboxMessageDao.insert(snippet)
                                LogWriter.verbose(TAG, -1L, "message copied to [All] folder. success ? $res")
                            }

                            val search = folderCache.findSystemFolder(MpSystemMailbox.SEARCH)
                            search?.let { searchMailbox ->
                                var message = assignFolder(snippet,searchMailbox)
                                val res = database.mailboxMessageDao.insert(message)
                                LogWriter.verbose(TAG, -1L, "message copied to [Search] folder. success ? $res")
                            }

                            // Any row still left in the source folder is removed, so the message
                            // ends up only in the destination and the views.
                            database.mailboxMessageDao.delete(currentFolderId, messageId)
                            LogWriter.verbose(TAG, accountId, "message deleted in current folder [$currentFolderId]")
                        }
                    }

                    // Runs for every real-folder move so that rows in other folders show the
                    // destination's remote id and name.
                    database.mailboxMessageDao.updateMessageName(accountId, messageId, dstFolder.uid, dstFolder.name)

                } else {

                    LogWriter.verbose(TAG, accountId, "virtual [unread/starred/all] message update")

                    // 기존 폴더 rowId 필요..
                    val refRowId = folderCache.findRowIdByRemoteId(messageSnippet.remoteMailboxId)
                    LogWriter.verbose(TAG, accountId, "referred folder row id of message: $refRowId")

                    // When the message's real folder already is the destination, return@let leaves
                    // this message entirely, including the cleanup of excluded destinations below.
                    if(refRowId == dstFolder.mailboxId) {
                        LogWriter.verbose(TAG, accountId, "can't move message. src=dst")
                        return@let
                    } else {

                        database.mailboxMessageDao.updateMessageName(accountId, messageId, dstFolder.uid, dstFolder.name)

                        // messageSnippet is the virtual folder's row. A copy of it is inserted
                        // into the destination, and the row in the message's real folder is
                        // deleted, which leaves the virtual row in place.
                        val entity = assignFolder(messageSnippet,dstFolder)
                        val rowId = database.mailboxMessageDao.insert(entity)
                        LogWriter.verbose(TAG, accountId, "message copied [virtual -> normal], success? ${rowId ?: 0L}")

                        database.mailboxMessageDao.delete(refRowId, messageId)
                    }
                }

                // Moving into Draft, Trash, Sent or Spam removes the message from every folder
                // returned by listSystemRowIds.
                if(isExcludedFolder(dstFolder)) {

                    val vFolder = folderCache.listSystemRowIds()

                    if(vFolder.isNotEmpty()) {

                        val affected = database.mailboxMessageDao.deleteFromFolders(vFolder.toTypedArray(), messageId)
                        LogWriter.verbose(TAG, accountId, "message deleted in virtual folders [Unread/All/Starred]: $affected item(s)")
                    }
                }

            }
        }

    }

    /**
     * Runs the two local write steps in order: first the snippet rows, then the change records
     * that the upload sync reads. Existing records are updated in place, and messages without one
     * get a new record built from their prior state. The return value is the total number of
     * records written, for example 2 updated plus 3 inserted gives 5.
     */
    private fun processLocalDb(accountId: Long, folderRowId: Long, param: MpMessageActionParam, actionMessageIdList: Array<Long>, removedOldValues: List<MessageSyncState>, isUndo: Boolean): Int {

        LogWriter.info(TAG,accountId,"processLocalMessageDb: $accountId, $folderRowId, ${param.action}")

        // Only a DELETE inside Draft, Spam or Trash is permanent. Every other action is treated as
        // non-permanent.
        val isPermanentDelete = if(param.action == MpMessageActionParam.Action.DELETE)
                                    isDraftSpamOrTrash(folderRowId)
                                else
                                    false

        val affected = updateSnippets(accountId,folderRowId,param,actionMessageIdList,removedOldValues,isPermanentDelete,isUndo)
        // Existing records are read after updateSnippets, so the record changes always describe
        // the state that the snippets now reflect.
        val existedEntities = database.messageRecordDao.findByMessageIds(accountId, actionMessageIdList)

        updateEntities(param, accountId, existedEntities, isPermanentDelete)

        if(existedEntities.isNotEmpty()) {
            database.messageRecordDao.update(existedEntities)
        }

        // Messages that already have a record get no second one.
        val oldValues = excludeExisting(removedOldValues, existedEntities)

        val newEntities = buildEntities(accountId, folderRowId, oldValues)

        updateEntities(param, accountId, newEntities, isPermanentDelete)

        if(newEntities.isNotEmpty()) {
            database.messageRecordDao.insert(newEntities)
        }

        // Folders are locked only when something was recorded. FolderReloadLock gets the affected
        // row ids and the account.
        if(affected.isNotEmpty() && (newEntities.isNotEmpty() || existedEntities.isNotEmpty())) {
            val reloadLock = FolderReloadLock(database.alarmSettingDao, accountId)
            reloadLock.lockFolders(affected.toList())
        }

        LogWriter.verbose(TAG,accountId,"change message [insert: ${newEntities.size}, update: ${existedEntities.size}]")

        return newEntities.size + existedEntities.size
    }

    /**
     * Loads prior states for a DELETE. When the Starred folder is among the targets, it drops
     * states whose remote mailbox is Trash, so messages already in Trash are not deleted again.
     */
    private fun removeOldSnippets(accountId: Long, targetFolderId: List<Long>, actionMsgIdList: Array<Long>): List<MessageSyncState> {

        val states = loadSnippets(accountId, targetFolderId, actionMsgIdList)

        logOldValues("REMOVE OLD", states)

        // Throws MailApiException when Starred or Trash is missing. Inside the transaction, that
        // makes runModification report -1 and post false.
        val starredBox = mailboxFetch.loadLocalFolders().find { box -> box.type == MpMailboxType.STARRED } ?: throw MailApiException(50000005)
        val trashBox = mailboxFetch.loadLocalFolders().find { box -> box.type == MpMailboxType.TRASH } ?: throw MailApiException(50000005)

        var newStates = states

        // remove trash snippets in starred folder
        if(targetFolderId.contains(starredBox.id)) {
            newStates = newStates.filter { state -> state.remoteMailboxId != trashBox.remoteId   }
        }

        return newStates
    }

    /**
     * Keeps only the states that the READ action will change. Marking read keeps UNREAD and
     * EXTERNAL flags. Marking unread keeps READ, FORWARD, SENT, REPLY and EXTERNAL. Because
     * EXTERNAL is in both lists, such messages qualify either way.
     */
    private fun filterByReadFlag(accountId: Long, targetFolderId: List<Long>, actionMsgIdList: Array<Long>, param: MpMessageActionParam): List<MessageSyncState> {

        val states = loadSnippets(accountId, targetFolderId, actionMsgIdList)

        logOldValues("READ OLD", states)

        val newStates = if(param.valueOrDefault(true)) {
            states.filter { oldValue -> unreadFlags.contains(oldValue.messageFlag) }

        } else {
            states.filter { oldValue -> readFlags.contains(oldValue.messageFlag) }
        }

        return newStates
    }

    /**
     * Runs on the executor thread. It applies the local change in one transaction and then, unless
     * isLocalOnly is set, triggers the upload. result becomes false only when the transaction
     * threw.
     */
    private fun runModification(
            accountId: Long,
            actionMsgIdList: Array<Long>,
            messageUpdate: MessageUpdater,
            isLocalOnly: Boolean,
            isSyncNow: Boolean,
            delayRequestObserver: MutableLiveData<MailApiException>?,
            result: MutableLiveData<Boolean>,
            changeableMsgIdList: List<Long>,
            param: MpMessageActionParam,
            srcFolderRowId: Long,
            isUndo: Boolean
    ) {

        LogWriter.verbose(TAG,accountId,"try to modify message... " + actionMsgIdList.size)

        // Any exception rolls the transaction back and is turned into -1, which the checks below
        // treat as failure.
        val affected =
                try {
                    messageUpdate.database.runInTransaction(Callable {
                        updateLocalMessages(changeableMsgIdList, messageUpdate, param, accountId, actionMsgIdList, srcFolderRowId, isUndo)
                    })
                } catch(e: Exception) {
                    LogWriter.errorWithThrowable(TAG,-1L,"unexpected",e)
                    -1
                }

        if (isLocalOnly) {
            LogWriter.verbose(TAG,accountId,"try to modify local message... done. $affected")
        }
        else {
            // Zero changed records means nothing is uploaded, yet result still reports true.
            if (affected > 0) {

                // The timestamp is set before the fetch and the post, so anything watching
                // updateRequested sees that a request was made even while those steps run.
                messageUpdate.updateRequested.setValue(SystemClock.elapsedRealtime())
                // A folder fetch is started with a 3-second limit before the upload event is
                // posted.
                TaskExecutor.runWithTimeout(messageUpdate.mailboxFetch.createFetchTask(accountId, false), 3, TimeUnit.SECONDS)
                // Sync-now requests post with 0 ms; all others wait DELAY_REQUEST_MILLI, which is
                // 2000 ms.
                val msDelay: Long = if(isSyncNow) {
                    0
                } else {
                    DELAY_REQUEST_MILLI.toLong()
                }
                messageUpdate.delayedUpSync.delayMillis = msDelay
                messageUpdate.delayedUpSync.post(
                        SyncRequestEvent(accountId, SyncCommand.MESSAGE_UPDATE),
                        observer = delayRequestObserver
                )
            }
            LogWriter.verbose(TAG,accountId,"try to modify message... done. $affected")
        }
        // postValue is used because this runs off the main thread.
        result.postValue(affected >= 0)
    }

    /**
     * Entry point for a message action. It returns at once with a LiveData that later receives
     * true on success and false when the local transaction fails. Local work runs on the
     * single-task executor named "msgUpdate", so requests made through it are processed one after
     * another.
     */
    fun requestUpdate(accountId: Long, folderId: Long, messageIds: List<Long>, actionParam: MpMessageActionParam, isSyncNow: Boolean, isUndo: Boolean, isLocalOnly: Boolean, delayRequestObserver: MutableLiveData<MailApiException>?): LiveData<Boolean> {

        LogWriter.info(TAG,accountId,"run: folder=$folderId, isSyncNow=$isSyncNow, ${messageIds.size} item(s) ${actionParam.action}, isLocalOnly=$isLocalOnly")

        val result = MutableLiveData<Boolean>()

        // An empty request posts true at once and never reaches the executor, so nothing is
        // written or synced.
        if(messageIds.isEmpty()) {

            LogWriter.verbose(TAG,accountId,"empty request")
            result.postValue(true)
            return result
        }

        logRequest("REQUEST", folderId, messageIds, actionParam)

        // The array is used by the database queries, while the list is kept as the set of ids that
        // may be narrowed in updateLocalMessages.
        val actionMsgIdList = messageIds.toTypedArray()

        executors.executeSingle("msgUpdate") {
            runModification(accountId, actionMsgIdList, this, isLocalOnly, isSyncNow, delayRequestObserver, result, messageIds, actionParam, folderId, isUndo)
        }

        return result
    }

    companion object {
        private const val TAG = "MessageUpdate"
        /**
         * Default delay, in milliseconds, before a non-immediate MESSAGE_UPDATE event is posted.
         */
        private const val DELAY_REQUEST_MILLI = 2000
        /**
         * These flag sets decide which prior states filterByReadFlag keeps for marking read and
         * for marking unread.
         */
        private val unreadFlags = listOf(MpMessageFlag.UNREAD.value,MpMessageFlag.EXTERNAL.value)
        private val readFlags = listOf(MpMessageFlag.READ.value,MpMessageFlag.FORWARD.value,MpMessageFlag.SENT.value,MpMessageFlag.REPLY.value,MpMessageFlag.EXTERNAL.value)
        /**
         * Stamps updateRequested and then posts the MESSAGE_UPDATE event, with whatever delay is
         * currently set on delayedUpSync.
         */
        private fun syncDelayed(messageUpdate: MessageUpdater, accountId: Long, delayRequestObserver: MutableLiveData<MailApiException>?) {
            messageUpdate.updateRequested.setValue(SystemClock.elapsedRealtime())
            messageUpdate.delayedUpSync.post(SyncRequestEvent(accountId, SyncCommand.MESSAGE_UPDATE), observer = delayRequestObserver)
        }
    }
}

/*
 * Sends a spam action for a batch of messages to the server, then moves each accepted message
 * locally and reports which ids were really moved. request runs the remote batch synchronously,
 * calls applySpamActions on its success list, and stores the outcome in the result field.
 * buildResult later returns that field rather than the Boolean the lambda carries, so request must
 * run before buildResult on the same instance. A remote failure comes out through buildError
 * instead.
 */
package app.mail.message

import api.DataApiFactory
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.mail.model.MessageSnippetEntity
import app.mail.message.MessageQuery.SpamParam as SpamDefaultParam
import app.sync2.DelayedMailFolderSync
import app.task.FolderCache
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpMessageSpamActionParam
import com.dallanor.aeolos.model.MpMessageSpamResult
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import entity.MailboxInfo

@JvmSuppressWildcards
class MessageLocalSpam(
    private val apiHelper: DataApiFactory,
    private val database: MpDatabase,
    private val delayedFolderSync: DelayedMailFolderSync,
    private val defaultParamBuilder: () -> SpamDefaultParam
) : ExecutorOps<MessageLocalSpam.Param, MpResource<MpMessageSpamResult>, Boolean> {

    private var requestId: Long = -1
    /**
     * Written only by request and read by buildResult. If applySpamActions throws, the field keeps
     * whatever value it held before, which starts as an empty result.
     */
    private var result: MpMessageSpamResult = MpMessageSpamResult.empty()

    data class Param(val defaultParam: SpamDefaultParam)

    override fun buildParam(): QueryParam<Param> {
        val defaultParam = defaultParamBuilder()
        val param = Param(defaultParam)
        return QueryParam(defaultParam.account.id, param)
    }

    override fun request(param: Param): () -> QueryResult<Boolean> {
        val fetchResult = RemoteExecutor(
            SpamUpdateBatch(apiHelper, delayedFolderSync, param.defaultParam)
        ).execute()

        if (fetchResult.isSuccess) {
            val spamResult = fetchResult.value?.data
            if (spamResult != null) {
                try {
                    // Runs only when the server call succeeded and returned data; the server's
                    // success and failure id lists are passed on as they came.
                    result = applySpamActions(param, spamResult.successes, spamResult.failures)
                } catch (e: Exception) {
                    LogWriter.errorWithThrowable("MessageLocalSpam", -1L, "ignorable", e)
                }
            }
        }

        // A failed remote update returns its code, so buildError reports it; otherwise the
        // per-message failures show only in result.
        return { if (fetchResult.isSuccess) QueryResult.success(requestId, true) else QueryResult.create(requestId, fetchResult.code, fetchResult.message) }
    }

    override fun buildError(errorCode: Int, message: String): MpResource<MpMessageSpamResult> {
        LogWriter.verbose("MessageLocalSpam", -1L, "onFailure: $errorCode $message")
        return MpResource.error(-1, errorCode, message, MpMessageSpamResult.empty())
    }

    /**
     * Returns the ids moved locally as successes, and the server failures plus the ids whose local
     * move threw as failures. Example: successes [1, 2, 3] and failures [4]; 1 moves, 2 has no
     * local rows and 3 throws, giving successes [1] and failures [4, 3]. Ids skipped for missing
     * rows or a missing snippet appear in neither list.
     */
    private fun applySpamActions(param: Param, successIds: List<Long>, failureIds: List<Long>): MpMessageSpamResult {
        var snippet: MessageSnippetEntity

        val remoteSuccessIds = mutableListOf<Long>()
        val remoteFailureIds = mutableListOf<Long>().apply { addAll(failureIds) }
        val folderCache = FolderCache(param.defaultParam.account.id, database.syncFolderDao).reload()

        op@ for (messageId in successIds) {
            try {
                val labels = database.mailboxMessageDao.findFlags(param.defaultParam.account.id, messageId)
                if (labels.isEmpty()) continue@op
                // This continue skips the id just like the labelled one above, before any row is
                // deleted.
                snippet = database.mailboxMessageDao.findByMessage(labels[0].folderId, labels[0].contactId) ?: continue
                labels.forEach { database.mailboxMessageDao.delete(it.folderId, it.contactId) }

                val mailboxes = mutableListOf<MailboxInfo>()

                // ==== 이동 위치 정하기 ==== //
                if (param.defaultParam.param.action == MpMessageSpamActionParam.Action.BLOCK) {
                    folderCache.findSystemFolder(MpSystemMailbox.SPAM)?.let { mailboxes.add(it) }
                    if (snippet.isStarred) folderCache.findSystemFolder(MpSystemMailbox.STARRED)?.let { mailboxes.add(it) }
                } else {
                    folderCache.findSystemFolder(MpSystemMailbox.INBOX)?.let { mailboxes.add(it) }
                    folderCache.findSystemFolder(MpSystemMailbox.ALL_MAIL)?.let { mailboxes.add(it) }
                    if (snippet.isStarred) folderCache.findSystemFolder(MpSystemMailbox.STARRED)?.let { mailboxes.add(it) }
                    if (snippet.isUnread()) folderCache.findSystemFolder(MpSystemMailbox.UNREAD)?.let { mailboxes.add(it) }
                }

                /* Local DB 에서 삭제한 메시지를 이동해야 하는 폴더마다 주소를 변경한 후에 insert 한다.
                   두개의 폴더로 이동해야 하면, 두 건 모두 저장한다. */
                for (mailbox in mailboxes) {
                    // The snippet is reused, so the id is cleared before each insert to give every
                    // folder its own row.
                    snippet.id = 0
                    snippet.mailboxId = mailbox.mailboxId
                    snippet.remoteMailboxId = mailboxes[0].uid
                    snippet.absoluteDisplayName = mailboxes[0].name

                    LogWriter.verbose(
                        "MessageLocalSpam",
                        param.defaultParam.account.id,
                        "spamMessageSnippets After: [mailboxId=${mailbox.mailboxId}, remoteMailboxId=${mailbox.uid}, absoluteDisplayName=${mailbox.name}]"
                    )
                    val rowId = database.mailboxMessageDao.insert(snippet)
                    LogWriter.verbose("MessageLocalSpam", param.defaultParam.account.id, "spamMessageSnippets: inserted row id=$rowId")
                }
                // Added only after every insert for this id went through, so a throw anywhere
                // above puts the id in the failures instead.
                remoteSuccessIds.add(messageId)
            } catch (e: Exception) {
                LogWriter.errorWithThrowable("MessageLocalSpam", -1L, "ignorable", e)

                remoteFailureIds.add(messageId)
            }
        }

        return MpMessageSpamResult.create(param.defaultParam.param, remoteSuccessIds, remoteFailureIds)
    }

    override fun prepare(param: Param) {
    }

    /**
     * Ignores loaded and returns the result stored by request.
     */
    override fun buildResult(param: Param, loaded: Boolean): MpResource<MpMessageSpamResult> {
        return MpResource.success(requestId, result)
    }

}

/*
 * Reports messages as malicious to the server, then mirrors the outcome in the local mailbox
 * tables. request runs the remote report synchronously. For every id the server accepted, it
 * replaces the message's local rows with copies in the spam folder, and also in the starred folder
 * when the message is starred. The returned lambda only wraps the result that is already computed,
 * which buildResult or buildError then turns into a resource.
 */
package app.mail.message

import api.DataApiFactory
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.mail.model.MessageSnippetEntity
import app.mail.message.MessageQuery.ReportMaliciousMessagesParam as ReportMaliciousParam
import app.task.FolderCache
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpMessageReportMaliciousResult
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import entity.MailboxInfo

@JvmSuppressWildcards
class MessageLocalReportMaliciousMessages(
    private val apiHelper: DataApiFactory,
    private val database: MpDatabase,
    private val defaultMessagesParamBuilder: () -> ReportMaliciousParam
) : ExecutorOps<MessageLocalReportMaliciousMessages.Param, MpResource<MpMessageReportMaliciousResult>, MpMessageReportMaliciousResult> {

    /**
     * Never assigned here, so every result, error and resource built by this class carries -1.
     */
    private var requestId: Long = -1

    data class Param(val defaultParam: ReportMaliciousParam)

    override fun buildParam(): QueryParam<Param> {
        val defaultParam = defaultMessagesParamBuilder()
        val param = Param(defaultParam)
        return QueryParam(defaultParam.account.id, param)
    }

    override fun request(param: Param): () -> QueryResult<MpMessageReportMaliciousResult> {
        // The remote call and the local moves both run now, when request is called, not when the
        // returned lambda is invoked.
        val fetchResult = RemoteExecutor(
            ReportMaliciousMessagesFetcher(apiHelper, param.defaultParam)
        ).execute()

        // On a failed report nothing local changes, and only the server's code is passed on.
        if (!fetchResult.isSuccess) return { QueryResult.create(requestId, fetchResult.code) }

        // Local moves run only for ids listed as successes; a success with no data skips them and
        // yields an empty result.
        val successIds = fetchResult.value?.data?.successes
        if (successIds != null) moveReportedMessages(param, successIds)

        return {
            QueryResult.success(
                requestId,
                fetchResult.value?.data ?: MpMessageReportMaliciousResult.empty()
            )
        }
    }

    override fun buildError(errorCode: Int, message: String): MpResource<MpMessageReportMaliciousResult> {
        LogWriter.verbose("MessageLocalReportMaliciousMessages", -1L, "onFailure: $errorCode $message")
        return MpResource.error(requestId, errorCode, message, MpMessageReportMaliciousResult.empty())
    }

    /**
     * For each id, the rows are found by account and message. The first row's folder and contact
     * locate the snippet to copy, all rows are deleted, and one copy is inserted per target
     * folder. A failure on one id is logged and the loop moves on to the next; the returned
     * resource is always a success.
     */
    private fun moveReportedMessages(param: Param, successIds: List<Long>): MpResource<Boolean> {
        var snippet: MessageSnippetEntity

        // Reloaded once per call and shared by every id in the batch.
        val folderCache = FolderCache(param.defaultParam.account.id, database.syncFolderDao).reload()

        for (messageId in successIds) {
            try {
                val labels = database.mailboxMessageDao.findFlags(param.defaultParam.account.id, messageId)
                // An id with no local rows, or whose snippet is not found, is skipped before
                // anything is deleted.
                if (labels.isEmpty()) continue
                snippet = database.mailboxMessageDao.findByMessage(labels[0].folderId, labels[0].contactId) ?: continue
                // Every row of this message in the account is removed before the copies below are
                // inserted.
                labels.forEach { database.mailboxMessageDao.delete(it.folderId, it.contactId) }

                // Example: a starred message gets two inserts, spam first and then starred. If the
                // spam folder is not in the cache and the message is not starred, its rows are
                // deleted and none is inserted.
                val mailboxes = mutableListOf<MailboxInfo>()

                // ==== 이동 위치 정하기 ==== //
                folderCache.findSystemFolder(MpSystemMailbox.SPAM)?.let { mailboxes.add(it) }
                if (snippet.isStarred) folderCache.findSystemFolder(MpSystemMailbox.STARRED)?.let { mailboxes.add(it) }

                /* Local DB 에서 삭제한 메시지를 이동해야 하는 폴더마다 주소를 변경한 후에 insert 한다.
                   두개의 폴더로 이동해야 하면, 두 건 모두 저장한다. */
                for (mailbox in mailboxes) {
                    // The same snippet object is reused, so the id is cleared and the fields are
                    // rewritten before every insert to give each folder its own row.
                    snippet.id = 0
                    snippet.mailboxId = mailbox.mailboxId
                    snippet.remoteMailboxId = mailboxes[0].uid
                    snippet.absoluteDisplayName = mailboxes[0].name

                    LogWriter.verbose(
                        "MessageLocalReportMaliciousMessages",
                        param.defaultParam.account.id,
                        "spamMessageSnippets After: [mailboxId=${mailbox.mailboxId}, remoteMailboxId=${mailbox.uid}, absoluteDisplayName=${mailbox.name}]"
                    )
                    val rowId = database.mailboxMessageDao.insert(snippet)
                    LogWriter.verbose("MessageLocalReportMaliciousMessages", param.defaultParam.account.id, "spamMessageSnippets: inserted row id=$rowId")
                }
            } catch (e: Exception) {
                LogWriter.errorWithThrowable("MessageLocalReportMaliciousMessages", -1L, "ignorable", e)
            }
        }
        return MpResource.success(requestId, true)
    }

    override fun prepare(param: Param) {
    }

    /**
     * Passes the server data on unchanged; prepare does nothing for this operation.
     */
    override fun buildResult(param: Param, loaded: MpMessageReportMaliciousResult): MpResource<MpMessageReportMaliciousResult> {
        return MpResource.success(requestId, loaded)
    }

}

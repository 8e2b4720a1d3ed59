/*
 * Empties one mailbox's locally stored messages as an executor operation keyed by the mailbox id.
 * The id is read from the action parameter and also serves as the resource id on every result. The
 * request lambda looks the mailbox up for the account and maps the reply to a QueryResult.
 * buildResult then deletes the local message rows and may start a sync. Failures come back as
 * error resources carrying false.
 */
package app.mailbox2

import app.data.QueryParam
import app.data.QueryResult
import app.snippet2.deleteByMailboxId
import app.executor.ExecutorOps
import app.log.LogWriter
import mailbox.MailboxActionRepository.Param as AccountParam
import mailbox.MailboxQuery
import mailbox.MailboxSyncTask
import app.task.requireNonNull
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMailboxActionParam

internal class MailboxEmptyAction(
    private val database: MpDatabase,
    private val query: MailboxQuery,
    private val mailboxFetch: MailboxSyncTask,
    private val defaultParamBuilder: () -> AccountParam,
    actionParam: MpMailboxActionParam
) : ExecutorOps<AccountParam, MpResource<Boolean>, Long> {
    /**
     * The as-cast throws ClassCastException unless the value is a Number; an Int 7, for example,
     * becomes 7L.
     */
    private val mailboxId = (actionParam.getValue<Any>() as Number).toLong()
    private val resourceId = mailboxId

    override fun buildParam(): QueryParam<AccountParam> {
        val accountParam = defaultParamBuilder()
        return QueryParam(resourceId, accountParam)
    }

    override fun request(param: AccountParam): () -> QueryResult<Long> = {
        val mailboxRes = query.queryMailboxById(param.account.id, mailboxId).execute()
        if (mailboxRes.isSuccess) {
            val mailbox = requireNonNull(mailboxRes.value?.data).toLong()
            QueryResult.success(resourceId, mailbox)
        } else {
            // On failure, the remote code and message are passed on with -1 as the loaded value.
            QueryResult.create(resourceId, mailboxRes.code, mailboxRes.message, -1)
        }
    }

    override fun buildError(errorCode: Int, message: String): MpResource<Boolean> {
        return MpResource.error(resourceId, errorCode, message, false)
    }

    override fun prepare(param: AccountParam) {

    }

    override fun buildResult(param: AccountParam, loaded: Long): MpResource<Boolean> {
        try {
            // A refetch is triggered only if at least one message row was deleted, so emptying an
            // already-empty mailbox causes no sync.
            val deletedCount = database.mailboxMessageDao.deleteByMailboxId(mailboxId)
            if (deletedCount > 0) {
                mailboxFetch.fetchAsync(param.account.id, true)
            }

            return MpResource.success(resourceId, true)
        } catch (exception: Exception) {
            LogWriter.error("MailboxEmptyAction", param.account.id, "db error", exception)
            // Any exception from the delete or from starting the sync is logged with the account
            // id and mapped to a fixed error code instead of propagating.
            return MpResource.error(resourceId, 50000012, "unexpected", false)
        }
    }
}

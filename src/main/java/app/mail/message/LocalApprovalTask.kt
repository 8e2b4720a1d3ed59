/*
 * Applies an approval action to a message, first on the server through MessageApprovalUpdater and
 * then on the local database row. buildParam stores the message id as the resource id for every
 * result, so it must run before request and the result methods. request runs the remote update and
 * wraps its outcome. buildResult, reached after success, calls onApprovalLoaded, which changes the
 * local row and reports success.
 */
package app.mail.message

import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.mail.model.ApprovalSnippetEntity
import app.util.DateFormatter
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpApprovalStatus
import com.dallanor.aeolos.model.MpMessageApprovalActionParam
import com.dallanor.aeolos.model.MpResource
import api.DataApiFactory
import org.joda.time.DateTime
import app.mail.message.MessageQuery.ApprovalParam as MessageApprovalParam

class LocalApprovalTask(
    private val apiHelper: DataApiFactory,
    private val database: MpDatabase,
    private val defaultParamBuilder: () -> MessageApprovalParam
) : ExecutorOps<LocalApprovalTask.Param, MpResource<Boolean>, Boolean> {
    private var resourceId: Long = -1

    private fun applyApprovalAction(accountId: Long, messageId: Long, param: MpMessageApprovalActionParam) {
        // APPROVE rewrites the row as approved; REJECT and WITHDRAW remove it; any other action
        // leaves the database untouched.
        when (param.action) {
            MpMessageApprovalActionParam.Action.APPROVE -> {
                val approval = database.mailMessageDao.getMessage(accountId, messageId)
                // With no matching local row, approving changes nothing locally and the result is
                // still success.
                if (approval != null) {
                    // A schedule still in the future becomes DateFormatter's future date-time;
                    // otherwise the send time is now. For example, a message scheduled for
                    // tomorrow gets the future value, and one scheduled for yesterday gets now.
                    val scheduleSendDateTime = if (approval.hasScheduleSendDateTime) {
                        // The !! throws a NullPointerException if the flag is true but the
                        // date-time is null.
                        if (approval.scheduleSendDateTime!!.millis > DateTime.now().millis) {
                            DateFormatter.getFutureDateTime()
                        } else {
                            DateTime.now()
                        }
                    } else {
                        DateTime.now()
                    }
                    database.mailMessageDao.updateMessage(
                        ApprovalSnippetEntity.copyWithStatus(
                            entity = approval,
                            status = MpApprovalStatus.Approved,
                            readDateTime = DateTime.now(),
                            sendDateTime = scheduleSendDateTime
                        )
                    )
                }
            }
            MpMessageApprovalActionParam.Action.REJECT,
            MpMessageApprovalActionParam.Action.WITHDRAW -> {
                // The row is deleted by account and message id; whether it exists is not checked
                // here.
                database.mailMessageDao.deleteMessage(accountId, messageId)
            }
            else -> {}
        }
    }

    private fun onApprovalLoaded(
        param: Param,
        loaded: Boolean
    ): MpResource<Boolean> {
        // The action comes from the parameter captured in buildParam, not from the remote result.
        applyApprovalAction(
            accountId = param.defaultParam.account.id,
            messageId = param.defaultParam.messageId,
            param = param.defaultParam.actionParam
        )
        return MpResource.success(resourceId, true)
    }

    override fun buildParam(): QueryParam<Param> {
        val defaultParam = defaultParamBuilder()
        resourceId = defaultParam.messageId
        val param = Param(defaultParam)
        return QueryParam(defaultParam.account.id, param)
    }

    override fun buildError(
        errorCode: Int,
        message: String
    ): MpResource<Boolean> {
        LogWriter.verbose(TAG, -1, "onFailure: $errorCode $message")
        return MpResource.error(
            id = resourceId,
            errorCode = errorCode,
            msg = message,
            data = false
        )
    }

    override fun prepare(param: Param) {
        // nothing
    }

    override fun request(param: Param): () -> QueryResult<Boolean> {
        // The remote update runs here, before buildResult changes the local row; a failure is
        // returned with the server's code, so buildError reports it and the local row stays.
        val result = RemoteExecutor(MessageApprovalUpdater(apiHelper, param.defaultParam)).execute()
        return {
            if (result.isSuccess) QueryResult.success(resourceId, true) else QueryResult.create(resourceId, result.code, result.message)
        }
    }

    override fun buildResult(param: Param, loaded: Boolean): MpResource<Boolean> {
        return onApprovalLoaded(param, loaded)
    }

    data class Param(
        val defaultParam: MessageApprovalParam
    )

    companion object {
        private const val TAG = "MessageLocalApproval"
    }
}

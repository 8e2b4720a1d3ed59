/*
 * Marks one approval message as read in the local database, with no server call. buildParam must
 * run first, because it stores the message id used as the resource id of every result; otherwise
 * that id stays -1. request performs the database update at once and returns a function that only
 * reports success, which buildResult then wraps.
 */
package app.mail.message

import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.mail.model.ApprovalSnippetEntity
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import org.joda.time.DateTime
import app.mail.message.MessageQuery.ApprovalReadParam

class LocalApprovalReadTask(
    private val database: MpDatabase,
    private val defaultParamBuilder: () -> ApprovalReadParam
) : ExecutorOps<LocalApprovalReadTask.Param, MpResource<Boolean>, Boolean> {
    private var resourceId: Long = -1

    private fun onLoaded(
        param: Param,
        loaded: Boolean
    ): MpResource<Boolean> {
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
        // If no local row matches the account and message id, nothing is updated and the task
        // still reports success.
        database.mailMessageDao.getMessage(param.defaultParam.account.id, param.defaultParam.messageId)?.let {
            database.mailMessageDao.updateMessage(
                ApprovalSnippetEntity.updateReadDateTime(
                    entity = it,
                    readDateTime =  DateTime.now()
                )
            )
        }

        return {
            QueryResult.success(resourceId, true)
        }
    }

    override fun buildResult(param: Param, loaded: Boolean): MpResource<Boolean> {
        return onLoaded(param, loaded)
    }

    data class Param(
        val defaultParam: ApprovalReadParam
    )

    companion object {
        private const val TAG = "MessageLocalApprovalRead"
    }
}

/*
 * Reads one message's read-receipt snippet from the local database, optionally rewriting it from a
 * remote fetch first, and wraps it in an MpResource keyed by message id. buildParam must run
 * first: it invokes the caller's lambda and stores messageId for request, buildError and
 * buildResult. request does all database and remote work before it returns, and the lambda it
 * returns only hands back the row already loaded.
 */
package app.mail.message

import api.DataApiFactory
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.fetch.RemoteExecutor
import app.mail.model.ReadReceiptSnippetEntity
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.mail.IReadReceiptSnippet
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource

class ReceiptSnippetSource(
    private val apiHelper: DataApiFactory,
    private val database: MpDatabase,
    private val defaultParamBuilder: () -> ReceiptSnippetQuery.LoadSnippetParam
) : ExecutorOps<ReceiptSnippetSource.Param, MpResource<ReadReceiptSnippetEntity>, ReadReceiptSnippetEntity> {

    companion object ReceiptSnippetCompanion {

    }

    /**
     * Stays -1 until buildParam runs. Every result and error uses this value as its key.
     */
    var messageId: Long = -1L

    override fun buildParam(): QueryParam<Param> {
        val defaultParam = defaultParamBuilder()
        messageId = defaultParam.messageId
        val queryParam = Param(defaultParam)
        return QueryParam(messageId, queryParam)
    }

    @Throws(MailApiException::class)
    override fun request(param: Param): () -> QueryResult<ReadReceiptSnippetEntity> {
        // 파라미터에 refresh 가 설정되어 있다면, 목록에 대해 refresh 를 요청한다.
        // 메시지에 대한 수신확인 목록이 없다면 에러
        if (param.defaultParam.refresh) {
            // Runs before the remote call, so a message with no stored rows fails with 50000006
            // and sends no network request.
            val keyList = database.messageFlagDao.getStarredMessages(param.defaultParam.account.id, param.defaultParam.messageId)
                .ifEmpty { throw MailApiException(50000006) }
            // The remote fetch receives the same parameter builder, and its result is checked here
            // before the local read below.
            val queryResult = RemoteExecutor(ReadReceiptRepository(apiHelper, defaultParamBuilder)).execute()
            if (queryResult.isSuccess) {
                // A success whose data is null or is not an IReadReceiptSnippet fails with
                // 50000013.
                val snippet = (queryResult.value as MpResource<*>?)?.data as IReadReceiptSnippet?
                    ?: throw MailApiException(50000013)
                // Each stored row is rebuilt from the one fetched snippet and keeps its own id and
                // mailboxId. If the remote call did not succeed, nothing is rewritten and the read
                // below returns the existing row.
                keyList.forEach {
                    database.messageFlagDao.insertStarredMessages(listOf(
                        ReadReceiptSnippetEntity.fromRowDto(
                            it.id,
                            param.defaultParam.account.id,
                            it.mailboxId,
                            snippet
                        )
                    ))
                }
            }
        }

        val item = database.messageFlagDao.getStarredMessage(param.defaultParam.account.id, param.defaultParam.messageId)
            ?: throw MailApiException(50000006)
        return { QueryResult.success(messageId, item) }
    }

    override fun prepare(param: Param) {
    }

    override fun buildError(errorCode: Int, message: String): MpResource<ReadReceiptSnippetEntity> {
        return MpResource.error(messageId, errorCode, message, null)
    }

    override fun buildResult(
        param: Param,
        loaded: ReadReceiptSnippetEntity
    ): MpResource<ReadReceiptSnippetEntity> {
        return MpResource.success(messageId, loaded)
    }

    data class Param(val defaultParam: ReceiptSnippetQuery.LoadSnippetParam)
}

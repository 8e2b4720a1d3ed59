/*
 * Steps LocalExecutor calls in order: buildParam, prepare, request, which returns a call run
 * afterwards, then buildResult on success or buildError on any failure.
 */
package app.executor

import app.data.QueryParam
import app.data.QueryResult
import app.task.MailApiException
import app.task.SyncIoException

interface ExecutorOps<TParam, TResult, TExecResult> {
    @Throws(MailApiException::class)
    fun buildParam(): QueryParam<TParam>
    @Throws(MailApiException::class)
    fun prepare(param: TParam)
    @Throws(MailApiException::class, SyncIoException::class)
    fun request(param: TParam): () -> QueryResult<TExecResult>
    @Throws(MailApiException::class)
    fun buildResult(param: TParam, loaded: TExecResult): TResult?
    fun buildError(errorCode: Int, message: String): TResult?
}

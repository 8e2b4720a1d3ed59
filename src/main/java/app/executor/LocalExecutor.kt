/*
 * Runs one query through an ExecutorOps and turns it into a QueryResult, mapping each exception
 * kind to an error code in its own way. On success the result comes from buildResult. On failure
 * it comes from buildError, and buildError's exceptions are caught only in the MailApiException
 * and generic branches. queryId stays -1 until the param is built.
 */
package app.executor

import app.config.ExceptionMapper
import app.config.ServerErrorMapper
import app.data.QueryResult
import app.data.ResultProvider
import app.log.LogWriter
import app.task.MailApiException
import app.task.MailIoException
import app.task.SyncIoException

class LocalExecutor<TParam, TResult, TExecResult>(
    private val ops: ExecutorOps<TParam, TResult, TExecResult>,
) : ResultProvider<TResult>
{
    override fun execute(): QueryResult<TResult> {
        val tag = "LocalExecutor"
        var queryId = -1L
        var description = "unexpected"

        try
        {
            val qp = ops.buildParam()
            // A param without a value is reported like an API error, and queryId is still -1 in
            // that report.
            val param = qp.value ?: throw MailApiException(50000003, "param build failure")
            queryId = qp.id
            ops.prepare(param)

            val call = ops.request(param)
            val qr = call()
            LogWriter.debug(tag, queryId, "response: ${qr.code} ${qr.message}")

            if (!qr.isSuccess)
            {
                // Rethrown so the MailApiException handler below builds the error result with the
                // response's code and message.
                throw MailApiException(qr.code, qr.message)
            }

            val result = ops.buildResult(param, qr.value!!)
            @Suppress("UNCHECKED_CAST")
            return QueryResult.success(queryId, result as TResult)
        }
        catch (e : MailApiException)
        {
            try
            {
                val result = ops.buildError(e.code, e.message ?: "unknown")
                LogWriter.error(tag, queryId, "failed to query: ${e.description}", e)
                return QueryResult.create(queryId, e.code, e.message, result)
            }
            catch (e2 : Exception)
            {
                LogWriter.error(tag, queryId, description, e2)
                // If buildError itself throws, a result carrying only code 1 is returned.
                return QueryResult.create<TResult>(queryId, 1)
            }
        }
        catch (e : SyncIoException)
        {
            val code = ExceptionMapper.toErrorCode(e)
            description = e.message ?: description

            // ExceptionMapper's code goes only to buildError; the returned result carries the
            // fixed code instead. An exception from buildError here leaves execute.
            val result = ops.buildError(code, description)
            return QueryResult.create(queryId, 50100104, description, result)
        }
        catch (e : MailIoException)
        {
            // The server code is mapped once and used for both buildError and the returned result.
            val code = ServerErrorMapper.mapServerError(e.code)
            description = e.message ?: description

            val result = ops.buildError(code, description)
            return QueryResult.create(queryId, code, description, result)
        }
        catch (e : Exception)
        {
            try
            {
                // Any other exception is mapped, logged, and its message becomes the description,
                // with "unexpected" kept when the message is null.
                val code = ExceptionMapper.toErrorCode(e)
                description = e.message ?: description

                val result = ops.buildError(code, description)
                LogWriter.error(tag, queryId, description, e)
                return QueryResult.create(queryId, code, description, result)
            }
            catch (e2 : Exception)
            {
                LogWriter.error(tag, queryId, "unexpected!", e2)
                return QueryResult.create<TResult>(queryId, 1)
            }
        }
    }
}

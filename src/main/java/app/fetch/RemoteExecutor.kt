/*
 * Runs a request described by a RemoteOps and turns its outcome into a QueryResult. buildParams
 * gives the parameter and query id, prepare runs next, and the call executes synchronously. On
 * success, the body and the header multimap go to parseResponse. A missing parameter, a null body
 * or a non-success response becomes a MailApiException. That and other exceptions are passed to
 * onError, whose value is returned alongside an error code.
 */
package app.fetch

import app.config.ExceptionMapper
import app.config.ServerErrorMapper
import app.data.ErrorMapper
import app.data.QueryResult
import app.data.ResultProvider
import app.log.LogWriter
import app.task.MailApiException
import app.task.MailIoException
import app.task.SyncIoException
import java.io.EOFException

class RemoteExecutor<TParam, TResult, TCallerResult>(private val ops: RemoteOps<TParam, TResult, TCallerResult>) : ResultProvider<TResult> {
    override fun execute(): QueryResult<TResult> {
        // Remains -1 if buildParams throws or yields a null value, since the id is read only
        // afterwards.
        var queryId: Long = -1
        try {
            val param = ops.buildParams()
            val value: TParam = param.value ?: throw MailApiException(50000003, "param build failure")
            queryId = param.id
            ops.prepare(value)
            val response = ops.newCall(value).execute()
            if (response.isSuccessful) {
                LogWriter.verbose("RemoteExecutor", queryId, "response: ${response.code()} ${response.message()}")
                // A successful response with a null body gets the same code the EOFException
                // branch below returns, but through the MailApiException path.
                val body = response.body() ?: throw MailApiException(50000013, "response is empty")
                val headers = response.headers().toMultimap()
                val parseResult = ops.parseResponse(value, body, headers)
                return QueryResult.success(queryId, parseResult)
            } else {
                LogWriter.error("RemoteExecutor", queryId, "response: ${response.code()} ${response.message()}")
                val collapse = ErrorMapper.fromResponse(response)
                LogWriter.error("RemoteExecutor", queryId, "failure: $collapse")
                // Converting the failure to MailApiException routes it into the first catch, so
                // onError receives ErrorMapper's code.
                throw MailApiException(collapse.code, collapse.message)
            }
        } catch (e: MailApiException) {
            try {
                val errorResult = ops.onError(e.code, e.message ?: "unknown")
                LogWriter.errorWithThrowable("RemoteExecutor", queryId, "failed to query: ${e.description}", e)
                return QueryResult.create(queryId, e.code, e.message, errorResult)
            } catch (e2: Exception) {
                LogWriter.errorWithThrowable("RemoteExecutor", queryId, "unexpected", e2)
                // Reached when onError throws; the result then holds only the query id and code 1.
                return QueryResult.create<TResult>(queryId, 1)
            }
        } catch (e: SyncIoException) {
            val mappedErrorCode = ExceptionMapper.toErrorCode(e)
            val eMessage = e.message ?: "unexpected"
            val errorResult = ops.onError(mappedErrorCode, eMessage)
            // onError sees the ExceptionMapper code, while the QueryResult reports the fixed
            // 50100104. An onError failure here propagates out of execute.
            return QueryResult.create(queryId, 50100104, eMessage, errorResult)
        } catch (e: MailIoException) {
            val mappedErrorCode = ServerErrorMapper.mapServerError(e.code)
            val eMessage = e.message ?: "unexpected"
            val errorResult = ops.onError(mappedErrorCode, eMessage)
            return QueryResult.create(queryId, mappedErrorCode, eMessage, errorResult)
        } catch (e: Exception) {
            try {
                val mappedErrorCode = ExceptionMapper.toErrorCode(e)
                val eMessage = e.message ?: "unexpected"
                val errorResult = ops.onError(mappedErrorCode, eMessage)
                // For EOFException, the returned code is 50000013 regardless of the mapped code
                // passed to onError.
                if (e is EOFException) {
                    LogWriter.debug("RemoteExecutor", queryId, "eof: $queryId")
                    return QueryResult.create(queryId, 50000013, eMessage, errorResult);
                }
                LogWriter.errorWithThrowable("RemoteExecutor", queryId, eMessage, e)
                return QueryResult.create(queryId, mappedErrorCode, e.message, errorResult)
            } catch (e2: Exception) {
                LogWriter.errorWithThrowable("RemoteExecutor", queryId, "unexpected!", e2)
                return QueryResult.create<TResult>(queryId, 1)
            }
        }
    }

    companion object {
    }
}

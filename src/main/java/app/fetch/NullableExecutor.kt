/*
 * Runs a request described by a NullableOps and turns its outcome into a QueryResult. buildParams
 * supplies the parameter and query id, and prepare runs before the call is executed synchronously.
 * On success, onSuccess builds the result from the parameter and headers, and the body is never
 * read. Failed responses and thrown exceptions go to onError, whose value is returned with an
 * error code.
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

class NullableExecutor<TParam, TResult, TCallerResult>(private val ops: NullableOps<TParam, TResult, TCallerResult>) : ResultProvider<TResult> {
    override fun execute(): QueryResult<TResult> {
        // Stays -1 in logs and results when a failure happens before the parameter's id is read.
        var queryId: Long = -1
        try {
            val param = ops.buildParams()
            // A null parameter value is raised as MailApiException so it follows the same onError
            // path as API failures.
            val value: TParam = param.value ?: throw MailApiException(50000003, "param build failure")
            queryId = param.id
            ops.prepare(value)
            val response = ops.newCall(value).execute()
            if (response.isSuccessful) {
                LogWriter.verbose("NullableExecutor", queryId, "response: ${response.code()} ${response.message()}")
                val parseResult = ops.onSuccess(value, response.headers().toMultimap())
                return QueryResult.success(queryId, parseResult)
            } else {
                LogWriter.error("NullableExecutor", queryId, "response: ${response.code()} ${response.message()}")
                // A non-2xx response becomes a MailApiException carrying ErrorMapper's code and
                // message, so the first catch handles it.
                val collapse = ErrorMapper.fromResponse(response)
                LogWriter.error("NullableExecutor", queryId, "failure: $collapse")
                throw MailApiException(collapse.code, collapse.message)
            }
        } catch (e: MailApiException) {
            try {
                val errorResult = ops.onError(e.code, e.message ?: "unknown")
                LogWriter.errorWithThrowable("NullableExecutor", queryId, "failed to query: ${e.description}", e)
                return QueryResult.create(queryId, e.code, e.message, errorResult)
            } catch (e2: Exception) {
                LogWriter.errorWithThrowable("NullableExecutor", queryId, "unexpected", e2)
                // If onError itself throws, the result carries only the query id and code 1.
                return QueryResult.create<TResult>(queryId, 1)
            }
        } catch (e: SyncIoException) {
            val mappedErrorCode = ExceptionMapper.toErrorCode(e)
            val eMessage = e.message ?: "unexpected"
            // The error result is built from the mapped code, but the returned code is fixed at
            // 50100104. An exception from onError here is not caught.
            val errorResult = ops.onError(mappedErrorCode, eMessage)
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
                // An EOFException still reaches onError with its mapped code, yet the returned
                // QueryResult uses 50000013.
                if (e is EOFException) {
                    LogWriter.debug("NullableExecutor", queryId, "eof: $queryId")
                    return QueryResult.create(queryId, 50000013, eMessage, errorResult);
                }
                LogWriter.errorWithThrowable("NullableExecutor", queryId, eMessage, e)
                return QueryResult.create(queryId, mappedErrorCode, e.message, errorResult)
            } catch (e2: Exception) {
                LogWriter.errorWithThrowable("NullableExecutor", queryId, "unexpected!", e2)
                return QueryResult.create<TResult>(queryId, 1)
            }
        }
    }

    companion object {
    }
}

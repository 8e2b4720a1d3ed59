/*
 * Adds parsing of a response body and headers into a result, and an error-code result.
 */
package app.fetch

import app.task.MailApiException

interface RemoteOps<TParam, TResult, TCallerResult> : BaseOps<TParam, TCallerResult> {
    @Throws(MailApiException::class)
    fun parseResponse(param: TParam, loaded: TCallerResult, headers: Map<String, List<String>>): TResult
    fun onError(errorCode: Int, message: String): TResult
}

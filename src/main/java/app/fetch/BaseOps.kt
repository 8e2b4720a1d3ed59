/*
 * Shared executor steps, called in order: build parameters, prepare with their value, then create
 * the retrofit Call.
 */
package app.fetch

import app.data.QueryParam
import app.task.MailApiException
import retrofit2.Call

interface BaseOps<TParam, TCallerResult> {
    fun buildParams(): QueryParam<TParam>

    @Throws(MailApiException::class)
    fun prepare(param: TParam)

    @Throws(MailApiException::class)
    fun newCall(param: TParam): Call<TCallerResult>
}

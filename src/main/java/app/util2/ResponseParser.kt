/*
 * Turns an OkHttp response body into an ApiResult that carries only an ErrorBody, and falls back
 * to the unknown error whenever parsing cannot succeed.
 */
package app.util2

import app.auth2.ApiResult
import app.auth2.ErrorBody
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody

object ResponseParser {
    private class ResponseTypeToken : TypeToken<ApiResult>()

    fun parseResponse(body: ResponseBody?): ApiResult {
        return body?.let {
            try {
                val gson = Gson()
                val result = gson.fromJson<ApiResult>(it.charStream(), ResponseTypeToken().type)
                // Only the error's code and message are kept. If the JSON has no error object,
                // this access throws, and the catch below yields the unknown error.
                ApiResult(error = ErrorBody(result.error.code, message = result.error.message))
            } catch (e: Exception) {
                ApiResult(error = ErrorBody.getUnknownError())
            }
        } ?: ApiResult(error = ErrorBody.getUnknownError())
    }
}

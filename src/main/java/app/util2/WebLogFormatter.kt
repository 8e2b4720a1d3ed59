/*
 * Renders WebView errors, requests and responses as one-line strings for logging, each in a
 * Name(field=value, ...) form. A null argument gives an empty string. The redirect flag and the
 * header maps exist only from API 24 (VERSION_CODES.N), so they are written only on such devices.
 */
package app.util2

import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

object WebLogFormatter {

    fun describeError(error: WebResourceError?) : String {
        return error?.let {
            val buffer = StringBuffer()
            buffer.append("WebResourceError(")
            buffer.append("errorCode=${error.errorCode}, ")
            buffer.append("description=${error.description}")
            buffer.append(")")
            buffer.toString()
        } ?: ""
    }

    fun describeRequest(request: WebResourceRequest?) : String {
        return request?.let {
            val buffer = StringBuffer()
            buffer.append("WebResourceRequest(")
            buffer.append("url=${request.url}, ")
            buffer.append("isForMainFrame=${request.isForMainFrame}, ")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                buffer.append("isRedirect=${request.isRedirect}, ")
            }
            buffer.append("hasGesture=${request.hasGesture()}, ")
            buffer.append("method=${request.method}, ")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                buffer.append("headers=[")
                request.requestHeaders.forEach {
                    buffer.append("{${it.key}: ${it.value}}, ")
                }
                buffer.append("]")
            }
            buffer.append(")")
            buffer.toString()
        } ?: ""
    }

    fun describeResponse(response: WebResourceResponse?) : String {
        return response?.let {
            val buffer = StringBuffer()
            buffer.append("WebResourceResponse(")
            buffer.append("mimeType=${response.mimeType}, ")
            buffer.append("encoding=${response.encoding}, ")
            buffer.append("statusCode=${response.statusCode}, ")
            buffer.append("reasonPhrase=${response.reasonPhrase}, ")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                buffer.append("headers=[")
                // Uses the same header layout as describeRequest, read from the response's header
                // map.
                response.responseHeaders.forEach {
                    buffer.append("{${it.key}: ${it.value}}, ")
                }
                buffer.append("]")
            }
            buffer.append(")")
            buffer.toString()
        } ?: ""
    }
}

/*
 * Gson-based helpers that read server error bodies and escape a string as JSON string content.
 * parseErrorBody chooses how to handle the body from its Content-Type. Both functions catch
 * exceptions and log them, then fall back to null or to the unchanged input instead of throwing.
 */
package jsonutil

import app.log.LogWriter
import app.support2.AppUtils
import app.support2.CrashLogger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dallanor.aeolos.data.v2.ErrorResponseDto
import com.dallanor.aeolos.data.v2.ServerErrorDto
import okhttp3.MediaType
import okhttp3.ResponseBody
import java.io.Reader
import java.util.Locale

object JsonUtils {
    /**
     * Returns null for a null body, a missing Content-Type, HTML, unsupported types, XML without
     * isAuthError, and any exception. Types are matched by substring on the lowercased value in
     * order, so "application/xhtml+xml" takes the html branch before xml is checked.
     */
    fun <T> parseErrorBody(errorBody: ResponseBody?, klass: Class<T>, isAuthError: Boolean = false): T? {
        if (errorBody == null) {
            return null
        }
        try {
            val contentType: MediaType? = errorBody.contentType()
            if (contentType == null) {
                LogWriter.warning("JsonUtils", -1L, "response Content-Type missing")
            } else {
                val lowerCaseValue = contentType.toString().lowercase(Locale.US)
                LogWriter.warning("JsonUtils", -1L, "response Content-Type : $lowerCaseValue")
                if (lowerCaseValue.contains("json")) {
                    val charStream: Reader = errorBody.charStream()
                    // Reads the stream straight into klass. The body is consumed here, so it
                    // cannot be read again afterwards.
                    return Gson().fromJson(charStream, TypeToken.get(klass).type)
                } else if (lowerCaseValue.contains("html")) {
                    LogWriter.error("JsonUtils", -1L, "illegal response: " + AppUtils.stripHtml(errorBody.string()))
                } else if (lowerCaseValue.contains("xml") && isAuthError) {
                    // The XML is not parsed; a fixed ErrorResponseDto with code 720001 is built
                    // instead. The cast is unchecked, so this object is returned as T whatever
                    // klass names.
                    return ErrorResponseDto(ServerErrorDto(720001,"CalDav Auth Error")) as T? //수동적으로 에러 메시지를 만들고 반환
                } else {
                    LogWriter.error("JsonUtils", -1L, "illegal response: " + errorBody.string())
                }
            }
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("JsonUtils", -1L, "unexpected", e)
        }
        return null
    }

    fun escapeJsonString(targetString: String, disableHtmlEscape: Boolean): String {
        // Gson escapes html characters to unicode by default. to disable that escape, disableHtmlEscaping() should be configured.
        // note that to get a body string, substring 2nd to last char from Gson#toJson(targetString) result.
        var result = targetString
        try {
            val body: String = if (disableHtmlEscape) {
                GsonBuilder().disableHtmlEscaping().create().toJson(targetString)
            } else {
                Gson().toJson(targetString)
            }
            // toJson wraps its output in quotes, so the input a"b becomes "a\"b" and dropping the
            // first and last characters leaves a\"b. An empty input gives "", whose length is 2,
            // so the result is empty.
            result = if (body.length >= 3) {
                body.substring(1, body.length - 1)
            } else {
                ""
            }
        } catch (e: Exception) {
            // On failure the input is returned unescaped.
            CrashLogger.logMessage(targetString)
            LogWriter.errorWithThrowable("JsonUtils", -1L, "toJsonEscapedString Failed", e)
        }
        return result
    }
}

package app.util

import android.webkit.ConsoleMessage
import app.common.enums.WebViewErrorType
import app.log.LogWriter

private val SCRIPT_BLOCK = Regex("(?is)<script\\b.*?</script\\s*>")

/**
 * Logs a console message of a mail/board/document body page under the type's tag. An error
 * means a script inside the body broke the page, so the body is returned without its script
 * blocks for the next load; other messages leave it as it is.
 */
fun ConsoleMessage.formatConsoleMessage(body: String, type: WebViewErrorType): String {
    LogWriter.info("WebView", -1, "%s %s (%s:%d)", type.logTag, message(), sourceId(), lineNumber())
    return if (messageLevel() == ConsoleMessage.MessageLevel.ERROR) body.replace(SCRIPT_BLOCK, "") else body
}

/** Same as [formatConsoleMessage]. */
fun ConsoleMessage.toConsoleText(body: String, type: WebViewErrorType): String = formatConsoleMessage(body, type)

@file:JvmName("WebBodies")

package util

import android.webkit.ConsoleMessage
import app.common.enums.WebViewErrorType
import app.util.escapeForScript
import app.util.formatConsoleMessage

/** See app.util.formatConsoleMessage: the body to load after this console message. */
fun parseConsoleMessage(message: ConsoleMessage, body: String, type: WebViewErrorType): String =
    message.formatConsoleMessage(body, type)

/** The body as the page script takes it: escaped for a JavaScript string literal. */
fun String.prepareBody(): String = escapeForScript()

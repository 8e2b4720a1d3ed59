/*
 * Forwards each JavaScript console message from the compose page to the debug log, then returns
 * the default handling's result.
 */
package compose.webview

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import app.log.LogWriter

class ConsoleLogClient: WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        LogWriter.debug("ComposeWebSetting", -1, "%s", consoleMessage.message())
        return super.onConsoleMessage(consoleMessage)
    }
}

/*
 * Receives page-load completion and JavaScript console messages from the WebView that
 * ReadBodyWebView sets up.
 */
package app.webview

import android.webkit.ConsoleMessage

interface WebViewCallback {
    fun onPageFinished()
    fun onConsoleMessage(consoleMessage: ConsoleMessage)
}

/*
 * Receives the compose page's script events: body text and focus notices.
 */
package compose.webview

interface ScriptCallback {
  fun onBodyReceived(body: String)
  fun onFocused()
}

/*
 * Lets the body view tell its host which mode to show and about focus.
 */
package compose.webview

interface ViewCallback {
    fun showDraftMode()
    fun prepareReply()
    fun showDefaultMode()
    fun showNormalMode()
    fun onFocusGained()
}

/*
 * Callbacks a screen implements so AccountViewModel can report login results, errors, delays and
 * retries.
 */
package app.account

interface AccountView {

    fun showError(msg: String)

    fun onLoginSuccess()

    fun onDelay(delayMs: Long)

    fun onRetry()
}

/*
 * Declares a no-argument error callback, which MailActionViewModel calls when a request fails.
 */
package app.mailbox

interface ErrorListener {
    fun onError()
}

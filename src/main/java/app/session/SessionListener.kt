/*
 * Callbacks for a session attempt keyed by email: failure with its throwable, or success with a
 * prompt token.
 */
package app.session

interface SessionListener {
    fun onError(email: String, throwable: Throwable)
    fun onSuccess(email: String, token: PromptToken)
}

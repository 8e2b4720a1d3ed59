/*
 * Per-email storage contract for OAuth tokens and nullable prompt-token hints, with removal per
 * email and a full reset.
 */
package app.session

interface TokenStore {

    fun saveToken(email: String, token: OAuthToken)

    fun saveHint(email: String, hint: PromptToken?)

    fun getHint(emailAddress: String): PromptToken?

    fun read(emailAddress: String): OAuthToken?

    fun remove(email: String)

    fun reset()

}

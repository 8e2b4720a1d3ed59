package app.session

interface TokenStore {

    fun saveToken(email: String, token: MpOAuthToken)

    /**
     * The hint is nullable, so null can be saved for an email.
     */
    fun saveHint(email: String, hint: MpPromptToken?)

    fun getHint(emailAddress: String): MpPromptToken?

    fun read(emailAddress: String): MpOAuthToken?

    fun remove(email: String)

    fun reset()

}

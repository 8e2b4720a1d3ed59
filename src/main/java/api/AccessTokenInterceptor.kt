/*
 * Adds the Authorization header to each request that passes through AuthInterceptor. It asks
 * AuthManager for an access token for the configured email address and wraps it in an AuthSession,
 * then adds the session's header.
 */
package api

import account.store.ContactDao
import app.auth.AuthManager
import app.log.LogWriter
import app.session.ServerException
import app.task.MailIoException
import auth.AuthSession

class AccessTokenInterceptor(
    deviceId: String,
    agentPhrase: String,
    accountDao: ContactDao,
    private val authManager: AuthManager,
    private val emailAddress: String
) : AuthInterceptor(deviceId, agentPhrase, accountDao, authManager, emailAddress) {

    override fun extraHeaders(): List<NullSafePair> {
        val extraHeaders = mutableListOf<NullSafePair>()
        try {
            val accessToken = authManager.acquireAccessToken(emailAddress)

            val authSession = AuthSession(emailAddress, accessToken)

            // The header is added only when the session has a user and a token.
            if (authSession.isValid) {
                extraHeaders.run {
                    //Authorization
                    add(NullSafePair("Authorization", authSession.authorizationHeader))
                }
            }
        } catch(e: ServerException){
            // A ServerException from the token fetch is rethrown as MailIoException with the same
            // code, which aborts the request.
            throw MailIoException(e.code,e.message)
        }catch (e: Exception) {
            // Any other failure is only logged, so the request still goes out without an
            // Authorization header.
            LogWriter.error("Fail to get AccessToken", -1, e.message.toString())
        }
        return extraHeaders
    }

}

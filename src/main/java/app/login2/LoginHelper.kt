/*
 * Runs an OAuth login for one email address. startLogin stores the address, turns loading on and
 * asks AuthManager for discovery data for the part after "@". On success, discoverySuccess builds
 * an AppAuth authorization request from the discovery's mail URL and hands its URI to Navigator.
 * On failure, loading is cleared and the error code goes to failedDiscovery. onTokenReceived later
 * wraps the returned tokens and discovery URLs into a PromptToken and reports either an error or
 * success. startLogin must run first, because emailAddress is lateinit and every email-based value
 * reads it.
 */
package app.login2

import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import androidx.lifecycle.MediatorLiveData
import app.auth.AuthManager
import app.auth2.DiscoveryDto
import app.auth2.ErrorCode
import app.session.OAuthToken
import app.session.PromptToken
import app.session.ServerException
import app.session.SessionListener
import io.reactivex.disposables.Disposable
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration

class LoginHelper(
    private val context: Context,
    private val navigator: Navigator,
    private val authManager: AuthManager,
    private val promptCallback: SessionListener,
    private val authManagerTransfer: LoginHost,
    private val failedDiscovery: (ErrorCode) -> Unit
) {

    /**
     * Set only by discoverySuccess; while it is null, onTokenReceived fills the mail server with
     * an empty string and the other servers with null.
     */
    private var discoveryDto: DiscoveryDto? = null
    private lateinit var emailAddress: String
    /**
     * Is false after init, true while discovery runs, and false again after discovery fails or a
     * token check fails.
     */
    val loadingState = MediatorLiveData<Boolean>()

    fun logout() {
        val cookieManager: CookieManager = CookieManager.getInstance()
        // A null callback means nothing is told when removal ends; flush then writes the cleared
        // cookie store to storage before navigation.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
        navigator.onLogout()
    }

    fun startLogin(emailAddress: String): Disposable {
        this.emailAddress = emailAddress
        setLoading(true)
        return authManager.getDiscovery(
            domainPart,
            {
                discoverySuccess(it)
            },
            {
                discoveryFailed(it)
            }
        )
    }

    private fun discoveryFailed(
        errorCode: ErrorCode
    ) {
        setLoading(false)
        failedDiscovery.invoke(errorCode)
    }

    private fun discoverySuccess(
        discovery: DiscoveryDto
    ) {
        discoveryDto = discovery
        val baseUrl = discoveryDto?.mailResourceUrl.orEmpty()
        // For "a@b" with an empty mail URL, this yields the relative path
        // "/api/v2/oauth/callback/b".
        val redirectUri = Uri.parse("${baseUrl}/api/v2/oauth/callback/${domainPart}")
        val authEndpoint = Uri.parse("${baseUrl}/api/v2/oauth/authorize/${domainPart}")
        val tokenEndpoint = Uri.parse("${baseUrl}/api/v2/oauth/token/${domainPart}")
        val configuration = AuthorizationServiceConfiguration(authEndpoint, tokenEndpoint)
        val authRequest = AuthorizationRequest
            .Builder(
                configuration,
                "test-client",
                "code",
                redirectUri
            )
            .setAdditionalParameters(mapOf("userid" to localPart))
            .build()
        navigator.openAuthPage(authRequest.toUri())
    }

    /**
     * This is recomputed from emailAddress on each read, so it throws if startLogin has not yet
     * set the address.
     */
    private val domainPart: String
        get() = extractEmailPart(emailAddress, 1)

    private val localPart: String
        get() = extractEmailPart(emailAddress, 0)

    /**
     * Property initializers and init blocks run in source order, so loadingState already exists
     * here.
     */
    init {
        loadingState.setValue(false)
    }

    // type 0 selects the part before "@", type 1 the part after it
    private fun extractEmailPart(email: String, type: Int): String {
        // Without "@", both parts are "". With "a@b@c", the split gives ["a","b","c"], so the
        // domain is "b" and "c" is dropped.
        if (!email.contains("@")) {
            return ""
        }
        return when (type) {
            0 -> splitByDelimiter(email, "@")[0]
            1 -> splitByDelimiter(email, "@")[1]
            else -> ""
        }
    }

    private fun splitByDelimiter(text: String, delimiter: String): List<String> {
        // extractEmailPart has already checked for "@", so the text here is non-empty and the
        // split has at least two elements.
        if (text.isEmpty()) return emptyList()
        if (delimiter.isEmpty()) return emptyList()
        return try {
            text.split(delimiter)
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun onTokenReceived(
        accessToken: String,
        atLife: Long,
        refreshToken: String,
        rtLife: Long
    ) {

        // Lifetimes are multiplied by 1000; for example, 3600 becomes 3600000.
        val oAuthToken = OAuthToken(
            accessToken = accessToken,
            refreshToken = refreshToken,
            accessExpire = atLife * 1000L,
            refreshExpire = rtLife * 1000L
        )

        // On a failed check, the code logs the error, reports it against the stored address,
        // clears loading and stops before building any PromptToken.
        if (!oAuthToken.isValid()) {
            val error = ServerException(
                code = 720005,
                message = "invalid token: $oAuthToken"
            )
            AuthManager.logger.error("LoginHelper", "", error)
            promptCallback.onError(
                email = emailAddress,
                throwable = error
            )
            setLoading(false)
            return
        }

        val promptToken = PromptToken(
            token = oAuthToken,
            server = discoveryDto?.mailResourceUrl.orEmpty(),
            domain = domainPart,
            calendarServer = discoveryDto?.calendarResourceUrl,
            caldavServer = discoveryDto?.caldavResourceUrl,
            memberServer = discoveryDto?.memberResourceUrl,
            worknoteServer = discoveryDto?.worknoteResourceUrl,
            taskServer = discoveryDto?.taskResourceUrl,
            easServer = discoveryDto?.easResourceUrl,
            driveServer = discoveryDto?.driveResourceUrl,
            archiveServer = discoveryDto?.archiveResourceUrl,
            subDomain = discoveryDto?.subDomain,
            sid = discoveryDto?.sid,
            webSocket = discoveryDto?.webSocketResourceUrl,
            pushServer = discoveryDto?.pushResourceUrl
        )

        if (!promptToken.isReady()) {
            val error = ServerException(
                code = 720005,
                message = "invalid Prompt token: $promptToken"
            )
            AuthManager.logger.error("LoginHelper", "", error)
            // Unlike the first check, this one reports the token's username instead of
            // emailAddress.
            promptCallback.onError(
                email = promptToken.token.username,
                throwable = error
            )
            setLoading(false)
            return
        }

        // LoginHost is told before the listener, and on this success path loading is left
        // unchanged.
        authManagerTransfer.showPrompt(promptToken.token.username, promptToken)
        promptCallback.onSuccess(promptToken.token.username, promptToken)
    }

    fun setLoading(active: Boolean) {
        // setValue follows LiveData's rule that it must be called on the main thread.
        loadingState.setValue(active)
    }

    companion object
}

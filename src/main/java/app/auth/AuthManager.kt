/*
 * Manages OAuth sessions per email address as a process-wide singleton. Prompt tokens are read
 * through a small in-memory cache backed by a TokenStore, refreshed over the network on demand,
 * downgraded by zeroing expiries, or removed. initialize must run before getInstance, which
 * otherwise throws. Every per-address operation synchronizes on the String returned by
 * internEmail, so calls for one address run one at a time while different addresses proceed in
 * parallel. Writes go to the store first and then the cache, and most failures evict the cache
 * entry so the next read falls back to the store.
 */
package app.auth

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.fragment.app.Fragment
import app.auth2.AuthApi
import app.auth2.AuthApiFactory
import app.auth2.DiscoveryDto
import app.auth2.ErrorClassifier
import app.auth2.ErrorCode
import app.auth2.UserAgentProvider
import app.log.DefaultSettings
import app.login2.LoginFragment
import app.login2.LoginHost
import app.login2.ServerModeManager
import app.login2.StartMode
import app.provider.AuthProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.session.LoginException
import app.session.LoginState
import app.session.LoginState.LoginStatus
import app.session.Logger
import app.session.OAuthToken
import app.session.PromptToken
import app.session.ServerException
import app.session.SessionListener
import app.session.TokenStore
import app.token2.DefaultTokenStore
import app.util2.ResponseParser
import com.tickaroo.tikxml.XmlDataException
import java.io.EOFException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Only initialize calls this constructor; context is kept for building API clients and reading the
 * server mode.
 */
class AuthManager private constructor(private val context: Context,
                                      private val userAgent: String,
                                      private val tokenStore: TokenStore,
                                      private val debugEnabled: Boolean,
                                      private val logger: Logger) {
    /**
     * Holds one String instance per distinct address, used as that address's lock; entries are
     * only ever added, so the list grows with the number of addresses seen.
     */
    private val knownEmails = ArrayList<String>()
    /**
     * The value obtained here is passed as the first argument to createAuthApi for every request,
     * both discovery and refresh.
     */
    private val serverUrl = UserAgentProvider.getUserAgent(context)
    /**
     * Shared by all addresses; it guards its own list with a monitor separate from the per-address
     * locks.
     */
    private val tokenCache = TokenCache()

    // Returns the singleton instance of this class
    companion object {
        private val defaultSettings = DefaultSettings()
        @Volatile
        private var INSTANCE: AuthManager? = null

        // Throws IllegalStateException until initialize has completed once.
        fun getInstance() = INSTANCE ?: throw IllegalStateException("AuthManager not initialized !")

        // Falls back to the shared DefaultSettings before initialization, so logging works without
        // an instance.
        val logger: Logger
            get() = INSTANCE?.logger ?: defaultSettings

        fun initialize(context: Context, userAgent: String, tokenStore: TokenStore?, enableDebug: Boolean, logger: Logger?) {
            // Double-checked locking with the @Volatile field means only the first call creates
            // the instance, and arguments passed on later calls are ignored.
            if (INSTANCE == null) {
                synchronized(this) {
                    // Calling this multiple times is safe
                    if (INSTANCE == null) {
                        // A null store falls back to DefaultTokenStore built from the same
                        // context.
                        val ts = tokenStore ?: DefaultTokenStore(context)
                        var cs = logger
                        // enableDebug reaches DefaultSettings only when no logger is supplied; a
                        // caller's logger is used as given.
                        if (cs == null) {
                            cs = defaultSettings
                            defaultSettings.setDebugEnabled(enableDebug)
                        }

                        INSTANCE = AuthManager(context, userAgent, ts, enableDebug, cs)
                    }
                }
            }
        }
    }

    // get oauth token.
    // refresh: refresh token
    @Throws(ServerException::class, LoginException::class)
    fun acquireAccessToken(emailAddress: String, refresh: Boolean = false): String {
        logger.debug("AuthManager", "acquireAccessToken: $emailAddress refresh=$refresh")
        // Lookup order is cache, then store. With refresh false, a ready token's access token is
        // returned without any network call.
        synchronized(internEmail(emailAddress)) {
            // 기존 등록된 토큰 필요
            var ph = tokenCache.getPrompt(emailAddress)
            if (ph == null) {
                ph = tokenStore.getHint(emailAddress)
            }
            logger.debug("AuthManager", "local token loaded")
            // 정행 로그인된 토큰인지 확인
            if (ph == null || !ph.isReady()) throw LoginException("token invalid")
            if (refresh) {
                try {
                    // The refreshed token is saved to the store before the cache is updated, and
                    // the cache keeps the rest of the prompt token, replacing only its token.
                    val newToken = refreshToken(ph)
                    logger.debug("AuthManager", "$emailAddress 's token updated.")
                    tokenStore.saveToken(emailAddress, newToken)
                    tokenCache.put(emailAddress, ph.copy(token = newToken))
                    return newToken.accessToken
                } catch (e: ServerException) {
                    tokenCache.removeEntry(emailAddress)
                    // readToken here throws LoginException if the store holds no token. Codes that
                    // are neither auth nor temporary fall out of this catch, and the method
                    // returns the old access token at the end.
                    if (ErrorClassifier.isAuthErrorCode(e.code)) {
                        // On an auth error code, the stored token is overwritten with both
                        // expiries set to zero. The method then throws, signalling that login is
                        // required.
                        val newToken = readToken(emailAddress, true)
                        tokenStore.saveToken(emailAddress, newToken)
                        logger.warn("AuthManager", "critical token error occurred on $emailAddress. prompt login required !")
                        throw LoginException("prompt login required")
                    } else if (ErrorClassifier.isTemporaryErrorCode(e.code)) {
                        logger.debug("AuthManager", "security error occurred on $emailAddress. error : $e")
                        // Rethrown as a new ServerException with the same code; a null message
                        // becomes an empty string.
                        throw ServerException(e.code, e.message ?: "")
                    }
                } catch (e: Exception) {
                    // Any other failure, including parse errors from refreshToken, is logged and
                    // swallowed, so the caller gets the existing access token. A LoginException
                    // thrown from the previous catch is not caught here.
                    tokenCache.removeEntry(emailAddress)
                    logger.error("AuthManager", "refresh token failure", e)
                }
            }
            return ph.token.accessToken
        }
    }

    fun getDiscovery(
            domain: String,
            discoverySuccess: (DiscoveryDto) -> Unit,
            discoveryFailed: (ErrorCode) -> Unit
    ): Disposable {

        // A new AuthApi is built for each call. The request runs on the IO scheduler and both
        // callbacks run on the Android main thread; disposing the returned Disposable stops them.
        val sub = newTokenRequest().fetchResourceServers(domain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    discoverySuccess(it)
                },
                        {t: Throwable ->
                            if (t is HttpException) {
                                // Every HTTP error status maps to INVALID_HOST, and the callback
                                // fires before the error body is read and logged.
                                discoveryFailed(ErrorCode.INVALID_HOST)
                                var errorResponse = t.response()?.errorBody()?.string()
                                if (errorResponse == null) {
                                    errorResponse = ""
                                }
                                logger.info("AuthManager", "Error Response $errorResponse")
                            } else if (t is UnknownHostException) {
                                // Throwables other than these two are also reported as
                                // NETWORK_ERROR.
                                discoveryFailed(ErrorCode.NETWORK_ERROR)
                            } else {
                                discoveryFailed(ErrorCode.NETWORK_ERROR)
                            }
                            logger.info("AuthManager", "Discovery Server Error $t")
                        })
        return sub
    }

    fun acquireUserLogin(loginViewType: StartMode = StartMode.INIT, logoDrawable: Drawable, logoText: String,
                         cb: SessionListener, promptToken: PromptToken? = null, startSupportActivity: () -> Unit,
                         emailPassThrough: String? = "",
                         auto: Boolean = false): Fragment {
        logger.debug("AuthManager", "acquireUserLogin")
        // The anonymous LoginHost adapts the arguments: emailPassThrough picks the AuthProvider
        // (null is treated as empty), auto sets signup visibility, and startSupportActivity
        // becomes the close callback.
        return LoginFragment.create(this, cb, object : LoginHost {
            override val icon: Drawable
                get() = logoDrawable
            override val title: String
                get() = logoText
            override val provider: AuthProvider
                get() = AuthProvider.fromValue(emailPassThrough?:"")
            override val introMode: StartMode
                get() = loginViewType

            override fun showPrompt(emailAddress: String, token: PromptToken) {
                // Saves under the token's own username, not the emailAddress argument, so the
                // cache and store key come from the token.
                savePromptToken(token.token.username, token)
            }

            override val isSignupVisible: Boolean
                get() = auto
            override val closeCallback: () -> Unit
                get() = startSupportActivity

        }, promptToken)
    }

    // check oauth login status
    fun getLoginStatus(emailAddress: String): LoginState {
        logger.debug("AuthManager", "getLoginStatus: $emailAddress")

        // Reads the cache and then the store under the address lock. A missing or incomplete token
        // gives NOT_LOGGED and a ready one gives LOGGED. Anything else gives EXPIRED and evicts
        // the cache entry, so the next call rereads the store.
        synchronized(internEmail(emailAddress)) {
            try {
                // 기존 등록된 토큰 필요
                var ph = tokenCache.getPrompt(emailAddress)
                if (ph == null) {
                    ph = tokenStore.getHint(emailAddress)
                }
                if (ph == null || ph.isIncomplete()) {
                    return LoginState(LoginStatus.NOT_LOGGED)
                }
                if (ph.isReady()) {
                    return LoginState(LoginStatus.LOGGED, ph)
                } else {
                    tokenCache.removeEntry(emailAddress)
                    logger.warn("AuthManager", "token was broken: $emailAddress")
                    return LoginState(LoginStatus.EXPIRED, ph)
                }
            } catch (e: LoginException) {
                // Exceptions from the lookups evict the entry, are logged, and end in NOT_LOGGED
                // below instead of propagating.
                tokenCache.removeEntry(emailAddress)
                logger.error("AuthManager", "token not found", e)
            } catch (e: Exception) {
                tokenCache.removeEntry(emailAddress)
                logger.error("AuthManager", "token was broken", e)
            }
        }
        return LoginState(LoginStatus.NOT_LOGGED)
    }


    // return userAgent configured
    fun userAgentValue() = userAgent

    // logs an error through the configured logger
    fun logError(tag: String, message: String, throwable: Throwable) = logger.error(tag, message, throwable)

    // invalidate one, all same token
    fun invalidate(emailAddress: String, allToken: Boolean): Boolean {
        logger.debug("AuthManager", "invalidate: $emailAddress")

        // With allToken false only the access expiry is zeroed; with true the refresh expiry is
        // zeroed too. The downgraded token is saved back rather than deleted.
        synchronized(internEmail(emailAddress)) {
            tokenCache.removeEntry(emailAddress)
            // readToken throws LoginException when the store has no token, and that happens
            // outside the try, so it propagates instead of returning false.
            val ph = readToken(emailAddress, allToken)
            try {
                tokenStore.saveToken(emailAddress, ph)
            } catch (e: Exception) {
                logger.error("AuthManager", "token invalidate failure", e)
                return false
            }
        }
        return true
    }

    // load prompt token reference or prompt token store
    fun loadPromptToken(emailAddress: String): PromptToken {
        logger.debug("AuthManager", "loadPromptToken: $emailAddress")

        synchronized(internEmail(emailAddress)) {
            // Returns the cached entry if present, otherwise the store's hint; a hint read from
            // the store is not added to the cache.
            val ph = tokenCache.getPrompt(emailAddress)
            if (ph != null) return ph
            return tokenStore.getHint(emailAddress) ?: throw LoginException("prompt token not found")
        }
    }

    fun removeToken(emailAddress: String) {
        logger.debug("AuthManager", "isTokenExpired: $emailAddress")

        synchronized(internEmail(emailAddress)) {
            try {
                // The cache entry is evicted in finally, so it is gone even when the store removal
                // fails and is only logged.
                tokenStore.remove(emailAddress)
            } catch (e: Exception) {
                logger.error("AuthManager", "remove failure.", e)
            } finally {
                tokenCache.removeEntry(emailAddress)

            }

        }
    }

    fun reset() {
        // Locks the instance monitor, which internEmail also uses, rather than any per-address
        // lock. The cache is cleared even if the store reset throws.
        synchronized(this) {
            try {
                tokenStore.reset()
            } catch (e: Exception) {
                logger.error("AuthManager", "reset failure.", e)
            } finally {
                tokenCache.clear()
            }
        }
    }


    // save prompt token to token store and cache
    fun savePromptToken(emailAddress: String, token: PromptToken) {
        logger.debug("AuthManager", "savePromptToken: $emailAddress")

        synchronized(internEmail(emailAddress)) {
            // The store is written first: if saveHint throws, the exception propagates and the
            // cache keeps its previous entry.
            tokenStore.saveHint(emailAddress, token)
            tokenCache.put(emailAddress, token)
        }
    }


    // returns one shared lock object per email address
    @Synchronized
    private fun internEmail(emailAddress: String): String {
        // @Synchronized makes lookup and insertion one step, so every caller with an equal address
        // gets the same stored object. The String rebuilt from UTF-8 bytes is a separate instance
        // from the caller's argument.
        knownEmails.forEach() {
            if (it == emailAddress) return it
        }
        val newEmailAddress = emailAddress.toByteArray(Charsets.UTF_8).toString(Charsets.UTF_8)
        knownEmails.add(newEmailAddress)
        return newEmailAddress
    }

    private fun newTokenRequest(): AuthApi {
        // Built fresh on each call, reading the server mode each time, so a mode change applies to
        // the next request.
        return AuthApiFactory().createAuthApi(serverUrl, userAgent, ServerModeManager.loadMode(context), debugEnabled)
    }

    private fun readToken(emailAddress: String, allToken: Boolean): OAuthToken {
        // Throws LoginException if nothing is stored. Otherwise it returns a downgraded copy and
        // leaves the store untouched until the caller saves it.
        return copyWithFlags(tokenStore.read(emailAddress) ?: throw LoginException("token not found"), allToken)

    }

    private fun copyWithFlags(oauth: OAuthToken, allToken: Boolean): OAuthToken {
        return if (allToken) {
            oauth.copy(accessExpire = 0, refreshExpire = 0)
        } else {
            oauth.copy(accessExpire = 0)
        }
    }

    @Throws(XmlDataException::class, EOFException::class, ServerException::class)
    private fun refreshToken(ph: PromptToken): OAuthToken {
        // execute() blocks the calling thread, which still holds the address lock. The request
        // sends the host parsed from ph.server, the domain and the stored refresh token.
        val response = newTokenRequest().requestToken(extractHost(ph.server),
                ph.domain, "refresh_token",
                "test-client", ph.token.refreshToken).execute()

        // An error body is parsed and rethrown as a ServerException carrying the server's code,
        // which acquireAccessToken then classifies.
        if (!response.isSuccessful) {
            val errResponse = ResponseParser.parseResponse(response.errorBody())
            throw ServerException(errResponse.error.getCode(), "token refresh failure. ${errResponse.error.getCode()} ${errResponse.error.getMessage()}, $errResponse")
        }

        val tokenResponse = response.body()
        logger.debug("AuthManager", "getNewToken response.isSuccessful ")

        if (tokenResponse != null) {
            val nt = OAuthToken.fromTokenDto(tokenResponse)
            if (nt != null) {
                return nt
            }
        }

        // Reached when the body is null or fromTokenDto returns null; this fixed code goes through
        // the same classification in acquireAccessToken.
        throw ServerException(720005, "empty response")
    }

    private fun extractHost(str: String): String {
        val server = Uri.parse(str)
        // A string with no scheme parses with a null host, so an empty host is sent.
        return server.host ?: ""
    }


    /**
     * A list of address and token pairs searched linearly. put removes any existing pair first, so
     * each address has at most one. Every public method locks the list itself.
     */
    private class TokenCache {
        private var entries: MutableList<Pair<String, PromptToken>> = ArrayList()

        /**
         * Not locked itself; every caller already holds the entries monitor.
         */
        private fun findEntry(emailAddress: String): Pair<String, PromptToken>? {
            entries.forEach {
                if (it.first == emailAddress) return it
            }
            return null
        }

        fun getPrompt(emailAddress: String): PromptToken? {
            synchronized(entries) {
                return findEntry(emailAddress)?.second
            }
        }

        fun removeEntry(emailAddress: String) {
            synchronized(entries) {
                val row = findEntry(emailAddress)
                if (row != null)
                    entries.remove(row)
            }
        }

        fun clear() {
            synchronized(entries) {
                entries.clear()
            }
        }

        fun put(emailAddress: String, ph: PromptToken) {
            synchronized(entries) {
                val row = findEntry(emailAddress)
                if (row != null) entries.remove(row) // delete and switch
                entries.add(Pair(emailAddress, ph))
            }
        }

    }

}

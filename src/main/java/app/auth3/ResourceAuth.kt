/*
 * Builds per-account request authentication. create captures the device id and user agent derived
 * from the context. withEmailAddress must run before authInterceptor is read, because it is the
 * only place that sets that lateinit property, binding an AccessTokenInterceptor to one email
 * address.
 */
package app.auth3

import account.store.ContactDao
import android.content.Context
import api.AccessTokenInterceptor
import api.AuthInterceptor
import app.auth.AuthManager
import app.support2.DeviceIdProvider
import app.support2.UserAgent

/**
 * The constructor is private, so instances come only from create.
 */
class ResourceAuth private constructor(
    context: Context,
    private val resourceUrl: String,
    private val accountDao: ContactDao,
    private val authManager: AuthManager
) {

    private val clientId = DeviceIdProvider.getDeviceId(context)
    private val clientVersion = UserAgent.getUserAgent(context)

    /**
     * Reading this before withEmailAddress throws UninitializedPropertyAccessException, and each
     * withEmailAddress call replaces the previous interceptor.
     */
    lateinit var authInterceptor: AuthInterceptor
        private set

    fun withEmailAddress(emailAddress: String): ResourceAuth = apply {
        this.authInterceptor = AccessTokenInterceptor(clientId, clientVersion, accountDao, authManager, emailAddress)
    }

    /**
     * Returns the resourceUrl given to create, unchanged.
     */
    fun extraHeaders(): String {
        return resourceUrl
    }

    companion object {

        fun create(context: Context, resourceUrl: String, accountDao: ContactDao, authManager: AuthManager): ResourceAuth {
            return ResourceAuth(context, resourceUrl, accountDao, authManager)
        }

    }
}

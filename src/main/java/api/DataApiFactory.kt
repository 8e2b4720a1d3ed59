/*
 * Builds the ApiService for an account and a category, choosing a base URL from account fields
 * unless one is passed in. The service wraps a ResourceAuth created for that URL. It also checks,
 * through AuthManager, that the account's stored token is logged in. getApi is synchronized, which
 * serializes access to cachedApi and lastRequestApiType across threads.
 */
package api

import account.store.ContactDao
import android.content.Context
import app.auth.AuthManager
import app.auth3.ResourceAuth
import app.log.LogWriter
import app.session.LoginState
import app.support2.AppUtils
import app.task.MailApiException
import com.dallanor.aeolos.model.MpAccount
import progress.ProgressListener

class DataApiFactory (
    private val context: Context,
    private val dao: ContactDao,
    val authManager: AuthManager)
{
    private var lastRequestApiType: ApiCategory = ApiCategory.MAIL
    private var cacheEnabled = true


    private var cachedApi: ApiService? = null

    @Synchronized
    fun getApi(account: MpAccount, requestApiType: ApiCategory, progressListener: ProgressListener? = null, baseUrl: String? = null, latency: Timeout = Timeout.VERY_SLOW): ApiService {
        if (!cacheEnabled) {
            cachedApi = null
        }

        //invalidate an existing api in case of new api type
        if (lastRequestApiType != requestApiType) {
            cachedApi = null
        }

        if (progressListener != null) {
            cachedApi = null
        }

        LogWriter.verbose("DataApiHelper", account.id, "create DataApi")
        cachedApi = buildApi(account, requestApiType, progressListener, baseUrl, latency)
        lastRequestApiType = requestApiType
        ensureLoggedIn(account.refreshToken.orEmpty())

        return cachedApi ?: throw MailApiException(50000020, "failed to get a remote caller")
    }

    @Throws(MailApiException::class)
    private fun ensureLoggedIn(token:String){

        // Only LoginStatus.LOGGED passes. Any other state, including the one for an empty token
        // passed from a missing refreshToken, raises code 50100104.
        val status = authManager.getLoginStatus(token)

        if(status.status != LoginState.LoginStatus.LOGGED) {
            throw MailApiException(
                50100104, "auth token unavailable"
            )
        }
    }

    private fun buildApi(
        account: MpAccount,
        requestApiType: ApiCategory,
        progressListener: ProgressListener?,
        baseUrl: String?,
        latency: Timeout
    ): ApiService {

        // A baseUrl passed in always wins. Otherwise CALENDAR, DRIVE and CALDAV each read their
        // own account field, and every other category uses account.domain, passed through
        // AppUtils.ensureHttps.
        val url = when (requestApiType) {
            ApiCategory.CALENDAR -> baseUrl ?: AppUtils.ensureHttps(account.timeZone)
            ApiCategory.DRIVE -> baseUrl ?: AppUtils.ensureHttps(account.locale)
            ApiCategory.CALDAV -> baseUrl ?: AppUtils.ensureHttps(account.signature)
            else -> baseUrl ?: AppUtils.ensureHttps(account.domain)
        }

        // The auth handler gets account.refreshToken as its email address, and an empty string if
        // that is null.
        return ApiFactory.createApi(
            ResourceAuth.create(context,url.orEmpty(),dao,authManager).withEmailAddress(account.refreshToken.orEmpty()),
            requestApiType, progressListener, latency)
    }

}

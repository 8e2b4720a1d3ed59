/*
 * Refreshes the access token of an account that is already stored. It forces a token refresh
 * through AuthManager, loads the resulting prompt token, hands it to later loaders via
 * ExtraLoginParam, derives the capability from the token's scopes and records the time in
 * RepositoryPrefs. Failures leave as MailApiException or MailIoException, so the runner can read a
 * code from them.
 */
package app.login5

import account.store.ContactDao
import app.auth.AuthManager
import app.config.ServerErrorMapper
import app.log.LogWriter
import app.prefs2.RepositoryPrefs
import app.session.ServerException
import app.support2.CrashLogger
import app.task.MailApiException
import app.task.MailIoException
import com.dallanor.aeolos.model.MpLoggedParam
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import org.koin.core.component.KoinComponent

/**
 * Update the token of an existing account model.
 */
class AccountUpdateOperation(

    private val dao: ContactDao,
    private val authManager: AuthManager

) : AccountLoader, KoinComponent {

    companion object {
        private const val TAG = "AccountUpdater"
    }

    override val order: Int get() = 1

    /**
     * Resolved from Koin on first use of cache, which happens only when the account row is found;
     * SYNCHRONIZED makes concurrent first reads share one instance.
     */
    private val cacheLazy = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<RepositoryPrefs>()
    }

    private val cache by cacheLazy

    override fun load(
            verified: MpLoggedParam,
            extra: ExtraLoginParam?,
            progress: MpProgressObserver?
    ): LoadResult {

        LogWriter.info(TAG, -1L, "auth token updater: ${verified.username}")
        CrashLogger.setUserDomain(verified.username)

        val startedAt = System.currentTimeMillis() // duration

        var accountId: Long

        try {

            // ---------------------------------------------------------------------------------------
            // <<< this will throw API exception. at here.
            authManager.acquireAccessToken(verified.username, refresh = true)
            val token = authManager.loadPromptToken(verified.username)
            if (!token.isReady()) {
                throw MailApiException(
                    50000003,
                    "invalid params"
                )
            }

            LogWriter.verbose(TAG, -1L, "update token: $token")

            // used for contacts rebuild checking.
            extra?.newPromptToken = token

            // A missing row throws 50000004, which the runner answers for UPDATE_ALL by removing
            // all stored accounts.
            val entity = dao.findByEmail(verified.username)
            if (entity != null) {

                // accountId is assigned only here; the else branch throws, so it is always set
                // after the try.
                accountId = entity.id

                // update
                entity.run {
                    capability = MpAccountCapability.fromScope(
                        token.token.primaryScope(), token.token.secondaryScope()
                    )
                }

                dao.deleteContact(entity)

                // update introspect-time.
                cache.setLastForceTokenUpdated(System.currentTimeMillis())

            } else {
                // this error will produced auto account-delete.
                throw MailApiException(50000004)
            }

        } catch (api: MailApiException) {
            // API errors pass through unchanged so their code reaches the runner.
            throw api

        } catch (session: ServerException) {
            // Server errors are mapped to app codes; the MailIoException thrown from this clause
            // isn't caught by the Exception clause below.
            val code = ServerErrorMapper.mapServerError(session.code)
            throw MailIoException(code, session.message)

        } catch (ex: Exception) {
            // Anything else becomes code 1 with the original exception as cause.
            throw MailApiException(
                1,
                "failed to update account", ex
            )
        }

        LogWriter.info(
            TAG, accountId,
            "account updated. elapsed: ${System.currentTimeMillis() - startedAt} ms"
        )

        progress?.advance()

        return LoadResult(verified.username, accountId)
    }
}

/*
 * Adds a new account during login. After checking that the username is non-empty, the prompt token
 * is ready and no stored account has that email, it builds a MailAccount from the token's server
 * addresses and scopes, inserts it through ContactDao, stores the token with AuthManager and
 * advances progress by its single step. The returned LoadResult carries the inserted row's id,
 * which the runner reports on success.
 */
package app.login5

import account.store.ContactDao
import app.auth.AuthManager
import app.log.LogWriter
import app.mail.model.MailAccount
import app.support2.CrashLogger
import app.task.MailApiException
import com.dallanor.aeolos.model.MpLoggedParam
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.v2.account.MpAccountCapability

/**
 * Save the [MailAccount] model to DB.
 */
class AccountSaveOperation(

    private val dao: ContactDao,
    private val authManager: AuthManager

) : AccountLoader {

    companion object {
        private const val TAG = "AccountSaver"
    }

    /**
     * One progress step, matching the single advance call below.
     */
    override val order: Int get() = 1

    @Throws(MailApiException::class)
    override fun load(
            verified: MpLoggedParam,
            extra: ExtraLoginParam?,
            progress: MpProgressObserver?
    ): LoadResult {

        LogWriter.info(TAG, -1L, "account save: ${verified.username}")

        // crash report user tracking.
        CrashLogger.setUserDomain(verified.username)

        val startedAt = System.currentTimeMillis() // duration

        // validations
        if (verified.username.isEmpty()) {
            throw MailApiException(
                50000003,
                "invalid input params"
            )
        }

        // Checked before the duplicate lookup, so a token that isn't ready fails with 50000003
        // even for an email that is already stored.
        val token = verified.promptToken
        if (!token.isReady()) {
            throw MailApiException(
                50000003,
                "dead token"
            )
        }

        LogWriter.verbose(TAG, -1L, "save token: $token")

        // check email-duplication.
        val entity = dao.findByEmail(verified.username)
        // The 50000027 thrown for a duplicate makes the runner's ADD error cleanup remove the
        // stored account with this email.
        if (entity != null) {
            LogWriter.error(
                TAG, -1L,
                "account already exist: ${verified.username}"
            )
            throw MailApiException(
                50000027,
                "failed to save account: ${verified.username}"
            )
        }

        // prepare model

        val account = MailAccount(
            emailAddress = verified.username,
            mailResourceUrl = token.server,
            caldavResourceUrl = token.caldavServer,
            calendarResourceUrl = token.calendarServer,
            easResourceUrl = token.easServer,
            subDomain = token.subDomain,
            serverSid = token.sid,
            memberUrl = token.memberServer,
            pushUrl = token.pushServer,
            capability = MpAccountCapability.fromScope(token.token.primaryScope(), token.token.secondaryScope())
        )

        LogWriter.verbose(TAG, -1L, "insert account entity: ${verified.username}")

        // ==============================================================================
        val accountId = dao.insertContact(account) // <<<
        // ==============================================================================

        // FOR v2 )) prompt-token save
        authManager.savePromptToken(verified.username, token)

        // Reached only after both the insert and the token save returned; a throw from either
        // skips the progress step and the LoadResult.
        progress?.advance()

        LogWriter.info(
            TAG, accountId,
            "account saved. elapsed: ${System.currentTimeMillis() - startedAt} ms"
        )

        return LoadResult(verified.username, accountId)
    }
}

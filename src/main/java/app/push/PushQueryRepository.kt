/*
 * Login and logout requests for push notifications are turned into remote queries handed to
 * RemoteExecutor. Each request's inputs are wrapped in a function that builds its parameter object
 * later, so the query receives a builder rather than ready values. Login also needs the stored
 * account from the database, while logout only carries the url, email and uuid. The nested data
 * classes are the parameter shapes these builders and the setting query share.
 */
package app.push

import app.data.ResultProvider
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.pushdto.PushSettingDto
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource

class PushQueryRepository(
        private val database: MpDatabase
) {
    fun login(
            accountId: Long,
            url: String,
            email: String,
            uuid: String,
            token: String,
            host: String,
            settingLoader: PushSettingManager
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.info("MpPushQuery", -1L, "push login: $email, $uuid, $host")
        // The returned function is not run here, so the account lookup happens only when the query
        // invokes it.
        val featureProvider: () -> LoginParam = createLoginProvider(accountId, url, email, uuid, token, host)
        val query = PushLoginResource(database, featureProvider, settingLoader)
        return RemoteExecutor(query)
    }

    fun logout(
            accountId: Long,
            url: String,
            email: String,
            uuid: String
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.info("MpPushQuery", -1L, "push logout: $accountId, $email, $uuid")
        val featureProvider: () -> LogoutParam = createLogoutProvider(url, email, uuid)
        val query = PushLogoutResource(featureProvider)
        return RemoteExecutor(query)
    }

    private fun createLoginProvider(
            accountId: Long,
            url: String,
            email: String,
            uuid: String,
            token: String,
            host: String
    ): () -> LoginParam {
        return {
            // A missing account throws MailApiException at that later point, not when login is
            // called; a found account is packed together with the other five values.
            val account = database.accountStoreDao.findById(accountId)
                    ?: throw MailApiException(50000004)
            LoginParam(account, url, email, uuid, token, host)
        }
    }

    private fun createLogoutProvider(url: String, email: String, uuid: String): () -> LogoutParam {
        return {
            LogoutParam(url, email, uuid)
        }
    }

    /**
     * Holds the loaded account, not just its id, so the login query gets the full stored record.
     */
    data class LoginParam(val account: MpAccount, val url: String, val email: String, val uuid: String, val token: String, val host: String)
    data class LogoutParam(val url: String, val email: String, val uuid: String)
    /**
     * Built by PushSettingManager and consumed by PushSettingQuery.
     */
    data class SettingParam(val url: String, val settingDto: PushSettingDto)

    companion object
}

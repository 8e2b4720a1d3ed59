package app.calendar8

import api.DataApiFactory
import app.caldav2.HomeSetLoader
import app.caldav2.UserPrincipalLoader
import app.data.ResultProvider
import app.fetch.RemoteExecutor
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource

/**
 * Builds the deferred CalDAV discovery tasks: the current-user-principal, then its
 * calendar-home-set. As in CalendarQuery2, the account is read only when a task runs.
 */
class DiscoveryQuery(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory) {

    /**
     * 계정의 current-user-principal 경로를 읽는다.
     */
    fun readCurrentUserPrincipal(accountId: Long): ResultProvider<MpResource<String>> {
        return RemoteExecutor(UserPrincipalLoader(apiHelper, accountParamProvider(accountId)))
    }

    /**
     * principal 의 calendar-home-set 경로를 읽는다.
     */
    fun readCalendarHomeSet(accountId: Long, currentUserPrincipal: String): ResultProvider<MpResource<String>> {
        return RemoteExecutor(HomeSetLoader(apiHelper, accountParamProvider(accountId), currentUserPrincipal))
    }

    private fun accountParamProvider(accountId: Long): () -> AccountParam = {
        val account = database.accountStoreDao.findAccount(accountId) ?: throw MailApiException(50000004)
        AccountParam(account)
    }

    data class AccountParam(
        val account: MpAccount,
    )
}

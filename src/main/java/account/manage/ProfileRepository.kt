/*
 * Builds a remote-backed profile result provider for one account. observeProfile wraps a
 * ProfileReadSource in a RemoteExecutor and hands it a lambda rather than the account itself. The
 * account row is therefore read only when the source invokes the lambda, not when observeProfile
 * is called.
 */
package account.manage

import api.DataApiFactory
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpProfile
import com.dallanor.aeolos.model.MpResource
import app.data.ResultProvider
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.profile.ProfileReadSource
import app.task.MailApiException

class ProfileRepository(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory
) {
    /**
     * A missing account surfaces as MailApiException 50000004 at invocation time, not here.
     */
    private fun paramProvider(accountId: Long): () -> Param = {
        val mailAccount = database.accountStoreDao.findById(accountId)
            ?: throw MailApiException(50000004, "account not found")

        Param(
            account = mailAccount
        )
    }

    fun observeProfile(accountId: Long): ResultProvider<MpResource<MpProfile>> {
        LogWriter.info(TAG, -1, "readProfile")

        val accountParamProvider = paramProvider(accountId)

        val dataSource = ProfileReadSource(
            apiHelper,
            accountParamProvider
        )

        return RemoteExecutor(dataSource)
    }

    data class Param(
        val account: MpAccount
    )

    companion object {
        private const val TAG = "MpProfileQuery"
    }
}

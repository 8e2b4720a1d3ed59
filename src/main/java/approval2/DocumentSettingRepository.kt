/*
 * Builds a remote fetch of an account's document settings. loadSettings wraps a deferred account
 * lookup in a DocumentSettingSource and hands it to RemoteExecutor, which is returned as the
 * ResultProvider.
 */
package approval2

import api.DataApiFactory
import app.data.ResultProvider
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.eas.MpDocumentSetting

class DocumentSettingRepository(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
) {

    /**
     * Returns a lambda rather than a Param, so the account is read only when the lambda runs. Each
     * run queries the DAO again and throws MailApiException when no account matches accountId.
     */
    private fun createAccountProvider(accountId: Long): () -> Param {
        return {
            val account = database.accountStoreDao.getContact(accountId)
            if (account == null) {
                throw MailApiException(50000004)
            }
            Param(account)
        }
    }

    data class Param(val account: MpAccount)

    fun loadSettings(
        accountId: Long,
        refresh: Boolean
    ) : ResultProvider<MpResource<MpDocumentSetting>> {
        /**
         * refresh is only logged and does not change how the provider is built.
         */
        LogWriter.info(TAG, accountId, "loadSettings: $refresh")
        val defaultProvider = createAccountProvider(accountId)
        val dataProvider = DocumentSettingSource(apiHelper, defaultProvider)
        return RemoteExecutor(dataProvider)
    }

    companion object {
        private const val TAG = "MpApprovalSettingQuery"
    }
}

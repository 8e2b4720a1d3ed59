/*
 * Builds remote-fetch providers for four address book setting resources of one account. Each read
 * method passes a loader or fetcher, plus a parameter-building lambda, to a RemoteExecutor and
 * returns that executor. The read methods never invoke the lambda themselves, so the account
 * lookup and its failure happen only when a loader asks for parameters.
 */
package addressbook

import api.DataApiFactory
import app.data.ResultProvider
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpCompanyFolderPermission
import com.dallanor.aeolos.model.v2.contacts.MpConfiguration
import com.dallanor.aeolos.model.v2.contacts.MpPublicFolderPermission
import com.dallanor.aeolos.model.v2.contacts.MpRestrictedFields

class AddressBookSettingQuery constructor(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory
) {
    /**
     * Returns a lambda rather than a Param, so each invocation reads the account from the database
     * again. A missing account throws MailApiException with code 50000004 instead of producing a
     * Param with no account.
     */
    private fun createParamBuilder(accountId: Long): () -> Param {
        return {
            val account = database.accountStoreDao.getAccount(accountId)
                ?: throw MailApiException(50000004)
            Param(account)
        }
    }

    /**
     * Read company folder permission.
     *
     * @return never return null;
     */
    fun readCompanyFolderPermission(accountId: Long): ResultProvider<MpResource<MpCompanyFolderPermission>> {
        // Only the two permission reads write a verbose log entry; the configuration and
        // restricted-field reads do not.
        LogWriter.verbose("AddrBookSettingQuery", accountId, "readCompanyFolderPermission")
        val paramBuilder = createParamBuilder(accountId)
        val ops = CompanyFolderPermissionFetcher(apiHelper, paramBuilder)
        return RemoteExecutor(ops)
    }

    /**
     * Read configuration.
     *
     * @return never return null.
     */
    fun readConfiguration(accountId: Long): ResultProvider<MpResource<MpConfiguration>> {
        val paramBuilder = createParamBuilder(accountId)
        val fetcher = ConfigurationLoader(apiHelper, paramBuilder)
        return RemoteExecutor(fetcher)
    }

    /**
     * Read public folder permission.
     *
     * @return never return null;
     */
    fun readPublicFolderPermission(accountId: Long): ResultProvider<MpResource<MpPublicFolderPermission>> {
        LogWriter.verbose("AddrBookSettingQuery", accountId, "readPublicFolderPermission")
        val paramBuilder = createParamBuilder(accountId)
        val loader = PublicFolderPermissionLoader(apiHelper, paramBuilder)
        return RemoteExecutor(loader)
    }

    /**
     * Read restricted fields.
     *
     * @return never return null
     */
    fun readRestrictedFields(accountId: Long): ResultProvider<MpResource<MpRestrictedFields>> {
        val paramBuilder = createParamBuilder(accountId)
        val loader = RestrictedFieldsLoader(apiHelper, paramBuilder)
        return RemoteExecutor(loader)
    }

    /**
     * Carries the account resolved by createParamBuilder; CompanyFolderPermissionFetcher uses it
     * to get the settings API for that account.
     */
    data class Param(val account: MpAccount)

    companion object
}

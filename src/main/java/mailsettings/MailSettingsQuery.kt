/*
 * Entry point for reading four kinds of per-account mail settings: mailbox, read/write, secure key
 * and signature. Each read method logs the request, builds a deferred account lookup and hands it
 * to the matching fetcher. It then returns that fetcher wrapped in a RemoteExecutor, typed as a
 * ResultProvider. accountProvider only builds the lookup, which runs when the fetcher's
 * buildParams calls it.
 */
package mailsettings

import api.DataApiFactory
import app.data.ResultProvider
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.MpMailSignatureInfo
import com.dallanor.aeolos.model.v2.settings.MpSettingMailReadWrite
import com.dallanor.aeolos.model.v2.settings.MpSettingMailbox

class MailSettingsQuery(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
) {
    companion object

    data class Param(val account: MpAccount)

    /**
     * Returns a lambda rather than a Param. The database lookup therefore runs each time a fetcher
     * invokes it, not when the read method is called.
     */
    private fun accountProvider(accountId: Long): () -> Param {
        return {
            // An unknown account id surfaces as a MailApiException thrown from inside the lambda.
            val account = database.accountStoreDao.findById(accountId) ?: throw MailApiException(50000004)
            Param(account)
        }
    }

    fun readMailBox(accountId: Long): ResultProvider<MpResource<MpSettingMailbox>> {
        LogWriter.info("MpMailSettingsQuery", accountId, "readMailMailBox")
        val defaultParam = accountProvider(accountId)
        val fetcher = MailBoxFetcher(apiHelper, defaultParam)
        return RemoteExecutor(fetcher)
    }

    fun readMailReadWrite(accountId: Long): ResultProvider<MpResource<MpSettingMailReadWrite>> {
        LogWriter.info("MpMailSettingsQuery", accountId, "readMailReadWrite")
        val defaultParam = accountProvider(accountId)
        val fetcher = ReadWriteFetcher(apiHelper, defaultParam)
        return RemoteExecutor(fetcher)
    }

    fun readSecureKey(accountId: Long): ResultProvider<MpResource<String>> {
        LogWriter.info("MpMailSettingsQuery", accountId, "readMailSecureKey")
        val defaultParam = accountProvider(accountId)
        val fetcher = SecureKeyFetcher(apiHelper, defaultParam)
        return RemoteExecutor(fetcher)
    }

    fun readSignature(accountId: Long): ResultProvider<MpResource<MpMailSignatureInfo>> {
        LogWriter.info("MpMailSettingsQuery", accountId, "readMailSignature")
        val defaultParam = accountProvider(accountId)
        val fetcher = SignatureFetcher(apiHelper, defaultParam)
        return RemoteExecutor(fetcher)
    }

}

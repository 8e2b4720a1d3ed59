/*
 * Builds the remote operations that read, add and remove blocked spam entries for one account.
 * Each public method logs its name with the account id and makes a supplier that resolves the
 * account from the database. It then wraps a query object holding that supplier in a
 * RemoteExecutor, which it returns as a ResultProvider. The account lookup itself waits until the
 * query's buildParams calls the supplier.
 */
package spam.setting

import api.DataApiFactory
import app.data.ResultProvider
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.settings.spam.SpamBlockedDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource

class SpamSettingQuery(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory
) {

    companion object

    data class Param(
        val account: MpAccount
    )

    // The account is looked up only when the query runs; a missing account fails with code 50000004.
    private fun accountLoader(accountId: Long): () -> Param {
        /**
         * Each call of the returned lambda does a fresh database lookup and builds a new Param.
         */
        return {
            Param(
                database.accountStoreDao.findById(accountId) ?: throw MailApiException(50000004)
            )
        }
    }

    fun readSpamBlocked(accountId: Long): ResultProvider<MpResource<List<SpamBlockedDto>>> {
        LogWriter.info("MpSpamSettingQuery", accountId, "readSpamBlocked")

        val loader = accountLoader(accountId)

        return RemoteExecutor(
            SpamReadQuery(
                apiHelper,
                loader
            )
        )
    }

    fun postSpamBlocked(accountId: Long, recipient: String): ResultProvider<MpResource<SpamBlockedDto>> {
        LogWriter.info("MpSpamSettingQuery", accountId, "postSpamBlocked")

        val loader = accountLoader(accountId)

        return RemoteExecutor(
            SpamPostQuery(
                apiHelper,
                loader,
                recipient
            )
        )
    }


    /**
     * Here id becomes the delete query's recipientId and is passed straight to deleteSpamBlocked.
     */
    fun deleteSpamBlocked(accountId: Long, id: Long): ResultProvider<MpResource<Boolean>> {
        LogWriter.info("MpSpamSettingQuery", accountId, "deleteSpamBlocked")

        val loader = accountLoader(accountId)

        return RemoteExecutor(
            SpamDeleteQuery(
                apiHelper,
                loader,
                id
            )
        )
    }

}

/*
 * Writes localized display names into reserved folders and contacts, then rebuilds the data
 * derived from them for every stored account. prepare loads the labels from the Android context.
 * request returns a lambda that writes each resolved label into the folder, contact and
 * contact-folder tables. For every account id it then rebuilds folder paths, public group paths
 * and meta groups, in that order. Any exception becomes a failed QueryResult, and buildError logs
 * the failure and yields false.
 */
package app.contacts.sync

import android.content.Context
import app.contact.SearchChip
import app.core.ContactSortKeys
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import contact.group.ContactPathBuilder
import contact.folder.ContactMetaGroupLocalQuery
import entity.ContactFolderLabels

class ContactI18nUpdater(
    private val context: Context,
    private val database: MpDatabase,
    private val searchChip: SearchChip
) : ExecutorOps<Unit, Boolean, Boolean> {

    /**
     * Never assigned, so every QueryParam and QueryResult here carries -1.
     */
    private var accountId: Long = -1L

    override fun prepare(param: Unit) {
        ContactFolderLabels.loadLabels(context)
    }

    private fun updateFolderTypes(accounts: List<Long>) {
        val builder = ContactPathBuilder(database)
        for (accountId in accounts) {
            // Every supported folder type is rebuilt for each account. The work grows with
            // accounts × folder types.
            for (folderType in ContactPathBuilder.supportedFolderTypes) {
                builder.rebuildPath(accountId, folderType)
            }
        }
    }

    private fun refreshContactIndex(accounts: List<Long>) {
        val builder = PublicGroupPathBuilder(database)
        for (accountId in accounts) {
            builder.rebuildGroupPath(accountId)
        }
    }

    private fun rebuildMetaGroups(accounts: List<Long>) {
        for (accountId in accounts) {
            for (systemFolder in ContactMetaGroupLocalQuery.systemFolders) {
                LogWriter.verbose(
                    TAG, accountId,
                    "rebuild meta groups for $systemFolder"
                )
                // A new query object is built and run synchronously for each system folder.
                ContactMetaGroupLocalQuery(context, database).rebuild(
                    accountId, systemFolder).execute()
                // Called after each system folder, so it runs once per folder per account rather
                // than once in total.
                searchChip.cancel()
            }
        }
    }

    override fun request(param: Unit): () -> QueryResult<Boolean> {
        return {
            try {
                for ((syncParam, displayName) in ContactFolderLabels.resolvedLabels) {
                    LogWriter.verbose(
                        TAG, -1L,
                        "update i18n: $syncParam $displayName"
                    )
                    // The sort key comes from the localized name alone, so reserved folders sort
                    // by their translated label.
                    val sortKey = ContactSortKeys.sortKey(listOf(displayName))
                    database.folderDao.updateReservedFolderName(syncParam, displayName, sortKey)
                    database.contactDao.renameReserved(syncParam, displayName)
                    database.contactDao.renameFolder(syncParam, displayName)
                    database.contactFolderDao.renameReserved(syncParam, displayName)
                }
                val accounts = database.accountStoreDao.loadAccountIds()
                LogWriter.verbose(
                    TAG,
                    -1L, "update path for ${accounts.size} account(s)"
                )
                updateFolderTypes(accounts)
                refreshContactIndex(accounts)
                rebuildMetaGroups(accounts)

                QueryResult.success(accountId, true)
            } catch (ex: MailApiException) {
                QueryResult.create(
                    accountId, ex.errorCode, ex.message, false
                )
            } catch (ex: java.lang.Exception) {
                QueryResult.create(
                    accountId, 50000012, ex.message, false
                )
            }
        }
    }

    override fun buildResult(param: Unit, loaded: Boolean): Boolean {
        // Always true, whatever the loaded value; failures are reported only through QueryResult
        // and buildError.
        return true
    }

    override fun buildParam(): QueryParam<Unit> {
        return QueryParam(accountId, Unit)
    }

    override fun buildError(errorCode: Int, message: String): Boolean {
        LogWriter.error(
            TAG,
            -1L, "failed to update: $errorCode, $message")
        return false
    }

    companion object {
        private const val TAG = "ContactUpdateI18NStrings"
    }
}

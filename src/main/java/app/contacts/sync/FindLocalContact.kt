/*
 * Looks up the local row id of a contact by email address in the database. request returns a
 * deferred lambda that calls queryRowId. That lambda turns a positive row id into a success, and
 * turns no match or any exception into an error result. queryRowId walks every stored account and,
 * within each, a fixed list of folder types, and returns the first match it finds.
 */
package app.contacts.sync

import app.contact.LikePatternBuilder
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType

class FindLocalContact(
    private val database: MpDatabase,
    private val emailAddress: String,
    private val primaryOnly: Boolean = false,
) : ExecutorOps<String, MpResource<Long>, Long> {

    companion object {
        private const val TAG = "ContactFindLocalItem"
        /**
         * Used both when no row matches and when the lookup throws anything other than
         * MailApiException.
         */
        private const val ERROR_CODE_CONTACT_ITEM_NOT_FOUND_IN_LOCAL = 50000011

        private val SYNCED_FOLDER_TYPES = listOf(
            MpContactFolderType.COMPANY.value,
            MpContactFolderType.PUBLIC.value,
            MpContactFolderType.ORGANIZATION_WIDE.value,
            MpContactFolderType.DISTRIBUTION_GROUP.value,
            MpContactFolderType.PERSONAL.value,
            MpContactFolderType.EXTERNAL.value,
        )
    }

    /**
     * Every parameter, result and error is keyed by this constant -1.
     */
    private val localId: Long = -1

    override fun buildParam(): QueryParam<String> {
        return QueryParam(localId, emailAddress)
    }

    override fun buildError(errorCode: Int, message: String): MpResource<Long> {
        // On error the payload is -1, the same value queryRowId returns when nothing matches.
        return MpResource.error(localId, errorCode, message, -1L)
    }

    override fun prepare(param: String) {
    }

    override fun buildResult(param: String, loaded: Long): MpResource<Long> {
        return MpResource.success(localId, loaded)
    }

    override fun request(param: String): () -> QueryResult<Long> {
        // The lookup runs only when the returned lambda is invoked, not when request is called.
        return {
            try {
                val targetRowId = queryRowId(param)
                LogWriter.debug(TAG, -1, "found ?: $targetRowId")
                // A row id of 0 or below counts as not found. The MailApiException thrown here is
                // caught by the first catch below and turned into a result carrying its code.
                if (targetRowId > 0L) {
                    QueryResult.success(localId, targetRowId)
                } else {
                    throw MailApiException(
                        ERROR_CODE_CONTACT_ITEM_NOT_FOUND_IN_LOCAL,
                        "contact not found in local"
                    )
                }
            } catch (error: MailApiException) {
                LogWriter.debug(TAG, -1, "error: ${error.code}")
                QueryResult.create(localId, error.code, error.message)
            } catch (error: Exception) {
                LogWriter.debug(TAG, -1, "error: ${error.message}")
                QueryResult.create(
                    localId, ERROR_CODE_CONTACT_ITEM_NOT_FOUND_IN_LOCAL, error.message
                )
            }
        }
    }

    private fun queryRowId(param: String): Long {
        LogWriter.debug(TAG, -1, "try to find by email: $param")
        // The LIKE pattern only narrows the candidates. A match is then confirmed by exact,
        // case-sensitive string equality, so a substring hit alone is never returned.
        val likePattern = LikePatternBuilder.buildLikePattern(param, "%", "%")
        val accountList = database.accountStoreDao.loadAccountIds()
        // Accounts are tried in the order loadAccountIds gives them, then folder types in list
        // order. At most 1000 rows are read per account and folder type, so a match beyond that
        // limit in one folder is not seen.
        accountList.forEach { accountId ->
            SYNCED_FOLDER_TYPES.forEach { folderType ->
                database.contactDao.findContactsPage(
                    accountId = accountId,
                    typeValueList = intArrayOf(folderType),
                    term = likePattern,
                    limitSize = 1000
                ).filterNotNull().also { itemList ->
                    itemList.forEach {
                        // Primary emails are checked across the whole page before any secondary
                        // address, so within one page a primary match wins.
                        if (it.primaryEmail == param) return it.rowId
                    }
                    // also match secondary addresses unless only the primary one counts
                    if (!primaryOnly) {
                        itemList.forEach {
                            if (it.emailAddresses.any { it.address == param }) {
                                return it.rowId
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no account and folder type yields a match.
        return -1
    }
}

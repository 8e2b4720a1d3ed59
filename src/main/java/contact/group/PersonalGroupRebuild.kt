/*
 * Rebuilds, for one account, the "personal folder" meta rows and the contact rows that stand for
 * them. buildParam stores the account id in groupId, which buildError, buildResult and the request
 * lambda all report. prepare has to run before the lambda returned by request, because it deletes
 * the old PERSONAL_FOLDER meta rows and their contacts and fills folderName and scopeEnabled,
 * which the lambda reads. The lambda then walks the PERSONAL folders, sums contact counts per
 * folder path, and inserts one meta row and one contact row per folder.
 */
package contact.group

import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.settings.JsonHelper
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.settings.addressbook.ConfigurationDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.MpRowIdPath
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import entity.ContactEntity
import entity.ContactMetaEntity
import contact.folder.ContactMetaGroupLocalQuery.MetaGroupParam

class PersonalGroupRebuild(
    private val database: MpDatabase,
    private val paramBuilder: () -> MetaGroupParam
) : ExecutorOps<MetaGroupParam, MpResource<Boolean>, Boolean> {

    /**
     * Holds the account id, not a group id; it stays -1 until buildParam runs.
     */
    private var groupId = -1L

    private var folderName = ""
    /**
     * Chooses in request whether the path pattern gets a trailing %. prepare overwrites it on each
     * run and falls back to true when the configuration row or its isSyncEnabled is missing.
     */
    private var scopeEnabled = true // used when no configuration is stored

    companion object {
        private const val TAG = "PersonalGroupRebuild"
        private val metaTypeIds = intArrayOf(MpContactMetaType.PERSONAL_FOLDER.type)
    }

    override fun buildParam(): QueryParam<MetaGroupParam> {
        return paramBuilder()
            .let {
                groupId = it.account.id
                QueryParam(groupId, it)
            }
    }

    override fun buildError(error: Int, errorMsg: String): MpResource<Boolean> {
        return MpResource.error(groupId, error, errorMsg, false)
    }

    @Throws(MailApiException::class)
    override fun prepare(param: MetaGroupParam) {
        val accountId = param.account.id
        LogWriter.verbose(TAG, accountId, "onPreExecute")

        // The deletes come first so a rerun does not duplicate rows. Any exception here, from the
        // DAOs or from parsing the configuration, is rethrown as MailApiException code 50000012
        // with its message and cause kept.
        try {
            // 0. clear previously built meta groups
            database.contactMetaDao.deleteByType(accountId, MpContactMetaType.PERSONAL_FOLDER.type)
            database.contactDao.deleteByMetaTypes(accountId, metaTypeIds)

            //1. set group(display) name
            folderName = database.folderDao
                .getPrimaryFolder(accountId, MpContactFolderType.PERSONAL.value)
                ?.displayName
                ?: MpSystemContactFolder.PERSONAL.displayName

            //2. get personal scope
            scopeEnabled =
                database.domainDao.findByDomainName(accountId, "addressBook", "configuration")
                    ?.let {
                        JsonHelper
                            .fromJson(it.value, ConfigurationDto::class.java)
                            ?.isSyncEnabled
                    } ?: true
        }
        catch (e: Exception) {
            throw MailApiException(50000012, e.message, e)
        }
    }

    override fun request(param: MetaGroupParam): () -> QueryResult<Boolean> {
        return executor@{
            LogWriter.verbose(TAG, param.account.id, "getExecutor")
            val start = System.currentTimeMillis()

            val accountId = param.account.id

            // check capability
            if (!param.account.capability.addressBook) {
                // This check sits in the lambda, after prepare has already deleted the old rows,
                // so an account without addressBook ends up with no personal meta groups while
                // still getting success.
                LogWriter.info(TAG, accountId, "addressbook (personal) scope disabled ! skip meta group processing.")
                val elapsed = System.currentTimeMillis() - start
                LogWriter.info(TAG, accountId, "rebuild. elapsed: $elapsed ms")
                return@executor QueryResult.success(groupId, true)
            }

            // match subfolders too when the addressbook scope is enabled
            val scopeMatch = if (scopeEnabled) "%" else ""

            val folders = database
                .folderDao
                .getFoldersByType(accountId, MpContactFolderType.PERSONAL.value)

            folders.forEach { folder ->
                LogWriter.verbose(TAG, accountId, "[personal folder] meta group = ${folder.displayName}")

                // 1. count contacts of the folder (and its subfolders)
                val ipath = MpRowIdPath.serialize(folder.idPath)
                // The pattern is the serialized idPath plus scopeMatch, so a serialized path P
                // becomes "P%" when scopeEnabled is true and plain "P" otherwise. The counts of
                // every returned folder id are summed, giving 0 when none match.
                val count = database.folderDao
                    .getFolderIdsByPath(accountId, MpContactFolderType.PERSONAL.value, "$ipath$scopeMatch")
                    .sumOf { database.contactDao.countInFolder(it) }

                // 2. insert "personal folder"
                val metaId = database.contactMetaDao
                    .insert(
                        ContactMetaEntity.FACTORY
                            .create(
                                accountId,
                                MpContactMetaType.PERSONAL_FOLDER,
                                folder.id,
                                folder.displayName,
                                count,
                                folder.path,
                                folder.idPath
                            )
                    )
                // 3. insert "personal group"
                database.contactMetaDao
                    .findById(metaId)
                    ?.let {
                        // The meta row is re-read by its new id so the contact is built from the
                        // stored row under param.metaFolder.id. If findById returns null, no
                        // contact is inserted and the loop continues.
                        database.contactDao.insert(
                            ContactEntity
                                .fromFolderMeta(accountId, param.metaFolder.id, it, folderName)
                        )
                    }
            }

            val elapsed = System.currentTimeMillis() - start
            LogWriter.info(TAG, accountId, "rebuild. elapsed: $elapsed ms")

            return@executor QueryResult.success(groupId, true)
        }
    }

    /**
     * Ignores data and always reports success with true.
     */
    override fun buildResult(param: MetaGroupParam, data: Boolean): MpResource<Boolean> {
        return MpResource.success(groupId, true)
    }
}

/*
 * For one account, deletes and regenerates the "public folder" meta rows, with one contact row per
 * meta row. buildParam keeps the account id in groupId for every result and error. prepare clears
 * the PUBLIC_FOLDER meta rows and their contacts, then sets folderName and scopeEnabled. The
 * lambda from request depends on both, so prepare must come first. When the addressBook capability
 * is on, the lambda counts contacts under each PUBLIC folder's path, inserts a meta row with that
 * count, and adds a contact built from the stored meta row.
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

class PublicGroupRebuild(
    private val database: MpDatabase,
    private val paramBuilder: () -> MetaGroupParam
) : ExecutorOps<MetaGroupParam, MpResource<Boolean>, Boolean> {

    /**
     * Despite its name this is the account id; -1 means buildParam has not run yet.
     */
    private var groupId = -1L

    /**
     * Falls back to the system PUBLIC folder name when no primary PUBLIC folder exists; every
     * inserted contact gets this label.
     */
    private var folderName = ""
    private var scopeEnabled = true // used when no configuration is stored

    companion object {
        private const val TAG = "PublicGroupRebuild"
        private val metaTypeIds = intArrayOf(MpContactMetaType.PUBLIC_FOLDER.type)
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

        // Old rows are deleted before request inserts fresh ones, so repeated runs stay free of
        // duplicates. Every exception thrown in this block surfaces as MailApiException 50000012
        // with the original message and cause.
        try {
            // 0. clear previously built meta groups
            database.contactMetaDao.deleteByType(accountId, MpContactMetaType.PUBLIC_FOLDER.type)
            database.contactDao.deleteByMetaTypes(accountId, metaTypeIds)

            //1. set group(display) name
            folderName = database.folderDao
                .getPrimaryFolder(accountId, MpContactFolderType.PUBLIC.value)
                ?.displayName
                ?: MpSystemContactFolder.PUBLIC.displayName

            //2. get public scope
            scopeEnabled =
                database.domainDao.findByDomainName(accountId, "addressBook", "configuration")
                    ?.let {
                        // A missing configuration row, a null parse or a null isSyncEnabled all
                        // leave the scope at true.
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
                // Because prepare already removed the previous rows, skipping here leaves the
                // account with no public meta groups, yet the result is still success.
                LogWriter.info(TAG, accountId, "addressbook (public) scope disabled ! skip meta group processing.")
                val elapsed = System.currentTimeMillis() - start
                LogWriter.info(TAG, accountId, "rebuild. elapsed: $elapsed ms")
                return@executor QueryResult.success(groupId, true)
            }

            // match subfolders too when the addressbook scope is enabled
            val scopeMatch = if (scopeEnabled) "%" else ""

            val folders = database
                .folderDao
                .getFoldersByType(accountId, MpContactFolderType.PUBLIC.value)

            folders.forEach { folder ->

                LogWriter.verbose(TAG, accountId, "[public folder] meta group = ${folder.displayName}")

                // 1. count contacts of the folder (and its subfolders)
                val ipath = MpRowIdPath.serialize(folder.idPath)
                // With scopeEnabled the pattern is the serialized path followed by %, otherwise
                // the serialized path alone. Each matching folder id contributes its contact
                // count, so no match yields 0.
                val count = database.folderDao
                    .getFolderIdsByPath(accountId, MpContactFolderType.PUBLIC.value, "$ipath$scopeMatch")
                    .sumOf { database.contactDao.countInFolder(it) }

                // 2. insert "public folder"
                val metaId = database.contactMetaDao
                    .insert(
                        ContactMetaEntity.FACTORY
                            .create(
                                accountId,
                                MpContactMetaType.PUBLIC_FOLDER,
                                folder.id,
                                folder.displayName,
                                count,
                                folder.path,
                                folder.idPath
                            )
                    )
                // 3. insert "public group"
                database.contactMetaDao
                    .findById(metaId)
                    ?.let {
                        // If the freshly inserted meta row cannot be read back, its contact row is
                        // skipped without error; otherwise the contact sits under
                        // param.metaFolder.id.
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
     * data is ignored; the outcome is always success with true.
     */
    override fun buildResult(param: MetaGroupParam, data: Boolean): MpResource<Boolean> {
        return MpResource.success(groupId, true)
    }
}

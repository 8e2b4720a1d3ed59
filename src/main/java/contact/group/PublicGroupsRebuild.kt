/*
 * Rebuilds the PUBLIC_GROUP meta rows for one account, one per contact folder returned by
 * contactFolderDao, each with a contact row placed under the public group folder. buildParam saves
 * the account id in groupId for results and errors. prepare must run before the request lambda,
 * because it deletes the old PUBLIC_GROUP meta rows and contacts, resolves publicGroupId and
 * folderName, and fails if no public group folder exists. The lambda, gated on the organization
 * capability, sums mailGroupDao counts along each group's path and inserts the meta and contact
 * rows.
 */
package contact.group

import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.MpRowIdPath
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import entity.ContactEntity
import entity.ContactMetaEntity
import contact.folder.ContactMetaGroupLocalQuery.MetaGroupParam

class PublicGroupsRebuild(
    private val database: MpDatabase,
    private val paramBuilder: () -> MetaGroupParam
) : ExecutorOps<MetaGroupParam, MpResource<Boolean>, Boolean> {

    /**
     * Stores the account id; -1 until buildParam runs.
     */
    private var groupId = -1L

    /**
     * Parent id for every inserted contact. When the primary PUBLIC_GROUP folder is missing,
     * prepare throws MailApiException 50000005 instead of leaving it at -1.
     */
    private var publicGroupId = -1L
    private var folderName = ""

    companion object {
        private const val TAG = "PubGrpGroupRebuild"
        private val metaTypeIds = intArrayOf(MpContactMetaType.PUBLIC_GROUP.type)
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

    override fun prepare(param: MetaGroupParam) {
        val accountId = param.account.id
        LogWriter.verbose(TAG, accountId, "onPreExecute")

        try {
            // 0. clear previously built meta groups
            database.contactMetaDao.deleteByType(accountId, MpContactMetaType.PUBLIC_GROUP.type)
            database.contactDao.deleteByMetaTypes(accountId, metaTypeIds)

            //1. set group(display) name & public group id
            publicGroupId = database
                .folderDao
                .getPrimaryFolder(accountId, MpSystemContactFolder.PUBLIC_GROUP.type.value)
                ?.id
                ?: throw MailApiException(50000005, "public group not found")

            // Uses the special contact folder's reservedDisplayName, falling back to the
            // PUBLIC_GROUP type's displayName.
            folderName = database
                .contactFolderDao
                .findSpecial(accountId)
                ?.reservedDisplayName
                ?: MpContactFolderType.PUBLIC_GROUP.displayName
        }
        catch (e: MailApiException) {
            // This catch comes first so the 50000005 error keeps its own code; without it the
            // general Exception branch would rewrap it as 50000012.
            throw e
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
            if (!param.account.capability.organization) {
                // The capability checked here is organization, not addressBook. prepare has
                // already deleted the old rows, so a disabled account keeps none and still gets
                // success.
                LogWriter.info(TAG, accountId, "addressbook (public group) scope disabled ! skip meta group processing.")
                val elapsed = System.currentTimeMillis() - start
                LogWriter.info(TAG, accountId, "rebuild. elapsed: $elapsed ms")
                return@executor QueryResult.success(groupId, true)
            }

            val groups = database
                .contactFolderDao
                .findByAccount(accountId)

            groups.forEach { group ->

                LogWriter.verbose(TAG, accountId, "[public group] meta group = ${group.displayName}")

                // 1. count members of the group (and its subgroups)
                val ipath = MpRowIdPath.serialize(group.idPath)
                // Unlike the folder rebuilds there is no scope setting: the pattern always ends in
                // %, so a serialized path P becomes "P%". The mailGroupDao counts for each
                // returned id are summed, giving 0 when none match.
                val count = database
                    .contactFolderDao
                    .findIdsByPath(accountId, "$ipath%")
                    .sumOf { database.mailGroupDao.countByGroup(it) }

                // 2. insert "public group (folder)"
                val metaId = database.contactMetaDao
                    .insert(
                        ContactMetaEntity.FACTORY
                            .create(
                                accountId,
                                MpContactMetaType.PUBLIC_GROUP,
                                group.id,
                                group.displayName,
                                count,
                                group.path,
                                group.idPath
                            )
                    )
                // 3. insert "public group"
                database.contactMetaDao
                    .findById(metaId)
                    ?.let {
                        // Contacts go under publicGroupId from prepare, not param.metaFolder.id; a
                        // meta row that findById cannot return gets no contact.
                        database.contactDao.insert(
                            ContactEntity
                                .fromGroupMeta(accountId, publicGroupId, it, folderName)
                        )
                }
            }

            val elapsed = System.currentTimeMillis() - start
            LogWriter.info(TAG, accountId, "rebuild. elapsed: $elapsed ms")

            return@executor QueryResult.success(groupId, true)
        }
    }

    /**
     * Always success with true; data is unused.
     */
    override fun buildResult(param: MetaGroupParam, data: Boolean): MpResource<Boolean> {
        return MpResource.success(groupId, true)
    }
}

/*
 * Rebuilds the company-contact meta groups of one account: job titles, positions and departments.
 * It runs as ExecutorOps steps that share state through fields: buildParam records accountId,
 * prepare deletes every existing meta entry and meta contact of those three types and loads the
 * display labels, and the lambda from request then recreates them. For each non-blank name, and
 * for each company folder, it inserts a ContactMetaEntity holding a contact count, reads it back
 * and adds a matching meta contact to the meta folder. Accounts without organization capability
 * skip the rebuild but still report success.
 */
package contact.group

import android.content.Context
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.MpRowIdPath
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import com.dallanor.aeolos2.R
import entity.ContactEntity
import entity.ContactMetaEntity
import contact.folder.ContactMetaGroupLocalQuery.MetaGroupParam

class CompanyGroupRebuild constructor(
    private val context: Context,
    private val database: MpDatabase,
    private val paramBuilder: () -> MetaGroupParam
) : ExecutorOps<MetaGroupParam, MpResource<Boolean>, Boolean> {

    /**
     * Set by buildParam. Until then it is -1, which buildError and the success results would
     * carry.
     */
    private var accountId: Long = -1

    /**
     * The label fields are filled in prepare and read by the request lambda, so prepare has to run
     * first or the meta contacts get empty labels.
     */
    private var jobTitleLabel: String = ""

    private var positionLabel: String = ""

    private var deptLabel: String = ""

    /**
     * Calls paramBuilder on every call and stores its account id for later error and success
     * results.
     */
    override fun buildParam(): QueryParam<MetaGroupParam> {
        val param = paramBuilder()
        accountId = param.account.id
        return QueryParam(accountId, param)
    }

    override fun buildError(errorCode: Int, message: String): MpResource<Boolean> {
        return MpResource.error(accountId, errorCode, message, false)
    }

    @Throws(MailApiException::class)
    override fun prepare(param: MetaGroupParam) {
        LogWriter.verbose(TAG, param.account.id, "onPreExecute")
        // 회사 연락처는 기존에 생성했던 메타그룹을 삭제한다.
        // 지워야 하는 대상 : 직위, 직책, 부서
        try {
            // Deleting before request inserts makes each rebuild replace the earlier groups rather
            // than add to them. Both the meta rows and the contacts made from them are cleared.
            database.contactMetaDao.deleteByTypes(param.account.id, META_TYPE_IDS)
            database.contactDao.deleteByMetaTypes(param.account.id, META_TYPE_IDS)

            jobTitleLabel = context.getString(R.string.contacts_item_label_job_title)
            positionLabel = context.getString(R.string.contacts_item_label_position)
            deptLabel = context.getString(R.string.contacts_item_label_dept)
        } catch (e: Exception) {
            // Any failure in the deletes or label lookups is rethrown as a MailApiException with a
            // fixed code, keeping the original exception as the cause.
            throw MailApiException(
                50000012,
                e.message,
                e
            )
        }
    }

    /**
     * Nothing runs until the returned lambda is invoked. Each of its three passes inserts one meta
     * row per name or folder and, when that row reads back, one meta contact in param.metaFolder.
     */
    override fun request(param: MetaGroupParam): () -> QueryResult<Boolean> {
        return {
            LogWriter.verbose(TAG, param.account.id, "getExecutor")

            val startTime = System.currentTimeMillis()
            // This local shadows the accountId field, so the final success result names the field
            // explicitly.
            val accountId = param.account.id

            // Without organization capability no groups are created, yet success is still
            // returned, so after prepare has cleared them the account has none.
            if (!param.account.capability.organization) {
                LogWriter.info(TAG, accountId, "organization (company) scope disabled ! skip meta group processing.")
            } else {
                // 연락처 전체 항목에 대한 position 을 바탕으로 메타 내용을 처리한다.
                database.contactDao.findNamesByFolder(param.account.id, MpContactFolderType.COMPANY.value).filterNotNull()
                    .filter {
                        // Null and blank names are dropped so that no group is made for an empty
                        // value.
                        it.isNotBlank()
                    }
                    .forEach {
                        LogWriter.verbose(
                            TAG,
                            accountId,
                            "[position] meta group = $it"
                        )
                        // The value from findIdByJobTitle is stored as the group's contact count.
                        val count = database.contactDao
                            .findIdByJobTitle(accountId, MpContactFolderType.COMPANY.value, it)
                        // The slot that holds the folder id for departments gets -1 here, and both
                        // paths are empty, since these groups come from a contact field.
                        val metaId =
                            database.contactMetaDao.insert(
                                ContactMetaEntity.FACTORY.create(
                                    accountId,
                                    MpContactMetaType.JOB_TITLE,
                                    -1,
                                    it,
                                    count,
                                    MpPath.getEmpty(),
                                    MpRowIdPath.getEmpty()
                                )
                            )

                        val contactMetaEntity =
                            database.contactMetaDao.findById(metaId)
                        // The meta contact is added only if the inserted row can be read back by
                        // its new id; otherwise the group exists without a contact.
                        contactMetaEntity?.let {
                            val metaContact =
                                ContactEntity.createMetaContactEntity(
                                    accountId,
                                    param.metaFolder.id,
                                    contactMetaEntity,
                                    jobTitleLabel
                                )
                            database.contactDao.insert(metaContact)
                        }
                    }

                // 직책
                database.contactDao
                    .findNamesByType(param.account.id, MpContactFolderType.COMPANY.value).filterNotNull()
                    .filter { it.isNotBlank() }
                    .forEach {
                        // This pass repeats the steps of the first one for POSITION groups, with
                        // names from findNamesByType, counts from findIdByPosition and
                        // positionLabel.
                        LogWriter.verbose(
                            TAG,
                            accountId,
                            "[job title] meta group = $it"
                        )
                        val count = database.contactDao
                            .findIdByPosition(accountId, MpContactFolderType.COMPANY.value, it)
                        val metaId =
                            database.contactMetaDao.insert(
                                ContactMetaEntity.FACTORY.create(
                                    accountId,
                                    MpContactMetaType.POSITION,
                                    -1,
                                    it,
                                    count,
                                    MpPath.getEmpty(),
                                    MpRowIdPath.getEmpty()
                                )
                            )

                        val contactMetaEntity =
                            database.contactMetaDao.findById(metaId)
                        contactMetaEntity?.let {
                            val metaContact =
                                ContactEntity.createMetaContactEntity(
                                    accountId,
                                    param.metaFolder.id,
                                    contactMetaEntity,
                                    positionLabel
                                )
                            database.contactDao.insert(metaContact)
                        }
                    }

                // 회사 연락처 부서 처리
                database.folderDao
                    .getFoldersByType(accountId, MpContactFolderType.COMPANY.value)
                    .forEach {
                        // Department groups come from company folders rather than contact fields,
                        // and they keep the folder's id, name, path and idPath.
                        LogWriter.verbose(
                            TAG,
                            accountId,
                            "[department] meta group = ${it.name}"
                        )
                        // The serialized idPath of this folder is the prefix used to find the
                        // folder together with its subfolders.
                        val idPathNew =
                            MpRowIdPath.serialize(
                                it.idPath
                            )

                        // 하위폴더를 포함하도록 검색조건을 추가함.
                        var count = 0L
                        // count sums countInFolder over every folder id returned for the prefix
                        // pattern. For example, 3 contacts here plus subfolders with 2 and 4 gives
                        // 9.
                        database.folderDao
                            .getFolderIdsByPath(
                                accountId,
                                MpContactFolderType.COMPANY.value,
                                "$idPathNew%"
                            )
                            .forEach { itB ->
                                itB.toLong().let { itD ->
                                    count += database.contactDao
                                        .countInFolder(itD)
                                }
                            }

                        val metaId =
                            database.contactMetaDao.insert(
                                ContactMetaEntity.FACTORY.create(
                                    accountId,
                                    MpContactMetaType.DEPARTMENT,
                                    it.id,
                                    it.name,
                                    count,
                                    it.path,
                                    it.idPath
                                )
                            )

                        val contactMetaEntity =
                            database.contactMetaDao.findById(metaId)
                        contactMetaEntity?.let {
                            val metaContact =
                                ContactEntity.createMetaContactEntity(
                                    accountId,
                                    param.metaFolder.id,
                                    contactMetaEntity,
                                    deptLabel
                                )
                            database.contactDao.insert(metaContact)
                        }
                    }
            }

            val endTime = System.currentTimeMillis()
            LogWriter.info(
                TAG,
                accountId,
                "rebuild. elapsed: ${(endTime - startTime)} ms"
            )
            // this@CompanyGroupRebuild selects the field set in buildParam, not the local val
            // declared above.
            QueryResult.success(this@CompanyGroupRebuild.accountId, true)
        }
    }

    override fun buildResult(
        param: MetaGroupParam,
        loaded: Boolean
    ): MpResource<Boolean> {
        // loaded is ignored, and the result is always success with true.
        return MpResource.success(accountId, true)
    }

    companion object {
        private val TAG = "CompanyGroupRebuild"

        /**
         * These are the three meta types the request lambda recreates, and prepare clears exactly
         * these.
         */
        private val META_TYPE_IDS = intArrayOf(
            MpContactMetaType.JOB_TITLE.type,
            MpContactMetaType.POSITION.type,
            MpContactMetaType.DEPARTMENT.type
        )
    }
}

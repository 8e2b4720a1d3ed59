/*
 * Chooses the local rebuild job for one system contact folder and wraps it. rebuild picks a
 * rebuild class by folder and hands it a provider that loads the account and its META_GROUP folder
 * only when invoked. It returns the job inside a LocalExecutor without running it here.
 */
package contact.folder

import android.content.Context
import app.data.ResultProvider
import app.executor.LocalExecutor
import app.executor.ExecutorOps
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import contact.group.CompanyGroupRebuild
import contact.group.DummyGroupRebuild
import contact.group.PersonalGroupRebuild
import contact.group.PublicGroupRebuild
import contact.group.PublicGroupsRebuild
import entity.ContactFolderEntity

class ContactMetaGroupLocalQuery(private val context: Context, private val database: MpDatabase) {

    companion object {

        /**
         * These are the same four folders that rebuild maps to dedicated rebuild classes.
         */
        val systemFolders: List<MpSystemContactFolder> =
            listOf(MpSystemContactFolder.COMPANY, MpSystemContactFolder.PERSONAL, MpSystemContactFolder.PUBLIC, MpSystemContactFolder.PUBLIC_GROUP)
    }

    /**
     * Equality and hashCode both cover only account and metaFolder. Two params with the same
     * account and meta folder are therefore equal and hash alike.
     */
    class MetaGroupParam(val account: MpAccount, val metaFolder: ContactFolderEntity) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MetaGroupParam) return false
            if (account != other.account) return false
            return if (metaFolder != other.metaFolder) false else true
        }

        override fun hashCode(): Int {
            var result = account.hashCode()
            result = 31 * result + metaFolder.hashCode()
            return result
        }

        override fun toString(): String {
            return "Param(account=" + account + ", metaFolder=" + metaFolder + ")"
        }
    }

    /**
     * The lookups happen each time the returned lambda is called, not when it is created. A
     * missing account or a missing META_GROUP folder throws MailApiException, each with its own
     * code.
     */
    private fun createMetaGroupProvider(accountId: Long): () -> MetaGroupParam {
        return {
            val account = database.accountStoreDao.getAccount(accountId) ?: throw MailApiException(50000004)
            val metaFolder = database.folderDao.findFolderByType(accountId, MpContactFolderType.META_GROUP.value
            ) ?: throw MailApiException(50000005)
            MetaGroupParam(account, metaFolder)
        }
    }

    fun rebuild(accountId: Long, folder: MpSystemContactFolder): ResultProvider<MpResource<Boolean>> {
        LogWriter.info("ContactMetaGroupLocalQuery", accountId, "rebuild: $folder")
        val paramProvider = createMetaGroupProvider(accountId)
        // Any folder other than these four gets DummyGroupRebuild, which receives neither the
        // database nor the param provider.
        val rebuild: ExecutorOps<*, MpResource<Boolean>, *> = when (folder) {
            MpSystemContactFolder.COMPANY -> {
                CompanyGroupRebuild(context, database, paramProvider)
            }
            MpSystemContactFolder.PERSONAL -> PersonalGroupRebuild(database, paramProvider)
            MpSystemContactFolder.PUBLIC -> PublicGroupRebuild(database, paramProvider)
            MpSystemContactFolder.PUBLIC_GROUP ->
                PublicGroupsRebuild(database, paramProvider)
            else ->
                DummyGroupRebuild()
        }
        return LocalExecutor(rebuild)
    }
}

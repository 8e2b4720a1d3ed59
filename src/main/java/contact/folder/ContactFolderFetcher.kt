/*
 * Syncs one contact folder type of an account from the server into the local folder table.
 * fetchRemote gets the folder list, and toSyncState turns the root folder's modified time into
 * millis. loadLocalState and updateLocalSyncState read and write the stored value through the
 * folder DAO under this account, this type and parent id 0. saveRemote diffs the server folders
 * against the stored ones, and localChanged records whether anything changed so that onSuccess can
 * rebuild contact paths. Database failures are rethrown as MailApiException.
 */
package contact.folder

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiCategory
import api.ContactApi
import api.DataApiFactory
import api.Timeout
import app.calendar.sync2.DateParser
import app.data.ErrorMapper
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.addressbook.ContactFolderDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import contact.group.ContactPathBuilder
import entity.ContactFolderEntity
import quariro.FolderFetcher
import androidx.lifecycle.Observer

/**
 * Results reach the LiveData through postValue, so they can be published from a background thread
 * and are delivered on the main thread.
 */
class ContactFolderFetcher constructor(
    context: Context,
    database: MpDatabase,
    apiHelper: DataApiFactory,
    observer: MutableLiveData<MpResource<List<MpContactFolder>>>,
    private val folder: MpSystemContactFolder,
    private val locale: String,
) :
    FolderFetcher<MpContactFolder, ListResponseDto<ContactFolderDto>, Long>(context, database, apiHelper, Observer { observer.postValue(it) }) {

    companion object {}

    // This is read through folder on each access, and every DAO call and entity built here uses
    // this type.
    private val folderType get() = folder.type

    // The request runs synchronously through call.execute(), so it blocks the calling thread, and
    // it asks for up to 4096 folders from offset 0 in a single page. A success with no body
    // becomes an error result with null data. An HTTP failure is mapped by ErrorMapper, logged and
    // returned as an error with the mapped code and message. Every result here carries id -1.
    private fun fetchFoldersRemote(contactApi: ContactApi, locale: String): MpResource<ListResponseDto<ContactFolderDto>> {
        val call = contactApi.listContactFolders(folder.queryPath, locale, offset = 0, limit = 4096)
        val response = call.execute()
        val result: MpResource<ListResponseDto<ContactFolderDto>> = if (response.isSuccessful) {
            response.body()?.let {
                MpResource.success(-1, it)
            } ?: MpResource.error(-1, 50000013, "server response is empty", null)
        } else {
            val error = ErrorMapper.fromResponse(response)
            LogWriter.error("ContactQuariRo", lastAccountId, "getFoldersFromRemote. failure: $error")
            MpResource.error(-1, error.code, error.message, null)
        }
        return result
    }

    private fun publicGroupResponse(): MpResource<ListResponseDto<ContactFolderDto>> {
        return MpResource.success(-1,
            DummyContactFolderFetcher.createDummyFolder(
                MpContactFolderType.PUBLIC_GROUP.displayName))
    }

    // A linear scan that returns the first stored folder matching both the server folderId and the
    // type. A null result means the DTO is new.
    private fun findMatchingFolder(currentFolders: List<ContactFolderEntity>, targetType: MpContactFolderType, targetFolderId: Long): ContactFolderEntity? {
        for (v in currentFolders) {
            if (v.folderId != targetFolderId) continue
            if (v.type != targetType) continue
            return v
        }
        return null
    }

    // This matches on folderId alone and ignores the type.
    private fun containsFolderId(newFolders: List<ContactFolderDto>, targetFolderId: Long): Boolean {
        for (f2 in newFolders) {
            if (f2.folderId == targetFolderId) return true
        }
        return false
    }

    // saveRemote sets this to whether syncFolders counted any change, and onSuccess reads it. It
    // keeps the value from the most recent saveRemote call.
    private var localChanged = false

    // Makes two passes and counts each insert, update and delete. For example, with stored folders
    // 1 and 2 and server folders 2 (renamed) and 3, folder 2 is updated, 3 is inserted and 1 is
    // deleted, giving 3. currentFolders is not reloaded after inserts, so every match is made
    // against the rows read before the pass.
    private fun syncFolders(currentFolders: List<ContactFolderEntity>, newFolders: List<ContactFolderDto>): Int {
        LogWriter.verbose("ContactQuariRo", lastAccountId, "executeDbOperation")

        var changes = 0
        for (dto in newFolders) {
            val existing = findMatchingFolder(currentFolders, folderType, dto.folderId)
            if (existing == null) {
                changes++
                // insert folders with name, sort order, MpFolderType
                // TODO hmm... use bluk insert
                database.folderDao.insertFolder(ContactFolderEntity.fromNewDto(lastAccountId, folderType, dto))
                LogWriter.verbose(
                    "ContactQuariRo", lastAccountId,
                    "executeDbOperation/insert/folder id: ${folderType} = ${dto.folderId}"
                )
                continue
            }
            // Only sort order, parent, name and hidden flag are compared. A DTO that differs in
            // none of them leaves the row untouched and adds no change.
            if (existing.sortOrder != dto.sortOrder || existing.parentId != dto.parentFolderId || existing.displayName != dto.folderName
                || existing.isHidden != dto.isHidden
            ) {
                changes++
                // TODO hmm.... use bluk insert
                database.folderDao.updateFolder(ContactFolderEntity.createFolder(existing.id, lastAccountId, folderType, dto))
                LogWriter.verbose("ContactQuariRo", lastAccountId, "executeDbOperation/update/folder id: ${dto.folderId}")
            } else {
                continue
            }
        }

        // delete if folderId does not exists in new folders
        for (existing in currentFolders) {
            // If newFolders is empty, every stored folder of this type is deleted here.
            if (containsFolderId(newFolders, existing.folderId)) continue
            LogWriter.verbose("ContactQuariRo", lastAccountId, "executeDbOperation/delete/id: ${existing.id}")
            changes++
            database.folderDao.deleteFolder(existing.id)
        }
        return changes
    }

    private fun externalResponse(): MpResource<ListResponseDto<ContactFolderDto>> {
        return MpResource.success(-1,
            DummyContactFolderFetcher.createDummyFolder(
                MpContactFolderType.EXTERNAL.displayName))
    }

    // The DAO value for this account, this type and parent id 0 serves as the local sync state,
    // and updateLocalSyncState writes under the same arguments. A null becomes 0, which
    // isInitialSyncRequired treats as a first sync.
    override fun loadLocalState(): Long {
        LogWriter.debug("ContactQuariRo", lastAccountId, "getLocalSyncState")

        val localSyncState: Long?
        try {
            localSyncState = database.folderDao.getFolderIdByParent(lastAccountId, folderType.value, 0)
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("ContactQuariRo", lastAccountId, "unexpected", e)
            throw MailApiException(50000012, e.message, e)
        }
        return localSyncState ?: 0
    }

    // Takes the first DTO with parent id 0 and parses its lastModifiedDateTime to millis. If there
    // is no such folder, no data or an unparseable date, the current time is returned instead.
    override fun toSyncState(response: MpResource<ListResponseDto<ContactFolderDto>>): Long {
        val first = response.data?.value?.firstOrNull {
            it.parentFolderId == 0.toLong()
        }
        LogWriter.debug("ContactQuariRo", lastAccountId, "getServerSyncState: ${first?.folderName} ${first?.lastModifiedDateTime}")
        val dateTime = DateParser.parse(first?.lastModifiedDateTime)
        return dateTime?.millis ?: System.currentTimeMillis()
    }

    override fun isInitialSyncRequired(localSyncState: Long): Boolean {
        LogWriter.debug("ContactQuariRo", lastAccountId, "isInitialSyncRequired")
        // This is true for 0 or below, including the 0 that loadLocalState returns when nothing is
        // stored.
        return localSyncState <= 0.toLong()
    }

    // Any difference counts, not only a newer server time. For example, local 2000 and server 1500
    // also trigger an update.
    override fun isSyncStateChanged(local: Long, server: Long): Boolean {
        // update local folders if the sync states differ
        return (local != server)
    }

    override fun updateLocalSyncState(syncState: Long) {
        LogWriter.debug("ContactQuariRo", lastAccountId, "updateLocalSyncState: ${folderType.displayName} $syncState")
        try {
            // The DAO arguments here match the account, type and parent id 0 that loadLocalState
            // reads.
            database.folderDao.updateFolderModified(lastAccountId, folderType.value, 0.toLong(), syncState)
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("ContactQuariRo", lastAccountId, "unexpected", e)
            throw MailApiException(50000012, e.message, e)
        }
    }

    override fun getTaskName(): String {
        return "ContactQuariRo"
    }

    override fun prepareLocal() {
        // systemFolderId 구분하는 dummy 폴더 생성
        LogWriter.debug("ContactQuariRo", lastAccountId, "initialize")
        try {
            // Builds one entity per syncable system folder and inserts them all in a single batch.
            val systems = MpSystemContactFolder.syncableFolders
            val list = ArrayList<ContactFolderEntity>(systems.size)
            for (sys in systems) {
                list.add(
                    ContactFolderEntity.createSystemFolder(
                        lastAccountId,
                        sys
                    )
                )
            }
            database.folderDao.insertFolders(list)
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("ContactQuariRo", lastAccountId, "unexpected", e)
            throw MailApiException(50000012, e.message, e)
        }
    }

    override fun loadLocalFolders(): List<ContactFolderEntity> {
        val localFolders: List<ContactFolderEntity>?
        LogWriter.debug("ContactQuariRo", lastAccountId, "loadFromLocalDb")
        localFolders = try {
            database.folderDao.getFoldersByType(lastAccountId, folderType.value)
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("ContactQuariRo", lastAccountId, "unexpected", e)
            throw MailApiException(50000012, e.message, e)
        }
        return localFolders
    }

    override fun fetchRemote(account: MpAccount): MpResource<ListResponseDto<ContactFolderDto>> {
        LogWriter.debug("ContactQuariRo", lastAccountId, "loadFromRemoteServer: ${folderType}")
        // EXTERNAL and PUBLIC_GROUP never reach the network. They get a one-root-folder list from
        // DummyContactFolderFetcher.createDummyFolder, named after the type.
        return when (folderType) {
            MpContactFolderType.EXTERNAL -> {
                externalResponse()
            }
            MpContactFolderType.PUBLIC_GROUP ->
                publicGroupResponse()
            else -> {
                // Uses the VERY_SLOW timeout. The cast throws ClassCastException if the factory
                // returns another API type.
                val api =
                    apiHelper.getApi(account, ApiCategory.CONTACTS, latency = Timeout.VERY_SLOW)
                        as ContactApi
                fetchFoldersRemote(api, locale)
            }
        }
    }

    override fun saveRemote(response: MpResource<ListResponseDto<ContactFolderDto>>) {
        LogWriter.debug("ContactQuariRo", lastAccountId, "localDbOperation")

        try {
            val currentFolders= database.folderDao.getFoldersByType(lastAccountId, folderType.value)
            // Missing data counts as an empty list, so syncFolders then deletes every stored
            // folder of this type.
            val newFolders = response.data?.value?:emptyList<ContactFolderDto>()
            localChanged = (syncFolders(currentFolders, newFolders) != 0)
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("ContactQuariRo", lastAccountId, "unexpected", e)
            throw MailApiException(50000012, e.message, e)
        }
    }

    override fun onError(code: Int, message: String?) {

    }

    override fun onSuccess() {
        // Paths are rebuilt only when the last saveRemote changed rows and ContactPathBuilder
        // supports this type.
        if (localChanged && ContactPathBuilder.supportedFolderTypes.contains(folderType)) {
            ContactPathBuilder(database).rebuildPath(lastAccountId, folderType)
        }
    }

    override fun beforeFetch() {

    }

}

/*
 * Stands in for a contact folder type that has no server folders. fetchRemote returns a
 * one-root-folder list built locally, the sync state is always 0, and every sync counts as initial
 * and changed. All database writes are gated by operationAllowed, which only loadLocalState sets,
 * so loadLocalState must run before prepareLocal, saveRemote and updateLocalSyncState for them to
 * write anything. loadLocalFolders always returns an empty list.
 */
package contact.folder

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.addressbook.ContactFolderDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactFolder
import entity.ContactFolderEntity
import quariro.FolderFetcher
import androidx.lifecycle.Observer

class DummyContactFolderFetcher constructor(
    context: Context, database: MpDatabase, apiHelper: DataApiFactory,
    observer: MutableLiveData<MpResource<List<MpContactFolder>>>,
    private val folder: MpSystemContactFolder,
) :
    FolderFetcher<MpContactFolder, ListResponseDto<ContactFolderDto>, Long>(context, database, apiHelper, Observer { observer.postValue(it) }) {

    companion object {

        /**
         * Builds a list with one root folder (parentFolderId 0), folderId 0 and the given name,
         * that stands as the whole folder list. ContactFolderFetcher reuses it for EXTERNAL and
         * PUBLIC_GROUP.
         */
        fun createDummyFolder(displayName: String): ListResponseDto<ContactFolderDto> {
            return ListResponseDto(
                listOf(
                    ContactFolderDto(
                        _parentFolderId = 0,
                        _folderId = 0,
                        _folderName = displayName,
                        _sortOrder = 0,
                        _lastModifiedDateTime = "1970-01-01T00:00:00Z"
                    )
                ),
                _count = 1,
                _offset = 0,
                _limit = 512,
                _total = 1,
            )
        }
    }


    /**
     * 풀---> 내부 로컬 DB 초기화는 operationAllowed 가 false 일 경우 동작하지 않는다.
     */
    private var operationAllowed = false

    // 더미 폴더 하나만 담은 response
    private fun buildDummyResponse(): MpResource<ListResponseDto<ContactFolderDto>> {
        // The folder is named after this fetcher's folder type, and the result carries id -1.
        return MpResource.success(-1,
            createDummyFolder(folder.type.displayName))
    }

    // Writes are allowed when the DAO returns null for this account, this type and parent id 0, or
    // when it returns -1 itself; any other value blocks them. A DAO failure is only logged, which
    // leaves operationAllowed at its previous value, false on first use. The method returns 0
    // whatever was found.
    override fun loadLocalState(): Long {
        try {
            // allowed only while no sync state has been stored for this folder type
            operationAllowed = (database.folderDao.getFolderIdByParent(
                    lastAccountId,
                    folder.type.value,
                    zeroSyncState()) ?: -1L) == -1L

            LogWriter.verbose(
                "ContactDummyQuariRo", lastAccountId,
                "contact dummy folder operation allowed? $operationAllowed"
            )
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("ContactDummyQuariRo", lastAccountId, "dummy folder fetch failure", e)
        }
        return 0
    }

    override fun fetchRemote(account: MpAccount): MpResource<ListResponseDto<ContactFolderDto>> {
        return buildDummyResponse()
    }

    override fun toSyncState(response: MpResource<ListResponseDto<ContactFolderDto>>): Long {
        return zeroSyncState()
    }

    // toSyncState returns 0 and isSyncStateChanged returns true, so every run looks like a first
    // sync with changes. Whether the database is written then depends only on operationAllowed.
    override fun isInitialSyncRequired(localSyncState: Long): Boolean {
        return true
    }

    override fun isSyncStateChanged(local: Long, server: Long): Boolean {
        return true
    }

    // The DAO arguments here match the account, type and parent id 0 that loadLocalState passes
    // when it checks.
    override fun updateLocalSyncState(syncState: Long) {
        if (operationAllowed) {
            try {
                database.folderDao.updateFolderModified(
                    lastAccountId,
                    folder.type.value,
                    zeroSyncState(), syncState
                )
            } catch (e: Exception) {
                LogWriter.errorWithThrowable("ContactDummyQuariRo", lastAccountId, "unexpected", e)
                throw MailApiException(50000012, e.message, e)
            }
        }
    }

    override fun getTaskName(): String {
        return "ContactDummyQuariRo"
    }

    // This is the same batch insert of system folders as ContactFolderFetcher.prepareLocal, but it
    // is skipped unless operationAllowed is true.
    override fun prepareLocal() {
        if (operationAllowed) {
            try {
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
                LogWriter.errorWithThrowable("ContactDummyQuariRo", lastAccountId, "unexpected", e)
                throw MailApiException(50000012, e.message, e)
            }
        }
    }

    override fun loadLocalFolders(): List<MpContactFolder> {
        //local db에는 조회하지 않게.. 고정값으로 리턴함
        return emptyList()
    }


    override fun saveRemote(response: MpResource<ListResponseDto<ContactFolderDto>>) {
        if (operationAllowed) {
            // Every DTO is inserted without checking for existing rows, so only the
            // operationAllowed gate keeps the inserts from repeating.
            for (f in response.data?.value ?: emptyList<ContactFolderDto>()) {
                database.folderDao.insertFolder(ContactFolderEntity.fromNewDto(lastAccountId, folder.type, f))
                LogWriter.verbose("ContactDummyQuariRo", lastAccountId, "executeDbOperation/insert/folder id: ${folder.type} = ${f.folderId}")

            }

        }
    }

    override fun onSuccess() {

    }

    override fun onError(code: Int, message: String?) {

    }

    override fun beforeFetch() {

    }

    // This value serves both as the parent id argument in DAO calls and as the sync state.
    private fun zeroSyncState(): Long {
        return 0.toLong()
    }
}

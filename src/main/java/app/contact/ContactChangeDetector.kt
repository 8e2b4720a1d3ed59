/*
 * Decides which system contact folders of an account need syncing again, and returns them wrapped
 * in an MpResource. getSyncRequiredFolders drives the work: it loads the account and its
 * capability, and can compare each checkable folder's server last-modified time with the stored
 * primary folder through fetchRemoteFolder and hasTimestampChanged. It can also scan local folders
 * for the sync-failure marker, and then passes the collected set to expandFolders. The
 * ContactQuery built in init is the only remote dependency. The companion lists fix which folder
 * types are scanned and which extra folders are added to a result.
 */
package app.contact

import api.DataApiFactory
import app.calendar.sync2.DateParser
import app.log.LogWriter
import com.dallanor.aeolos.data.v2.addressbook.ContactFolderDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import entity.ContactFolderEntity

class ContactChangeDetector(private val database: MpDatabase, apiHelper: DataApiFactory) {
    /**
     * Assigned once in the init block from the constructor's database and apiHelper, and read only
     * by fetchRemoteFolder.
     */
    private val contactFolderFetcher: ContactQuery

    /**
     * 서버의 업데이트 체크를 위한 접근이 필요한 폴더
     */
    private fun getCheckableFolders(capability: MpAccountCapability): List<MpSystemContactFolder> {
        val set = ArrayList<MpSystemContactFolder>()
        // COMPANY is checked for every account, while PUBLIC and PERSONAL are added only when the
        // capability's addressBook flag is true, so the result has either one or three entries.
        set.add(MpSystemContactFolder.COMPANY)
        if (capability.addressBook) {
            set.add(MpSystemContactFolder.PUBLIC)
            set.add(MpSystemContactFolder.PERSONAL)
        }
        return set
    }

    private fun fetchRemoteFolder(accountId: Long, folder: MpSystemContactFolder): MpResource<List<ContactFolderDto>> {
        val resource: MpResource<List<ContactFolderDto>>? =
            contactFolderFetcher.readContactFolder(accountId, folder, 0, 1).execute().value
        return if (resource != null) {
            resource
        } else {
            MpResource.error(accountId, 50000019)
        }
    }

    private fun hasTimestampChanged(
        database: MpDatabase,
        accountId: Long,
        local: MpSystemContactFolder,
        server: List<ContactFolderDto?>
    ): Boolean {
        val folder: ContactFolderEntity? = database.folderDao.getPrimaryFolder(accountId, local.type.value)
        // A missing local primary folder leaves localTS null, and then the method reports no
        // change.
        val localTS = if (folder != null) folder.lastModified else null
        // Only the first server folder's timestamp is used, so an empty list, a null first entry
        // or a null parse result all give a null serverTS.
        val serverTS: Long? = DateParser.parse(server.firstOrNull()?.lastModifiedDateTime)
            ?.millis
        LogWriter.verbose(
            "ContactChangeDetector",
            accountId,
            "timestamp: [local: " + localTS + ", server: " + serverTS + "]"
        )
        // A change is reported only when both timestamps exist and differ: local 1000 and server
        // 2000 gives true, while equal values or a null on either side give false. A local value
        // of 1 also differs from any other server time.
        return !(localTS == null || serverTS == null) && localTS != serverTS
    }

    /**
     * 기업 연락처의 로컬 데이터가 업데이트 필요할 경우 동기화 폴더 기준으로 다른 기업연락처 하위 폴더도 동기화가 되어야 함.
     */
    private fun expandFolders(folders: Set<MpSystemContactFolder>): List<MpSystemContactFolder> {
        // Input order is kept, and the result is always a new list that does not share storage
        // with the input set.
        val list: MutableList<MpSystemContactFolder> = ArrayList<MpSystemContactFolder>()
        for (f in folders) {
            list.add(f)
            when (f) {
                // COMPANY pulls in its three related sub-folders right after itself, and every
                // other folder is added alone.
                MpSystemContactFolder.COMPANY -> list.addAll(companyRelatedFolders)
                else -> {}
            }
        }
        // RECENT and EXTERNAL are appended once whenever anything changed. For example, {COMPANY}
        // becomes [COMPANY, DISTRIBUTION_GROUP, ORGANIZATION_WIDE, PUBLIC_GROUP, RECENT,
        // EXTERNAL], and an empty set stays empty.
        if (!list.isEmpty()) {
            list.addAll(recentAndExternalFolders)
        }
        return list
    }

    /**
     * param selects the checks: SERVER_CHANGED runs only the server timestamp comparison,
     * SYNC_FAILED runs only the local failure scan, and ALL runs both. A missing account or a null
     * capability falls through to error 50000004 with an empty list.
     */
    fun getSyncRequiredFolders(
        accountId: Long,
        param: FolderFilter = FolderFilter.ALL
    ): MpResource<List<MpSystemContactFolder>> {
        LogWriter.verbose("ContactChangeDetector", accountId, "getSyncRequiredFolders: " + param)
        val account: MpAccount? = database.accountStoreDao.findAccount(accountId)
        if (account != null) {
            val capability: MpAccountCapability? = account.capability
            if (capability != null) {
                // LinkedHashSet keeps the first-seen order and stores a folder only once when both
                // the server check and the local check flag it.
                val changedFolders = LinkedHashSet<MpSystemContactFolder>()

                // check remote or all
                if (param === FolderFilter.ALL || param === FolderFilter.SERVER_CHANGED) {
                    for (folder in getCheckableFolders(capability)) {
                        LogWriter.verbose(
                            "ContactChangeDetector",
                            accountId,
                            "check remote contact folder: " + folder
                        )
                        val resource: MpResource<List<ContactFolderDto>> =
                            fetchRemoteFolder(accountId, folder)
                        // Any non-zero errorCode stops the whole detection. The remaining folders
                        // and the local scan are skipped, and the code and message are returned
                        // with an empty list.
                        if (resource.errorCode != 0) {
                            LogWriter.error(
                                "ContactChangeDetector",
                                accountId,
                                "change detect error: " + resource.errorCode + ", " + resource.message
                            )
                            changedFolders.clear()
                            return MpResource.error(
                                accountId,
                                resource.errorCode,
                                resource.message,
                                emptyList<MpSystemContactFolder>()
                            )
                        }
                        // A null data payload is passed as an empty list, which
                        // hasTimestampChanged reports as unchanged.
                        if (hasTimestampChanged(
                                database,
                                accountId,
                                folder,
                                resource.data ?: emptyList()
                            )
                        ) {
                            changedFolders.add(folder)
                        }
                    }
                }

                // check local or all
                if (param === FolderFilter.ALL || param === FolderFilter.SYNC_FAILED) {
                    // Any exception in the local scan is logged and swallowed. Folders collected
                    // before it, including those found by the server check, still go to
                    // expandFolders.
                    try {
                        val syncableFolders = ArrayList<ContactFolderEntity>()
                        for (folder in database.folderDao.getAllFolders(accountId)) {
                            // Only folder types listed in syncableFolderTypes can be reported as
                            // failed, and other local folders are ignored.
                            if (syncableFolderTypes.contains(folder.folderType)) {
                                syncableFolders.add(folder)
                            }
                        }
                        for (folder in syncableFolders) {
                            LogWriter.verbose(
                                "ContactChangeDetector",
                                accountId,
                                "check local contact folder: " + folder.folderType
                            )
                            // a last-modified value of 1 marks a folder whose sync failed
                            if (folder.lastModified == 1L) {
                                LogWriter.verbose(
                                    "ContactChangeDetector",
                                    accountId,
                                    "local sync err detected: " + folder.folderType
                                )
                                val sf: MpSystemContactFolder =
                                    MpSystemContactFolder.findByType(folder.folderType)
                                // A failed company sub-folder is reported as COMPANY, and
                                // expandFolders re-adds all company-related folders after it. This
                                // also keeps those sub-folders out of changedFolders, so the
                                // expansion never lists them twice.
                                if (companyRelatedFolders.contains(sf)) {
                                    changedFolders.add(MpSystemContactFolder.COMPANY)
                                } else {
                                    changedFolders.add(
                                        MpSystemContactFolder.findByType(folder.folderType)
                                    )
                                }
                            }
                        }
                    } catch (e2: Exception) {
                        LogWriter.errorWithThrowable("ContactChangeDetector", accountId, "ignorable", e2)
                    }
                }
                // The expansion runs after both checks, so the related folders of COMPANY and the
                // RECENT/EXTERNAL pair are added whichever check flagged the folder.
                val result = expandFolders(changedFolders)
                changedFolders.clear()
                LogWriter.info(
                    "ContactChangeDetector",
                    accountId,
                    "changed folders = [" + result.joinToString(",") { it.displayName } +
                            "]"
                )
                // Success is returned even when the list is empty, which means no folder needs
                // syncing.
                return MpResource.success<List<MpSystemContactFolder>>(accountId, result)
            }
        }
        return MpResource.error(
            accountId,
            50000004,
            data = emptyList<MpSystemContactFolder>()
        )
    }

    companion object {
        /**
         * These are the local folder types the failure scan inspects.
         */
        private val syncableFolderTypes: List<MpContactFolderType> = listOf(
            MpContactFolderType.PERSONAL,
            MpContactFolderType.PUBLIC,
            MpContactFolderType.COMPANY,
            MpContactFolderType.DISTRIBUTION_GROUP,
            MpContactFolderType.ORGANIZATION_WIDE
        )
        /**
         * These folders belong to the company address book: the local scan folds them into
         * COMPANY, and expandFolders re-adds them right after COMPANY.
         */
        private val companyRelatedFolders: List<MpSystemContactFolder> = listOf(
            MpSystemContactFolder.DISTRIBUTION_GROUP,
            MpSystemContactFolder.ORGANIZATION_WIDE,
            MpSystemContactFolder.PUBLIC_GROUP
        )
        /**
         * expandFolders appends these two to every non-empty result.
         */
        private val recentAndExternalFolders: List<MpSystemContactFolder> = listOf(
            MpSystemContactFolder.RECENT,
            MpSystemContactFolder.EXTERNAL
        )
    }

    init {
        contactFolderFetcher = ContactQuery(database, apiHelper)
    }
}

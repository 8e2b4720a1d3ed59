/*
 * Exposes one account's contacts to the UI: folder lists, paged snippet lists, single contacts,
 * chip search, edits, reloads and dirty-contact upsync. Most reads build a query object over the
 * database and API, then either return its LiveData or PagedList, run it on
 * executors.serialExecutor, or block the caller for a bounded wait through
 * TaskExecutor.runWithTimeout. Whether company (organization) folders show up comes from cached
 * domain settings combined with the stored account capability. folderObservers, contactChipRepo,
 * contactSyncer and loadingEvent are built once and handed to every reload query and folder
 * fetcher. Reloads are guarded by an in-process flag plus the worker manager's running state. The
 * trailing one-line members forward to the working methods under the names the screens use.
 */
package jalvino

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import entity.ContactFolderEntity
import contact.sync.ContactDownloadWorkManager
import com.dallanor.aeolos.data.v2.settings.addressbook.CompanyFolderPermissionDto
import com.dallanor.aeolos.data.v2.settings.addressbook.ConfigurationDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.MpLoggedParam
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpContact
import com.dallanor.aeolos.model.v2.contacts.MpContactActionParam
import com.dallanor.aeolos.model.v2.contacts.MpContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderFilterType
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderSnippet
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import com.dallanor.aeolos.model.v2.contacts.MpContactReloadParam
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos.model.v2.contacts.MpContactTypeGroup
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber
import app.contact.ContactChangeDetector
import app.contact.FolderFilter
import app.contact.SearchChip
import app.contact.ContactDirtyQuery
import app.contact.ContactFolderListingFetch
import app.contact.ContactListingRepository
import app.contact.ContactQuery
import app.contact.ContactReloadQuery
import app.contact.ExternalContactQuery
import app.contact.Language
import app.data.QueryResult
import app.data.ResultProvider
import app.data.executeAsLiveData
import contact.sync2.ContactDelayedSyncRequester
import contact.sync2.ContactSyncQuery
import contact.sync2.ContactUpsyncManager
import contacts.photo.OrganizationUserSearch
import app.log.LogWriter
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import app.settings.JsonHelper
import app.task.AppExecutors
import app.task.AccountPrefHandler
import app.task.MailApiException
import app.task.MailIoException
import app.task.notNullRequired
import api.DataApiFactory
import contact.folder.ContactFolderFetcher
import contact.folder.DummyContactFolderFetcher
import androidx.paging.PagedList
import app.login5.AccountUpdateOperation
import app.ui.base.Event
import app.support2.TaskExecutor
import app.upload2.ServiceHealthChecker
import contacts.photo.PhotoCache
import app.auth.AuthManager

/**
 * Passes its shared dependencies to BaseRepository and keeps settingRepo, photoCache and
 * authManager for itself.
 */
class ContactsRepository(
    applicationContext: Context,
    executors: AppExecutors,
    database: MpDatabase,
    apiHelper: DataApiFactory,
    private val settingRepo: SettingRepository,
    accountPref: AccountPrefHandler,
    organizationUserSearch: OrganizationUserSearch,
    loadingObserver: MutableLiveData<MpResource<Unit>>,
    private val photoCache: PhotoCache,
    private val authManager: AuthManager
): BaseRepository(applicationContext, executors, database, apiHelper, accountPref, organizationUserSearch, loadingObserver) {
    /**
     * These getters read the base class fields db, es and applicationContext on each access, so
     * every member works on the instances the base class holds.
     */
    private val database: MpDatabase get() = db
    private val executors: AppExecutors get() = es
    private val context: Context get() = applicationContext

    /**
     * Holds one observer per system folder, keyed by queryPath. This class writes the map only in
     * init. Reload queries and folder fetchers receive the map or one of its entries, and each
     * fetcher looks its folder up by queryPath.
     */
    private val folderObservers = HashMap<String, MutableLiveData<MpResource<List<MpContactFolder>>>>()
    /**
     * Chip search is built once from the chip settings. Reload queries and refreshLocale reuse it,
     * and clearChipCache cancels it.
     */
    private val contactChipRepo = SearchChip(database, settingRepo.chipSettings())
    private val contextHelper = ContactDelayedSyncRequester(applicationContext)
    /**
     * The single upsync manager that create, update and delete queries and syncDirty all push
     * local changes through.
     */
    private val contactSyncer = ContactUpsyncManager(executors, database, contextHelper)
    /**
     * Marks a reload in progress for this repository instance, across all accounts. reloadContacts
     * sets it before the work starts and clears it in a finally.
     */
    private val contactWorkerRunning = AtomicBoolean(false)

    private val loadingEvent = MutableLiveData<Event<Unit>>()

    /**
     * Read-only view of loadingEvent. The same MutableLiveData is passed to each
     * ContactReloadQuery.
     */
    val loadingEvents: LiveData<Event<Unit>> = loadingEvent

    init {
        MpSystemContactFolder.values().forEach {
            folderObservers[it.queryPath] = MutableLiveData()
        }
    }

    /**
     * Reads the cached addressBook/companyFolderPermission domain row, parses its JSON into
     * CompanyFolderPermissionDto and returns canManage. A missing row, a null parse result or a
     * null canManage all give true. Only a stored canManage of false turns the company folder off.
     */
    private fun isCompanyFolderAllowed(accountId: Long): Boolean {
        return database.domainDao.findByDomainName(accountId, COMPONENT_ADDRESS_BOOK, KEY_COMPANY_FOLDER_PERMISSION)?.let {
            JsonHelper.fromJson(it.value, CompanyFolderPermissionDto::class.java)?.canManage
        } ?: true // Enable Shared Company Contacts by default
    }

    /**
     * The result is nullable because it comes from runWithTimeout. The only caller here compares
     * it with true, so anything other than true counts as not accessible.
     */
    private fun isFolderAccessibleWithTimeout(accountId: Long): Boolean? {
        val task = Callable {
            // The account capability is consulted only when the domain permission allows the
            // company folder. Otherwise the answer is false whatever the capability says.
            when (isCompanyFolderAllowed(accountId)) {
                true -> isAccountCapable(accountId)
                false -> false
            }
        }
        return TaskExecutor.runWithTimeout(task, 5, TimeUnit.SECONDS)
    }

    /**
     * Reads the addressBook/configuration row and returns its isTlsEnabled. A missing row or a
     * null value gives false. loadGroupSnippets switches the organization off when this returns
     * true.
     */
    private fun isOrganizationConfigured(accountId: Long): Boolean {
        return database.domainDao.findByDomainName(accountId, COMPONENT_ADDRESS_BOOK, KEY_CONFIGURATION)?.let {
            JsonHelper.fromJson(it.value, ConfigurationDto::class.java)?.isTlsEnabled
        } ?: false // Disabled by default
    }

    /**
     * A missing account, a missing capability or a null organization flag all count as capable.
     */
    private fun isAccountCapable(accountId: Long): Boolean {
        return database.accountStoreDao.findById(accountId)?.capability?.organization ?: true
    }

    /**
     * Asks the all-contacts download work for this account whether it is running. reloadContacts
     * uses this to refuse starting while a download is active.
     */
    private fun isContactWorkerRunning(accountId: Long): Boolean {
        return ContactDownloadWorkManager.createAll(context, accountId).isRunning()
    }

    /**
     * Decision table. With addressBook and organization both on, the group stays. With only
     * addressBook on, the fallback is used. With only organization on, the group stays. With
     * neither, the result is EMPTY. Example: APP_CONTACTS with addressBook=true and
     * organization=false resolves to APP_CONTACTS_NO_ORGANIZATION.
     */
    private fun MpAccountCapability.checkOrganization(
        group: MpContactTypeGroup,
        fallback: MpContactTypeGroup
    ): MpContactTypeGroup {
        val outputGroup: MpContactTypeGroup = if (addressBook && organization) {
            group
        } else if (addressBook) {
            fallback
        } else if (organization) {
            group
        } else {
            MpContactTypeGroup.EMPTY
        }
        return outputGroup
    }

    /**
     * Runs the change detector on the calling thread and returns the folders that need syncing.
     */
    fun getSystemFolders(accountId: Long, param: FolderFilter): MpResource<List<MpSystemContactFolder>> {
        val op = ContactChangeDetector(database, apiHelper)
        return op.getSyncRequiredFolders(accountId, param)
    }

    /**
     * Returns the provider without running it, so the caller chooses when and where the reload
     * happens. reloadContacts, by contrast, runs the same kind of query inside its own background
     * task.
     */
    fun reloadFolders(accountId: Long, list: List<MpSystemContactFolder>): ResultProvider<MpResource<Boolean>> {
        LogWriter.debug(TAG, accountId, "getReloadExecutor: $list")
        return ContactReloadQuery(
            context,
            database,
            apiHelper,
            settingRepo.contactSettings(),
            photoCache,
            contactChipRepo,
            folderObservers,
            loadingObserver,
            loadingEvent
        ).reload(accountId, list)
    }

    fun loadContact(accountId: Long, recipient: MpRecipient): LiveData<MpResource<MpContactSnippet>> {
        LogWriter.debug(TAG, -1L, "loadContact: $recipient")
        // The query runs on executors.serialExecutor, and its result reaches the caller through
        // the returned LiveData.
        return ContactQuery(database, apiHelper).readLocalRecipient(accountId, recipient).executeAsLiveData(executors.serialExecutor)
    }

    fun loadContactById(contactRowId: Long, fromMetaGroup: Boolean = false): LiveData<MpResource<MpContact>> {
        LogWriter.debug(TAG, -1L, "loadContact: $contactRowId")
        return ContactQuery(database, apiHelper).readLocalContact(contactRowId, fromMetaGroup).executeAsLiveData(executors.serialExecutor)
    }

    fun loadContactMetaGroups(
        accountId: Long,
        metaTypes: MpContactMetaType
    ): LiveData<PagedList<MpContactSnippet>> {
        LogWriter.debug(TAG, accountId, "loadContactMetaGroupList: $metaTypes")
        // Returns the paged list directly. Loading is left to the paging library when the list is
        // observed.
        return ContactListingRepository(database).loadMetaGroups(accountId, metaTypes)
    }

    fun loadContactSnippets(
        accountId: Long,
        accountEmail: String,
        keyword: String
    ): LiveData<PagedList<MpContactSnippet>> {
        LogWriter.debug(TAG, accountId, "loadContactSnippetList(Group): $keyword")
        return ContactListingRepository(database).searchCompanyContacts(accountId, accountEmail, keyword)
    }

    fun loadFolderSnippets(
        accountId: Long,
        folder: MpSystemContactFolder,
        keyword: String?
    ): LiveData<PagedList<MpContactSnippet>> {
        LogWriter.debug(TAG, accountId, "loadContactSnippetList(Folder): $folder, $keyword")
        // Blocks the calling thread for up to 5 seconds. A false, null or timed-out result
        // disables company contacts in the listing.
        val companyFolderAccessible = isFolderAccessibleWithTimeout(accountId) == true
        return ContactListingRepository(database).loadAllContacts(accountId, folder, keyword, companyFolderAccessible)
    }

    /**
     * Blocks the caller for up to 30 seconds. The return is nullable because it comes from
     * runWithTimeout.
     */
    fun loadGroupSnippets(accountId: Long, group: MpContactTypeGroup, keyword: String?): LiveData<PagedList<MpContactSnippet>>? {
        val task = Callable {
            // A missing account falls back to the default capability. The organization (company
            // folder) stays on only when the company folder is allowed and the organization is
            // not configured as hidden.
            val capability = (database.accountStoreDao.findById(accountId)?.capability ?: MpAccountCapability.getDefault()).let {
                it.copy(organization = it.organization && isCompanyFolderAllowed(accountId) && !isOrganizationConfigured(accountId))
            }
            // APP_CONTACTS and ALL drop to their NO_ORGANIZATION variants when only the address
            // book is on. APP_FAVORITE passes itself as both group and fallback, so it becomes
            // EMPTY only when both flags are off. APP_RECENT and EXTERNAL bypass capability
            // entirely. Any other group becomes EMPTY. Example: ALL for an account with
            // organization=true whose configuration has isTlsEnabled=true resolves to
            // ALL_NO_ORGANIZATION, provided addressBook is on.
            val resolvedGroup = when (group) {
                MpContactTypeGroup.APP_CONTACTS -> capability.checkOrganization(
                    group,
                    MpContactTypeGroup.APP_CONTACTS_NO_ORGANIZATION
                )
                MpContactTypeGroup.ALL -> capability.checkOrganization(
                    group,
                    MpContactTypeGroup.ALL_NO_ORGANIZATION
                )
                MpContactTypeGroup.APP_FAVORITE -> capability.checkOrganization(
                    group,
                    group
                )
                MpContactTypeGroup.APP_RECENT -> group
                MpContactTypeGroup.EXTERNAL -> group
                else -> MpContactTypeGroup.EMPTY
            }
            ContactListingRepository(database).loadContactSnippets(accountId, resolvedGroup, keyword)
        }
        return TaskExecutor.runWithTimeout(task, 30, TimeUnit.SECONDS)
    }

    fun loadContacts(accountId: Long, recipient: List<MpRecipient>): LiveData<MpResource<Map<MpRecipient, MpContactSnippet>>> {
        LogWriter.debug(TAG, -1L, "loadContacts: $recipient")
        return ContactQuery(database, apiHelper).readLocalItems(accountId, recipient).executeAsLiveData(executors.serialExecutor)
    }

    /**
     * Blocks for up to 5 seconds while looking up the account's primary folder of the PERSONAL
     * type. The result may be null.
     */
    fun getPersonalFolder(accountId: Long): ContactFolderEntity? {
        val task = Callable {
            database.folderDao.getPrimaryFolder(accountId, MpContactFolderType.PERSONAL.value)
        }
        return TaskExecutor.runWithTimeout(task, 5, TimeUnit.SECONDS)
    }

    fun loadPrimaryPhoneNumbers(contactRowIdList: List<Long>): LiveData<List<MpPhoneNumber>> {
        LogWriter.debug(TAG, -1L, "loadPrimaryPhoneNumbers: ${contactRowIdList.size} item(s)")
        return ContactQuery(database, apiHelper).readPrimaryPhoneNumbers(contactRowIdList).executeAsLiveData(executors.serialExecutor)
    }

    /**
     * Runs in the background and enqueues the recent-contacts download only when a sync is due and
     * none is already running. Repeated calls therefore do not stack up jobs.
     */
    fun loadRecentContacts(accountId: Long) {
        executors.executeSingle("load recent contacts") {
            val op = ContactDownloadWorkManager.createRecent(context, accountId)
            if (op.isSyncDue()) {
                if (!op.isRunning()) {
                    op.enqueue()
                }
            }
        }
    }

    /**
     * The returned observer receives exactly one value per call. On any exception, including a
     * missing account or capability, it receives an empty list and the error is logged.
     */
    fun loadRootFolders(accountId: Long): LiveData<List<MpContactFolder>> {
        LogWriter.debug(TAG, accountId, "loadRootFolders")
        val observer = MutableLiveData<List<MpContactFolder>>()
        executors.executeSingle("load root folders") {
            try {
                // The types requested below are derived from this capability. When the domain
                // permission forbids the company folder, a copy with organization=false is used
                // instead of the stored value.
                val capability = database.accountStoreDao.findById(accountId)?.capability
                    ?.let {
                        // When the cached permission disables the company folder, the account
                        // capability is copied with the organization (company folders) off. Folder
                        // types are then chosen from that copy.
                        if (!isCompanyFolderAllowed(accountId)) {
                            it.copy(organization = false)
                        } else
                            it
                    }
                    ?: throw MailApiException(50000004)
                val result = database.folderDao.getFoldersByTypes(
                    accountId,
                    MpSystemContactFolder.getTypesFor(
                        MpSystemContactFolder.ALL,
                        capability
                    )
                )
                observer.postValue(result)
            } catch (e: Exception) {
                observer.postValue(emptyList())
                LogWriter.error(TAG, accountId, "unexpected", e)
            }
        }
        return observer
    }

    /**
     * Decides which writable folders to list. PERSONAL is included for ALL and PRIVATE. PUBLIC is
     * included for ALL and PUBLIC only when the permission check returns true.
     */
    fun loadWritableFolderSnippets(
        accountId: Long,
        type: MpContactFolderFilterType,
        keyword: String?
    ): LiveData<PagedList<MpContactFolderSnippet>> {
        LogWriter.debug(TAG, accountId, "loadWritableContactFolderSnippets")
        val folders = ArrayList<MpSystemContactFolder>()
        val task = Callable {
            // The permission source is executed synchronously inside the timed task.
            val policy = settingRepo.contactSettings().getPublicFolderPermissionSource(accountId, false).execute()

            // A failed permission fetch counts as writable. A successful one needs canWrite ==
            // true, so a null payload counts as not writable. Example: success with
            // canWrite=false, type PUBLIC, leaves the folder list empty.
            if (policy.isSuccess) {
                val permission = policy.value?.data
                permission?.canWrite == true
            } else {
                true
            }
        }
        // Waits up to 5 seconds. A null result, such as one that arrives without a value, keeps
        // PUBLIC out.
        val canPublic = TaskExecutor.runWithTimeout(task, 5, TimeUnit.SECONDS)
        when(type) {
            MpContactFolderFilterType.ALL -> {
                folders.add(MpSystemContactFolder.PERSONAL)
                if (canPublic == true) folders.add(MpSystemContactFolder.PUBLIC)
            }
            MpContactFolderFilterType.PRIVATE -> {
                folders.add(MpSystemContactFolder.PERSONAL)
            }
            MpContactFolderFilterType.PUBLIC -> {
                if (canPublic == true) folders.add(MpSystemContactFolder.PUBLIC)
            }
            else -> {}
        }
        return ContactFolderListingFetch(database).loadFolderSnippets(accountId, folders, keyword)
    }

    fun refreshLocale(): QueryResult<Boolean> {
        LogWriter.info(TAG, -1L, "refreshLocale")
        // Hands over the shared chip repository along with the context. The returned QueryResult
        // goes back to the caller as is.
        return ContactQuery(database, apiHelper).refreshReservedStrings(context, contactChipRepo)
    }

    /**
     * Progress and errors are reported through the returned observer. MailApiException and
     * MailIoException pass their own codes to progress.error, and any other exception uses code 1.
     */
    fun reloadContacts(accountId: Long, param: MpContactReloadParam): LiveData<MpResource<Int>> {
        LogWriter.info(TAG, accountId, "reload: ${param.target}")
        val progress = MpProgressObserver()
        executors.executeSingle("reload") {
            try {
                // The check and the throw come before the inner try. A refused reload therefore
                // never reaches the finally that clears the flag, and the flag stays owned by the
                // reload already running.
                if (isContactWorkerRunning(accountId) || contactWorkerRunning.get()) {
                    throw MailApiException(50000025, "contact worker already running")
                }
                contactWorkerRunning.set(true)
                try {
                    val account = database.accountStoreDao.findById(accountId)
                        ?: throw MailApiException(50000004)
                    // The domain is checked before any token or network work. If the check reports
                    // false, the reload stops with a host-unreachable error.
                    val hostCheckResult = ServiceHealthChecker.isAvailable(
                        account.domain,
                        "contact/reload"
                    )
                    if (!hostCheckResult) {
                        throw MailApiException(50000014, "host unreachable")
                    }
                    // The token is acquired before the account update that follows it. A null
                    // email address is replaced by an empty string in all three places.
                    authManager.acquireAccessToken(account.emailAddress ?: "")
                    AccountUpdateOperation(database.accountStoreDao, authManager).load(MpLoggedParam(account.emailAddress ?: "", authManager.loadPromptToken(account.emailAddress ?: "")), null, null)
                    // CHANGED_ONLY asks the change detector. A non-zero errorCode becomes a
                    // MailApiException carrying that code and message, and null data means no
                    // folders. SPECIFIC_FOLDERS uses the folders carried in the param, or an empty
                    // list when it has none.
                    val folders = when(param.target) {
                        MpContactReloadParam.Target.CHANGED_ONLY -> {
                            val result = ContactChangeDetector(database, apiHelper).getSyncRequiredFolders(accountId)
                            if (result.errorCode != 0) {
                                throw MailApiException(
                                    result.errorCode,
                                    result.message
                                )
                            }
                            result.data ?: emptyList()
                        }
                        MpContactReloadParam.Target.SPECIFIC_FOLDERS -> {
                            param.getValueOr(emptyList())
                        }
                    }
                    // Executed synchronously inside this task, so the flag stays set until the
                    // reload finishes or throws.
                    ContactReloadQuery(
                        context,
                        database,
                        apiHelper,
                        settingRepo.contactSettings(),
                        photoCache,
                        contactChipRepo,
                        folderObservers,
                        loadingObserver,
                        loadingEvent
                    ).reload(accountId, folders, progress).execute()
                } finally {
                    contactWorkerRunning.set(false)
                }
            } catch (e: MailApiException) {
                progress.error(e.code, e.message)
                LogWriter.error(TAG, accountId, "failed to reload", e)
            } catch (e: MailIoException) {
                progress.error(e.code, e.message)
                LogWriter.error(TAG, accountId, "failed to refresh token", e)
            } catch (e: Exception) {
                progress.error(1, e.message)
                LogWriter.error(TAG, accountId, "unexpected", e)
            }
        }
        return progress.observer
    }

    fun searchChips(accountId: Long, capability: MpAccountCapability?, keyword: String): LiveData<List<MpContactChip>> {
        LogWriter.debug(TAG, accountId, "searchChips: $capability, $keyword")
        // The capability may be null and is passed to the chip search as it is.
        return contactChipRepo.search(accountId, capability, keyword)
    }

    fun searchContact(emailAddress: String): LiveData<MpResource<Long>> {
        LogWriter.debug(TAG, -1L, "searchContact: $emailAddress")
        return ContactQuery(database, apiHelper).searchContact(emailAddress).executeAsLiveData(executors.serialExecutor)
    }

    /**
     * Runs on the calling thread. It reads every stored account and flushes that account's
     * all-contacts download work.
     */
    fun flushAllAccounts() {
        database.accountStoreDao.getAll().forEach {
            ContactDownloadWorkManager.createAll(context, it.id).flush()
        }
    }

    /**
     * Pushes local changes in a fixed order: deleted ghosts first, then created contacts, then
     * updated ones. Each step runs synchronously and only when its list is non-empty. The method
     * returns true whenever no exception escapes, whatever the step results were.
     */
    fun syncDirty(accountId: Long): Boolean {
        LogWriter.info(TAG, accountId, "syncDirty")
        val dirtyQuery = ContactDirtyQuery(
            context,
            database,
            apiHelper,
            contactSyncer,
            accountId
        )
        val qSource = ContactSyncQuery(database, accountId)
        val deleted = qSource.listDeletedGhosts()
        if (deleted.isNotEmpty()) {
            dirtyQuery.deleteGhost(deleted).execute()
        }

        val created = qSource.listCreatedIds()
        if (created.isNotEmpty()) {
            dirtyQuery.createDirty(created).execute()
        }

        val updated = qSource.listUpdatedIds()
        if (updated.isNotEmpty()) {
            dirtyQuery.updateDirty(updated).execute()
        }
        return true
    }

    fun updateContact(actionParam: MpContactActionParam): LiveData<MpResource<Boolean>> {
        LogWriter.info(TAG, -1L, "updateContact: ${actionParam.action}")
        // contactSyncer is passed in so the local edit can be queued for upsync.
        return ContactQuery(database, apiHelper).update(context, contactSyncer, actionParam).executeAsLiveData(executors.serialExecutor)
    }

    fun clearChipCache() {
        contactChipRepo.cancel()
    }

    fun createContact(actionParam: MpContactActionParam): LiveData<MpResource<Boolean>> {
        LogWriter.info(TAG, -1L, "createContact: ${actionParam.action}")
        // Same pattern as updateContact: the query runs on the serial executor, and the shared
        // upsync manager is passed in.
        return ContactQuery(database, apiHelper).create(context, contactSyncer, actionParam).executeAsLiveData(executors.serialExecutor)
    }

    fun deleteContact(actionParam: MpContactActionParam) {
        LogWriter.debug(TAG, -1L, "deleteContact: ${actionParam.action}")
        ContactQuery(database, apiHelper).delete(context, contactSyncer, actionParam).executeAsLiveData(executors.serialExecutor)
    }

    /**
     * Runs on the calling thread and removes the account's contacts whose types belong to the
     * EXTERNAL system folder. Any exception is logged and swallowed.
     */
    fun deleteExternalContacts(accountId: Long) {
        try {
            LogWriter.info(TAG, -1L, "delete external contacts")
            database.contactDao.deleteByTypes(
                accountId,
                MpSystemContactFolder.EXTERNAL.typeList
            )
        } catch (e: Exception) {
            LogWriter.error(TAG, -1L, "failed to deletes external contacts.", e)
        }
    }

    /**
     * Posts a loading value with 0 first, then either success with the fetched count (a null count
     * becomes 0) or an error carrying the operation's code. An unexpected exception is posted with
     * code 1.
     */
    fun fetchExternalContacts(accountId: Long): LiveData<MpResource<Int>> {
        LogWriter.info(TAG, accountId, "fetchExternalContacts")
        val result = MutableLiveData<MpResource<Int>>()
        executors.executeSingle("fetch external contacts") {
            try {
                result.postValue(MpResource.loading(accountId, 0))
                val query = ExternalContactQuery(context, database, photoCache)
                val op = query.fetchContacts(accountId, enableRefresh = true)
                result.postValue(if (op.isSuccess) {
                    MpResource.success(accountId, op.value ?: 0)
                } else {
                    MpResource.error(accountId, op.code, op.message)
                })
            } catch (e: Exception) {
                result.postValue(MpResource.error(accountId, 1, e.message))
                LogWriter.error(TAG, accountId, "unexpected", e)
            }
        }
        return result
    }

    /**
     * Uses the observer registered for this folder's queryPath in init. The fetch task is always
     * created with remote access off.
     */
    fun createDummyFolderFetcher(accountId: Long, folder: MpSystemContactFolder): Callable<Boolean> {
        LogWriter.debug(TAG, accountId, "getCallableDummyQuariRo: $folder")
        val key = folder.queryPath
        val observer = notNullRequired(folderObservers[key])
        val op = DummyContactFolderFetcher(context, database, apiHelper, observer, folder)
        return op.createFetchTask(accountId, false)
    }

    fun createFolderFetcher(
        accountId: Long,
        folder: MpSystemContactFolder,
        enableRemote: Boolean
    ): Callable<Boolean> {
        LogWriter.debug(TAG, accountId, "getCallableQuariRo: $folder, $enableRemote")
        val key = folder.queryPath
        // The language is read from the context on every call, so a locale change applies to the
        // next fetcher created.
        val language = Language.detectFromContext(context)
        val observer = notNullRequired(folderObservers[key])
        val op = ContactFolderFetcher(context, database, apiHelper, observer, folder, language)
        return op.createFetchTask(accountId, enableRemote)
    }

    // The names the screens call; each one runs the member above that does the work.

    fun reload(accountId: Long, param: MpContactReloadParam): LiveData<MpResource<Int>> =
        reloadContacts(accountId, param)

    fun clear() = clearChipCache()

    fun resolveRecipients(accountId: Long, recipients: List<MpRecipient>): LiveData<MpResource<Map<MpRecipient, MpContactSnippet>>> =
        loadContacts(accountId, recipients)

    fun loadRecipientSnippet(accountId: Long, recipient: MpRecipient): LiveData<MpResource<MpContactSnippet>> =
        loadContact(accountId, recipient)

    fun submitEvents(): LiveData<Event<Unit>> = loadingEvents

    fun loadContact(contactRowId: Long, fromMetaGroup: Boolean): LiveData<MpResource<MpContact>> =
        loadContactById(contactRowId, fromMetaGroup)

    /**
     * This overload shares its name with the recipient-list loadContacts and differs only in
     * parameter types. It resolves to the chip search, not to a recipient lookup.
     */
    fun loadContacts(accountId: Long, capability: MpAccountCapability?, keyword: String): LiveData<List<MpContactChip>> =
        searchChips(accountId, capability, keyword)

    fun loadFilteredSnippets(accountId: Long, accountEmail: String, keyword: String): LiveData<PagedList<MpContactSnippet>> =
        loadContactSnippets(accountId, accountEmail, keyword)

    fun submit(actionParam: MpContactActionParam) = deleteContact(actionParam)

    fun update(actionParam: MpContactActionParam): LiveData<MpResource<Boolean>> = updateContact(actionParam)

    /**
     * Inherits loadRecentContacts' checks, so calling it often only enqueues a download when one
     * is due and none is running.
     */
    fun syncContacts(accountId: Long) = loadRecentContacts(accountId)

    /**
     * The number of contacts stored for the account, summed over all its folders.
     */
    fun getContactsCount(accountId: Long): LiveData<MpResource<Int>> {
        // Counts with one query per folder and posts the sum as an Int. Example: folders holding 3
        // and 5 contacts give 8, and an account with no folders gives 0. Any exception is posted
        // as an error with code 1.
        val result = MutableLiveData<MpResource<Int>>()
        executors.executeSingle("count contacts") {
            try {
                val count = database.folderDao.getAllFolders(accountId)
                    .sumOf { database.contactDao.countInFolder(it.id) }
                result.postValue(MpResource.success(accountId, count.toInt()))
            } catch (e: Exception) {
                result.postValue(MpResource.error(accountId, 1, e.message))
                LogWriter.error(TAG, accountId, "unexpected", e)
            }
        }
        return result
    }

    /**
     * The component and key names select the cached domain rows that isCompanyFolderAllowed and
     * isOrganizationConfigured parse.
     */
    companion object {
        private const val TAG = "ContactsRepo"
        private const val COMPONENT_ADDRESS_BOOK = "addressBook"
        private const val KEY_COMPANY_FOLDER_PERMISSION = "companyFolderPermission"
        private const val KEY_CONFIGURATION = "configuration"
    }
}

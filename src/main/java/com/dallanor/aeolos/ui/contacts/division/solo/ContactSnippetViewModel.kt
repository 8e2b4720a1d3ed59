/*
 * Backs a contacts list screen for one account by turning repository calls into LiveData that the
 * UI observes. Construction loads recent contacts and picks the personal folder as the starting
 * params. Later calls push a folder and query into a trigger that switchMap turns into snippet
 * rows. Phone numbers and reload status each pass through a MediatorLiveData that keeps only the
 * latest request's source attached. Loading state, progress flags and folder configuration are
 * kept in separate LiveData for the UI to read.
 */
package com.dallanor.aeolos.ui.contacts.division.solo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.common.enums.ServiceType
import app.contacts.ui.ContactsParams
import app.prefs.GeneralPreferences
import app.selection.SelectionViewModel
import app.ui.base.MutableNonNullLiveData
import app.ui.base.NonNullLiveData
import app.util.LiveDataMerger
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.contacts.MpContactActionParam
import com.dallanor.aeolos.model.v2.contacts.MpContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactReloadParam
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber
import jalvino.AccountRepository

class ContactSnippetViewModel(private val repository: AccountRepository, appPrefs: GeneralPreferences) :
    SelectionViewModel<MpContactSnippet>(appPrefs) {

    var eduEnabled = false

    companion object {
        /**
         * Keys of progressMap, which tracks the normal and sync spinners on their own.
         */
        enum class ProgressType {
            NORMAL, SYNC
        }

        /**
         * Pairs the root folders with a flag that is true only when the account's configured
         * serverUrl is exactly "edu".
         */
        data class ContactFolderConfig(val folder: List<MpContactFolder>, val isEdu: Boolean)
    }

    private val accountList = repository.observeAccounts()

    /**
     * Re-emits on every account list change, giving null when no account matches accountId.
     */
    val account: LiveData<MpAccount?> = accountList.map {
        it.firstOrNull { c -> accountId == c.id }
    }

    private val folderConfigSource = MediatorLiveData<ContactFolderConfig>()
    val folderConfig: LiveData<ContactFolderConfig> = folderConfigSource
    private val loadingFlag = MutableNonNullLiveData(false)
    private val paramsSource = MutableNonNullLiveData(ContactsParams())
    val params: NonNullLiveData<ContactsParams> = paramsSource
    val loadingState = LiveDataMerger.combine(loadingFlag, params, false)
    private val phoneNumbersSource = MediatorLiveData<List<MpPhoneNumber>>()
    val phoneNumbers: LiveData<List<MpPhoneNumber>> = phoneNumbersSource
    private var phoneNumbersDataSource: LiveData<*>? = null

    val folderPermission = repository.accountManager.database.getPublicFolderPermission(accountId)

    fun loadFolderConfig() {
        val folderSource = repository.provider.loadRootFolders(accountId)
        val configSource = repository.accountManager.database.getConfiguration(accountId)
        // The lambda returns null until both the folder list and the configuration data are
        // present, so no config is built from half-loaded data.
        LiveDataMerger.attach(folderConfigSource, folderSource, configSource) l@ {
            val folder = folderSource.value ?: return@l null
            val configuration = configSource.value?.data ?: return@l null
            return@l ContactFolderConfig(folder, configuration.serverUrl == "edu")
        }
    }

    private val searchTrigger = MutableLiveData<FolderQuery>()
    /**
     * Each posted FolderQuery calls loadFolderSnippets once, producing a new LiveData of rows for
     * that folder and query.
     */
    private val snippetSource = searchTrigger.map { trigger ->
        repository.provider.loadFolderSnippets(accountId, trigger.folder, trigger.query)
    }
    /**
     * switchMap drops the previous query's LiveData when a new one arrives, so a slow earlier
     * search cannot overwrite the latest rows.
     */
    val snippets = snippetSource.switchMap { it }

    val shortcutBadges = repository.badgeStore.getShortCutBadges()
    val reloadEvent = repository.provider.loadingEvents
    private val reloadStatusSource = MediatorLiveData<MpResource<Int>>()
    val reloadStatus: LiveData<MpResource<Int>> = reloadStatusSource
    private var reloadDataSource: LiveData<*>? = null
    val syncStatus = repository.accountSyncResource()
    var searchParam: MpSearchParam.Search = MpSearchParam().Search()
    val folderItems = repository.propertyStore.getSearchHistory()
    /**
     * Starts with both kinds set to false, so readers find both keys from the first value.
     */
    val progressMap: MutableLiveData<MutableMap<ProgressType, Boolean>?> =
        MutableLiveData<MutableMap<ProgressType, Boolean>?>().apply {
            val infoMap = mutableMapOf<ProgressType, Boolean>()
            infoMap[ProgressType.NORMAL] = false
            infoMap[ProgressType.SYNC] = false
            value = infoMap
        }

    /**
     * Placed after the field initializers so that paramsSource and the other fields are already
     * set when loadPersonalFolder writes to them.
     */
    init {
        syncContacts()
        loadPersonalFolder()
    }

    fun saveSearchParam(searchParam: MpSearchParam) {
        repository.propertyStore.saveSearch(ServiceType.CONTACTS, searchParam)
    }

    fun loadSnippetsBySearch(folder: MpSystemContactFolder, searchParam: MpSearchParam) {
        tracker.executeSerial("[Contacts] Load Contact Snippets") {
            // The serial executor posts in call order. postValue hands the value to the main
            // thread; of several posts made before it runs, only the last (the latest asked)
            // reaches observers.
            searchTrigger.postValue(FolderQuery(folder, searchParam.keyword))
        }
    }

    fun loadSnippetsByQuery(folder: MpSystemContactFolder, query: String) {
        tracker.executeSerial("[Contacts] Load Contact Snippets") {
            searchTrigger.postValue(FolderQuery(folder, query))
        }
    }

    fun loadPhoneNumbers(rowIdList: List<Long>) {
        // The previous source is detached first, so only the latest list of row ids feeds
        // phoneNumbers.
        val dataSource = repository.provider.loadPrimaryPhoneNumbers(rowIdList)
        phoneNumbersDataSource?.let { phoneNumbersSource.removeSource(it) }
        phoneNumbersDataSource = dataSource
        phoneNumbersSource.addSource(dataSource) { phoneNumbersSource.value = it }
    }

    fun reloadContacts() {
        // Reloads changed contacts only; the earlier reload source is detached so reloadStatus
        // follows just this request.
        val param = MpContactReloadParam.changedOnly()
        val dataSource = repository.provider.reload(accountId, param)
        reloadDataSource?.let { reloadStatusSource.removeSource(it) }
        reloadDataSource = dataSource
        reloadStatusSource.addSource(dataSource) { reloadStatusSource.value = it }
    }

    fun fetchSyncStatus(): LiveData<MpResource<Int>> {
        // Gives a new LiveData on each call without keeping it, so the caller has to observe it.
        return repository.provider.fetchExternalContacts(accountId)
    }

    /**
     * 일괄 삭제.
     */
    fun deleteContacts(rowId: List<Long>) {
        // Builds one delete action for the whole list of row ids; nothing is returned to report
        // the result.
        val param = MpContactActionParam.newDelete(rowId)
        repository.provider.deleteContact(param)
    }

    private fun syncContacts() {
        repository.provider.loadRecentContacts(accountId)
    }

    fun updateSearchParam(searchParam: MpSearchParam) {
        repository.propertyStore.removeSearch(ServiceType.CONTACTS, searchParam)
    }

    override fun setLoading(loading: Boolean) {
        // Feeds loadingFlag, which is combined with params into loadingState.
        loadingFlag.value = loading
    }

    fun updateProgress(progressType: ProgressType, loading: Boolean) {
        // Changes the shared map in place and posts the same instance, so a call like
        // updateProgress(SYNC, true) yields {NORMAL=false, SYNC=true}.
        val infoMap = progressMap.value
        infoMap?.put(progressType, loading)
        progressMap.postValue(infoMap)
    }

    fun setParams(params: ContactsParams) {
        paramsSource.value = params
    }

    private fun loadPersonalFolder() {
        val folder = repository.provider.getPersonalFolder(accountId)
        val params = if (folder != null) {
            // For example, a personal folder with id 7 gives params of PERSONAL type with that
            // folder's display name and id 7; with no personal folder the default ContactsParams()
            // is used.
            ContactsParams(MpSystemContactFolder.PERSONAL, folder.displayName, folder.id)
        } else null
        paramsSource.value = params ?: ContactsParams()
    }

    /**
     * Carries one search request from the load methods to searchTrigger.
     */
    private class FolderQuery(val folder: MpSystemContactFolder, val query: String)
}

package com.dallanor.aeolos.ui.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.ui.base.BaseViewModel
import app.ui.base.MutableNonNullLiveData
import app.ui.base.NonNullLiveData
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.mail.MpMailbox
import com.dallanor.aeolos.model.v2.mail.MpMailboxActionParam
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.settings.MailLoadingBox
import com.dallanor.aeolos.model.v2.settings.MpSettingMailReadWrite
import com.dallanor.aeolos.model.v2.settings.MpSettingMailbox
import app.config.ErrorCode
import app.data.executeAsLiveData
import app.common.enums.ServiceType
import app.mail.model.AccountProperty
import app.common.enums.ShortcutTarget
import jalvino.AccountRepository
import app.prefs.GeneralPreferences
import app.mail.ui.SnippetParams
import app.ui.UiHelper
import util.combine
import util.mergeLive

class MailboxListViewModel(
    private val repository: AccountRepository,
    private val appPrefs: GeneralPreferences
) : BaseViewModel<MailboxNavigator>() {

    val accountId: Long = appPrefs.getAccountId()
    val accountEmail: String = appPrefs.getAccountEmail()
    var showPreview = appPrefs.isAppFirstLogin
        private set

    /**
     * Runs only when the result is observed, so selectedFolderIdSource (declared below) is set by
     * then. An account-level error code is pushed into selectedFolderIdSource; the list itself
     * falls back to empty when data is null.
     */
    val mailboxes: LiveData<List<MpMailbox>> = repository.handler.observeMailboxes().map {
        if (it.errorCode in ErrorCode.accountErrorCodes) {
            selectedFolderIdSource.value = it.errorCode
        }
        it.data ?: emptyList()
    }
    private val selectedFolderIdSource = MutableLiveData<Int?>()
    val selectedFolderId: LiveData<Int?> = selectedFolderIdSource

    private val writeResultSource = MediatorLiveData<MpResource<Boolean>>()
    val writeResult: LiveData<MpResource<Boolean>> = writeResultSource

    private val loading = MutableNonNullLiveData(false)

    private val snippetParams = MutableNonNullLiveData(SnippetParams())
    private val snippetParamsSource: NonNullLiveData<SnippetParams> = snippetParams

    private val busy = MutableLiveData<Boolean>()
    private val busyState: LiveData<Boolean> = busy

    val snippetParamsLive = loading.mergeLive(snippetParamsSource)


    val readWriteSettingSource = MutableLiveData<MpResource<MpSettingMailReadWrite>>()

    private val mailboxSettingSource = MutableLiveData<MpResource<MpSettingMailbox>>()
    val mailboxSettingLive: LiveData<MpResource<MpSettingMailbox>> = mailboxSettingSource

    /**
     * Emits null until the mailbox list and both settings have data, and recomputes when any of
     * the three changes.
     */
    val settingsState = MediatorLiveData<LoadingMailBox?>().also {
        combine(
            it,
            arrayOf(mailboxes, readWriteSettingSource, mailboxSettingLive)
        ) {
            val box = mailboxes.value
            val read = readWriteSettingSource.value?.data
            val mailbox = mailboxSettingSource.value?.data
            if (box != null && read != null && mailbox != null) {
                LoadingMailBox(filterMailboxes(box), read, mailbox)
            } else {
                null
            }
        }
    }

    var currentSnippetParams = SnippetParams()
        private set

    private val accountInfo = repository.observeAccountInfo()
    val shortcutBadges = repository.migrationHandle.getShortCutBadges()

    var searchParam = MpSearchParam().Search()
        private set

    val folderItems = repository.localSource.observeFolderItems()

    init {
        loadInitialData()
        loadSettings(true)
    }

    // The busy state of the mailbox screen, shown as its progress.
    private fun showProgress(show: Boolean) {
        busy.value = show
        setFlag(show)
    }

    override fun setLoading(dense: Boolean) {
        loading.value = dense
    }

    /**
     * Not a pure filter: it also recomputes currentSnippetParams from the loading-box setting. It
     * pushes those params live only while no mailbox is selected (live rowId -1). The loading box is
     * resolved against the unfiltered list.
     */
    private fun filterMailboxes(folderValue: List<MpMailbox>): List<MpMailbox> {

        var result = folderValue

        readWriteSettingSource.value?.data?.loadingBox?.apply {
            applyLoadingBox(folderValue, this)

            if(snippetParamsSource.value.rowId == -1L) {
                setSnippetParams(currentSnippetParams)
            }
        }

        // Drops entries whose remoteId equals the APPROVAL reserved id.
        if(hasApprovalMailbox()) {
            result = folderValue.filter {
                it.remoteId != MpMailboxType.APPROVAL.reservedId
            }
        }

        return result
    }

    /**
     * True only if mailboxIds holds some id other than APPROVAL_WAIT and APPROVAL_REQUEST. False
     * while the setting is unloaded or the list is empty.
     */
    private fun hasApprovalMailbox() : Boolean {
        return mailboxSettingSource.value?.data?.mailboxIds?.minus(
            listOf(
                MpMailboxType.APPROVAL_WAIT,
                MpMailboxType.APPROVAL_REQUEST
            ).map { it.value.toLong() }
        )?.isNotEmpty() ?: false
    }
    private fun loadInitialData() {
        showProgress(true)
        repository.handler.refreshFolders(accountId, false)
    }

    /**
     * Both results land in LiveData that settingsState combines, so either one finishing can
     * trigger a rebuild.
     */
    fun loadSettings(isSyncNecessary: Boolean = false) {
        repository.accountManager.mailSettingRepository.also {
            it.loadReadWriteExecutor(accountId, isSyncNecessary).executeAsLiveData(res = readWriteSettingSource)
            it.loadMailBoxExecutor(accountId).executeAsLiveData(res = mailboxSettingSource)
        }
    }

    // Picks the folder to open first from the loading-box setting
    private fun applyLoadingBox(list: List<MpMailbox>?, status: MailLoadingBox) {

        currentSnippetParams = when (status.loadLimit) {
            MpMailboxType.APPROVAL_WAIT.value -> {
                val folderType = MpMailboxType.APPROVAL
                val folderId = findMailboxIdByType(folderType)

                SnippetParams(folderId, folderType.reservedId)
            }
            // A custom folder missing from the list falls back to the inbox. A null boxId is
            // looked up as -1.
            MpMailboxType.USER_CREATE.value -> {
                val customFolderId = findMailboxId(status.boxId ?: -1L)
                val hasFolder = list?.any { it.id == customFolderId } == true
                if (hasFolder) {
                    SnippetParams(customFolderId, status.boxId ?: -1L, list?.firstOrNull { it.id == customFolderId }?.name ?: "")
                } else {
                    val folderType = MpMailboxType.INBOX
                    SnippetParams(findMailboxIdByType(folderType), folderType.reservedId)
                }
            }
            else -> {
                // Without a boxId, the first mailbox of the mapped type is used.
                val folderType = MpMailboxType.fromValue(status.loadLimit)
                status.boxId?.let {
                    SnippetParams(findMailboxId(it), folderType.reservedId)
                } ?: SnippetParams(findMailboxIdByType(folderType), folderType.reservedId)
            }
        }

    }

    fun setSnippetParams(snippetParams: SnippetParams) {
        this.snippetParams.value = snippetParams
    }

    /**
     * Compares folder ids only; other fields may differ and still count as unchanged.
     */
    fun isSnippetParamsChanged(): Boolean {
        val snippetParams = this.snippetParams.value
        return (snippetParams.rowId != currentSnippetParams.rowId)
    }

    /** The saved searches, as the mail search screen lists them. */
    val searchHistory: LiveData<List<AccountProperty>> = repository.localSource.getSearchHistory()

    fun saveSearch(searchParam: MpSearchParam) {
        repository.localSource.saveSearch(ServiceType.EMAIL, searchParam)
    }

    /**
     * First match wins. Returns -1 when no mailbox has the type or the list is not loaded yet.
     */
    fun findMailboxIdByType(mailboxType: MpMailboxType) : Long {
        for(mailbox in (mailboxes.value.orEmpty())) {
            if(mailbox.type == mailboxType) {
                return mailbox.id
            }
        }
        return -1
    }

    /**
     * Matches the given id against each mailbox's remoteId and returns that mailbox's id, or
     * -1.
     */
    private fun findMailboxId(remoteFolderId: Long) : Long {
        for(mailbox in (mailboxes.value.orEmpty())) {
            if(mailbox.remoteId == remoteFolderId) {
                return mailbox.id
            }
        }
        return -1
    }


    /**
     * Each call attaches another source to writeResultSource. Only SUCCESS is published; any other
     * non-loading status refreshes the view instead. Progress stays visible only while LOADING.
     */
    fun applyMailboxAction(folderId: Long) {
        writeResultSource.addSource(
            repository.handler.applyMailboxAction(accountId, MpMailboxActionParam.forEmptyFolder(folderId))
        ) {result ->
            var isLoading = false
            when(result.status) {
                MpStatus.SUCCESS -> {
                    writeResultSource.value = result
                }
                MpStatus.LOADING -> {
                    isLoading = true
                }
                else -> {
                    refreshView()
                }
            }
            showProgress(isLoading)
        }
    }

    fun isApprovalMode() : Boolean {
        return hasApprovalMailbox()
    }

    fun getSnippetParams() = snippetParamsSource

    fun syncFolders() {
        repository.migrationHandle.applyBadgeUpdate(ShortcutTarget.EMAIL)
    }

    fun openDraftFolder() {
        val folderType = MpMailboxType.DRAFT
        val folderId = findMailboxIdByType(folderType)
        setSnippetParams(SnippetParams(folderId, folderType.reservedId))
    }

    fun reloadIfApprovalVisible() {
        if(hasApprovalMailbox()) {
            setSnippetParams(currentSnippetParams)
        }
    }
    fun closeSearch() {
        navigator?.closeSearch()
    }

    fun clearCache() {
        repository.resetCheckTime()
    }

    private fun refreshView() {
        navigator?.refresh()
    }

    fun deleteSearch(searchParam: MpSearchParam) {
        repository.localSource.deleteSearch(ServiceType.EMAIL, searchParam)
    }
    fun disableMailboxSetting() {
        appPrefs.setAppFirstLogin(false)
    }

    /**
     * Returns "" when no mailbox matches, its unreadCount is not positive, or the folder is in
     * edgeCountFolderIds.
     */
    fun getUnreadLabel(folderType: Long): String {
        var value = ""

        val selected = mailboxes.value?.find {
            folderType == it.remoteId
        } ?: return value

        if (selected.unreadCount > 0 && !MpMailboxType.getEdgeCountFolderIds().contains(selected.remoteId)) {
            value = UiHelper.formatCount(selected.unreadCount.toInt())
        }
        return value
    }


    /**
     * Value equality over all three fields, so snapshots built from equal data compare equal.
     * hashCode combines the same fields to stay consistent with equals.
     */
    class LoadingMailBox(val mailboxes: List<MpMailbox>, private val readwriteSetting: MpSettingMailReadWrite, private val mailboxSetting: MpSettingMailbox) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if(other !is LoadingMailBox) return false
            if(mailboxes != other.mailboxes) return false
            if(readwriteSetting != other.readwriteSetting) return false
            if(mailboxSetting != other.mailboxSetting) return false
            return true
        }

        override fun hashCode(): Int = (mailboxes.hashCode() * 31 + readwriteSetting.hashCode()) * 31 + mailboxSetting.hashCode()

        override fun toString(): String {
            return "LoadingMailBox(mailboxes=$mailboxes, readwriteSetting=$readwriteSetting, mailboxSetting=$mailboxSetting)"
        }
    }
}

/*
 * Backs the account screen. It exposes the current account, last-sync label, login state, loading
 * flag and page index as LiveData, and passes restore, contact reload, sync enabling and settings
 * flush requests to the repository. The account id and email are read once from preferences at
 * construction, and every account lookup and repository call here uses them. Restore results come
 * back through a mediator that updates the published resource, the stored sync time and the
 * loading flag.
 */
package account.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import app.session.LoginState
import app.session.PromptToken
import app.ui.base.BaseViewModel
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpAccountRestoreParam
import com.dallanor.aeolos.model.MpLoggedParam
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpContactReloadParam
import jalvino.AccountRepository
import org.joda.time.DateTime

class AccountViewModel(
    appPrefs: GeneralPreferences,
    private val repository: AccountRepository,
    private val accountPrefs: AccountPreferences,
) : BaseViewModel<Any>() {
    private val accountCapabilities = repository.auth

    /**
     * This is captured once, so a later change to the stored account id is not seen by this
     * instance.
     */
    val accountId: Long = appPrefs.accountId
    val email: String = appPrefs.accountEmail

    /**
     * Becomes true on the first successful restore; nothing in this class sets it back to false.
     */
    var isRestored: Boolean = false

    /**
     * Emits null when no account in the observed list has this id.
     */
    val account: LiveData<MpAccount?> =
        repository.observeAccounts().map { list -> list.firstOrNull { it.id == accountId } }

    /**
     * An account whose capability is null maps to the empty capability, so this never emits null.
     */
    private val capability: LiveData<MpAccountCapability> =
        message.map(CapabilityMapper)

    private val pageIndex = MutableLiveData<Int>()

    val pageIndexLiveData: LiveData<Int>
        get() = pageIndex

    private val loadingState = MediatorLiveData<Boolean>()

    val loading: LiveData<Boolean>
        get() = loadingState

    val lastSyncLabel: LiveData<String> =
        accountPrefs.getLastAccountSyncTimeLiveData().map(DateLabelMapper)

    /**
     * True only when a positive sync time produced a non-empty label.
     */
    private val hasLastSync = lastSyncLabel.map(NonEmptyCheck)

    private val loginState = MediatorLiveData<LoginState>()

    val syncState: LiveData<LoginState>
        get() = loginState

    private val accountResourceData = MediatorLiveData<MpResource<MpAccount>>()

    val accountResource: LiveData<MpResource<MpAccount>>
        get() = accountResourceData

    init {
        // Seeds the loading flag so the first observer gets a value at once.
        loadLoadingState()
    }

    fun refreshCapability() {
        // Uses setValue, so it must run on the main thread.
        loginState.value = accountCapabilities.getLoginStatus(email)
    }

    fun restoreFromHint(hint: PromptToken?) {
        // A null hint makes the call a no-op.
        if (hint == null) return
        restoreAccount(
            MpAccountRestoreParam.createUpdateAll(
                loggedParam = MpLoggedParam(username = hint.token.username, promptToken = hint),
            ),
        )
    }

    private fun restoreAccount(param: MpAccountRestoreParam) {
        val data = repository.restoreAccount(param)
        // Each call adds the newly returned LiveData as another source, and none is removed here,
        // so results from earlier restores keep reaching this handler.
        accountResourceData.addSource(data) { rs ->
            when {
                // On success the resource is published, the current time is stored as the last
                // account sync, the view model is marked restored and loading is cleared.
                rs.status === MpStatus.SUCCESS -> {
                    accountResourceData.value = rs
                    accountPrefs.lastAccountSyncTime = DateTime.now().millis
                    isRestored = true
                    setLoading(false)
                }

                // A loading result only toggles the flag; the last published resource stays as it
                // was.
                rs.status === MpStatus.LOADING -> setLoading(true)
                rs.status === MpStatus.ERROR -> {
                    accountResourceData.value = rs
                    setLoading(false)
                }

                else -> setLoading(false)
            }
        }
    }

    fun loadLoadingState() {
        // The initial loading value comes from the isAlarmAll preference, not from any request in
        // flight.
        loadingState.value = accountPrefs.isAlarmAll
    }

    fun flushPendingChanges() {
        // Settings are pushed before the lock screen sync is started.
        val syncer = repository.accountManager.userSettingSyncer
        syncer.pushSettings()
        syncer.syncLockScreen()
    }

    fun reloadContacts() {
        val folders = MpSystemContactFolder.syncableFolders.toList()
        val param = MpContactReloadParam.specificFolders(folders)
        repository.provider.reloadContacts(accountId, param)
    }

    fun enableSync() {
        repository.handler.setSyncEnabled(accountId, true)
    }

    fun setPageIndex(index: Int) {
        pageIndex.value = index
    }
}

/*
 * Runs the steps after a login: the view passes a finished login result to onLoginResult. That
 * method applies the lock-screen policy, saves account and push settings, and moves the LoginView
 * navigator on. A new login saves state, resets sync state, refreshes shortcuts and navigates. An
 * expired login may register push again and then sets the token status. postRestore feeds the
 * restore LiveData from the repository into accountResult. Host lists loaded at construction feed
 * push-URL resolution, and the accountStore written on a new login is read later by the expired
 * path and activateStore.
 */
package app.login4

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.common.enums.LoginMode
import app.common.enums.PushServerResolver
import app.lockscreen.MpPolicyManager
import app.prefs.AccountPreferences
import app.prefs.AppPreferences
import app.prefs.GeneralPreferences
import app.support2.ServerConfigSource
import app.ui.base.BaseViewModel
import app.ui.base.Event
import app.ui.base.ShortcutController
import app.util.splitByDelimiter
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpAccountRestoreParam
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpResource
import contact.sync.ContactDownloadWorkManager
import java.net.MalformedURLException
import java.net.URL
import jalvino.AccountRepository
import app.pushdto.PushSyncMode

class LoginPresenter(
    private val application: Application,
    private val repository: AccountRepository,
    private val appPrefs: GeneralPreferences,
    private val unDeletablePrefs: AppPreferences,
    private val appConfiguration: ServerConfigSource,
    private val policyManager: MpPolicyManager,
) : BaseViewModel<LoginView>() {
    /**
     * A mediator, so that each restore started by observeRestore can be attached as a source;
     * callers only see the read-only accountResult.
     */
    private val _accountResult: MediatorLiveData<MpResource<MpAccount>> = MediatorLiveData()
    val accountResult: LiveData<MpResource<MpAccount>>
        get() = _accountResult
    val eventLog = repository.auth
    private val progressObserver = MpProgressObserver()
    /**
     * Restore progress from the shared progressObserver; a null data value is shown as 0.
     */
    val progress = progressObserver.observer.map {
        it.data ?: 0
    }
    private val _progressEvents: MediatorLiveData<Event<Int>> = MediatorLiveData()
    val progressEvents: LiveData<Event<Int>>
        get() = _progressEvents
    /**
     * When true, onLoginResult only saves preferences for a new login, and it skips push
     * registration, navigation and contact sync.
     */
    var autoLogin: Boolean = false
    /**
     * Set only by saveAccountPrefs, so it stays null until this instance has handled a new login;
     * while null, the expired-login push step and activateStore do nothing.
     */
    private var accountStore: AccountPreferences? = null
    var password: CharArray? = null

    var loggedIn: Boolean = false
    var confirmed: Boolean = false
    /**
     * Copied from the account capability in handleLoginMode and read by onLoginDone.
     */
    private var needsDelay: Boolean = false
    /**
     * Filled asynchronously by observeHostConfig and left empty if loading fails, so push-URL
     * resolution uses whatever lists exist at login time.
     */
    var hosts: List<String> = emptyList()
    var hostPrefixes: List<String> = emptyList()

    init {
        observeHostConfig()
    }

    private fun startSync(userId: Long) {
        val ctx = application.applicationContext
        val factory = ContactDownloadWorkManager.factory
        val worker = factory.createAll(ctx, userId)
        worker.start()
    }

    private fun observeHostConfig() {
        appConfiguration.fetch(object : ServerConfigSource.Listener {
            override fun onFailure() { }
            override fun onLoaded(
                hosts: List<String>,
                hostPrefixes: List<String>
            ) {
                this@LoginPresenter.hosts = hosts
                this@LoginPresenter.hostPrefixes = hostPrefixes
            }
        })
    }

    /**
     * For a new login the steps run in order: persisting id, name and email, then account
     * preferences (which creates accountStore), resetting sync state, refreshing shortcuts, then
     * finishLogin. An expired login saves nothing here.
     */
    private fun handleLoginMode(userId: Long, account: MpAccount, mode: String) {
        setFlag(true)

        needsDelay = account.capability.needsDelay()
        if (mode == LoginMode.NEW_LOGIN.mode) {
            saveLoginState(userId, account)
            saveAccountPrefs(account)
            resetAccountData()
            val appContext = AeolosBase.holder.appContext
            ShortcutController.refreshShortcuts(appContext, account.capability)
            finishLogin(userId)
        } else if (mode == LoginMode.EXPIRED_LOGIN.mode) {
            // Push is registered again only when the app already counts as logged in and an
            // accountStore from an earlier new login asks for it; the host comes from that store.
            if (appPrefs.isLoggedIn && accountStore != null && accountStore!!.isNeedToPushLogin) {
                // push login
                _progressEvents.setValue(Event(0))
                repository.remoteSource.registerPush(
                    userId, account.refreshToken.orEmpty(), accountStore?.accountServerHost ?: ""
                )
                repository.remoteSource.syncSettings()
            }
            onLoginDone(userId)
        }
    }

    private fun notifyAfterDelay(userId: Long) {
        val nav = navigator
        nav?.navigateToAccount(userId)
    }

    private fun updateTokenStatus(accountId: Long) {
        repository.handler.setTokenStatus(accountId, true)
    }

    /**
     * MediatorLiveData.addSource and setValue must run on the main thread, so the handler has to
     * be bound to the main looper.
     */
    fun postRestore(handler: Handler, saveParam: MpAccountRestoreParam) {
        handler.post { observeRestore(saveParam) }
    }
    private fun observeRestore(saveParam: MpAccountRestoreParam) {
        val live = repository.restoreAccount(saveParam, progressObserver)
        _accountResult.addSource(live) {
            _accountResult.setValue(it)
        }
    }

    private fun saveAccountPrefs(account: MpAccount) {
        val userId = account.id
        val domain = account.domain
        var accountServerHost = ""
        if (domain.isNotEmpty()) {
            try {
                val domainUrl = URL(domain)
                val host = domainUrl.host
                if (!host.isNullOrEmpty()) {
                    val domainSplit = host.splitByDelimiter(".")
                    accountServerHost = domainSplit[0]
                }
            } catch (exception: MalformedURLException) {
                exception.printStackTrace()
            }
        }
        val accountStore = AccountPreferences(application, userId)
        accountStore.accountId = userId
        accountStore.accountEmail = account.refreshToken.orEmpty()
        accountStore.accountServerHost = accountServerHost
        this.accountStore = accountStore
        println(">>>>>>>> push server !!!!! " + account.accessToken)
        appPrefs.setFcmUrl(
            PushServerResolver
                .resolvePushUrl(accountServerHost, hosts, hostPrefixes)
        )
        appPrefs.setFcmUrl(account.accessToken.orEmpty())
        // Registration is skipped for auto-login, which reaches here through updateNewLogin.
        if (!this.autoLogin) {
            repository.remoteSource.registerPush(userId, account.refreshToken.orEmpty(), accountServerHost)
            repository.remoteSource.syncSettings()
        }
    }

    /**
     * On first run the main screen is shown and onLoginDone is not called, so the first-run flag
     * stays set.
     */
    private fun finishLogin(userId: Long) {
        if (unDeletablePrefs.isFirstRun()) {
            val nav = navigator
            nav?.showMainScreen()
        } else {
            onLoginDone(userId)
        }
    }

    private fun resetAccountData() {
        val source = repository.accountManager
        val localSource = source.localSource()
        localSource.resetSyncState()
    }

    private fun saveLoginState(userId: Long, account: MpAccount) {
        appPrefs.setAccountId(userId)
        appPrefs.setAccountName(account.displayName)
        appPrefs.setAccountEmail(account.refreshToken.orEmpty())
    }

    private fun applyPolicy() {
        val value = unDeletablePrefs.isLockScreenEnabled()
        policyManager.setLockScreenEnabled(value)
    }

    private fun updateNewLogin(userId: Long, account: MpAccount, mode: String) {
        if (mode == LoginMode.NEW_LOGIN.mode) {
            saveLoginState(userId, account)
            saveAccountPrefs(account)
        }
    }

    /**
     * Results without data, or with a mode other than new or expired login, are ignored. Example:
     * an expired login with autoLogin false runs handleLoginMode, may start contact sync, then
     * sets the token status to true.
     */
    fun onLoginResult(result: MpResource<MpAccount>, mode: String) {
        val account = result.data
        if (account != null && (mode == LoginMode.NEW_LOGIN.mode || mode == LoginMode.EXPIRED_LOGIN.mode)) {
            applyPolicy()
            if (this.autoLogin) {
                updateNewLogin(account.id, account, mode)
            } else {
                handleLoginMode(account.id, account, mode)
                if (account.capability.hasContactSync()) {
                    startSync(account.id)
                }
            }
            if (mode == LoginMode.EXPIRED_LOGIN.mode) {
                updateTokenStatus(account.id)
            }
        }
    }

    fun onLoginDone(userId: Long) {
        // With needsDelay set, account navigation is posted to the main looper 1000 ms later;
        // without it the view's showLoginFailure is called. The first-run flag is cleared in both
        // cases.
        if (needsDelay) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                this@LoginPresenter.notifyAfterDelay(userId)
            }, 1000)
        } else {
            val nav = navigator
            nav?.showLoginFailure()
        }
        unDeletablePrefs.setFirstRun(false)
    }

    fun setSyncEnabled(enable: Boolean) {
        // The sync mode changes only if settings are already loaded into the observer;
        // scheduleAlarmUpsync runs either way.
        val settings = repository.remoteSource.getSettingObserver().value
        if (settings != null) {
            val enableState = PushSyncMode.fromFlag(enable)
            val update = settings.copy(syncMode = enableState)
            repository.remoteSource.updateSettings(update)
        }
        repository.remoteSource.scheduleAlarmUpsync()
    }

    fun activateStore() {
        // Does nothing before a new login has created accountStore; after that, the next expired
        // login registers push again.
        accountStore?.isNeedToPushLogin = true
    }

    companion object
}

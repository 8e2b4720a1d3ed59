/*
 * Backs the account screen: it picks the current account out of the repository's account stream by
 * the stored account id, exposes that account's capability, and republishes login lookups and
 * repository checks as LiveData. UI events go to the navigator from BaseViewModel through safe
 * calls, so they do nothing while no view is attached. Server host lists are fetched once at
 * construction and stay empty until the config source calls back. Push registration runs only when
 * the current account's preferences flag it as needed, a flag that setAccountRequired writes.
 */
package app.account

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.auth.AuthManager
import app.common.enums.LoginMode
import app.lockscreen.MpPolicyManager
import app.prefs.AccountPreferences
import app.prefs.AppPreferences
import app.prefs.GeneralPreferences
import app.session.LoginState
import app.support2.ServerConfigSource
import app.support2.TaskExecutor
import app.ui.base.BaseViewModel
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpRepositoryCheckResult
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import contact.sync.ContactDownloadWorkManager
import java.util.concurrent.TimeUnit
import jalvino.AccountRepository

class AccountViewModel(
    private val application: Application,
    private val repository: AccountRepository,
    private val appPrefs: GeneralPreferences,
    private val unDeletablePrefs: AppPreferences,
    private val appConfiguration: ServerConfigSource,
    private val policyManager: MpPolicyManager,
) : BaseViewModel<AccountView>() {

    private val accountQuery: AuthManager = repository.auth

    /**
     * appPrefs.accountId is read again on every emission, so a changed id takes effect at the next
     * repository update; no match gives null.
     */
    private val accountLiveData: LiveData<MpAccount?> = repository.observeAccounts().map {
        it.firstOrNull { account -> account.id == appPrefs.accountId } as MpAccount?
    }

    val capabilityLiveData: LiveData<MpAccountCapability> = accountLiveData.map {
        // A missing account maps to the empty capability, so observers never receive null.
        it?.capability ?: MpAccountCapability.getEmpty()
    }

    /**
     * Overwritten only by the onLoaded callback below; onFailure does nothing, so a failed fetch
     * leaves both lists empty.
     */
    var hosts: List<String> = emptyList()
    var hostPrefixes: List<String> = emptyList()

    /**
     * The Application must be an AeolosBase, or construction throws ClassCastException.
     */
    val isTestMode: Boolean = (application as AeolosBase).initialized

    private val _accountResultLiveData = MediatorLiveData<LoginState>()
    val accountResultLiveData: LiveData<LoginState> get() = _accountResultLiveData

    private val _resourceLiveData = MediatorLiveData<MpResource<MpRepositoryCheckResult>>()
    val resourceLiveData: LiveData<MpResource<MpRepositoryCheckResult>> get() = _resourceLiveData

    init {
        val callback = object : ServerConfigSource.Listener {
            override fun onFailure() = Unit

            override fun onLoaded(hosts: List<String>, hostPrefixes: List<String>) {
                this@AccountViewModel.hosts = hosts
                this@AccountViewModel.hostPrefixes = hostPrefixes
            }
        }
        // The callback can arrive at any time after construction, so readers of hosts and
        // hostPrefixes must cope with empty lists.
        appConfiguration.fetch(callback)
    }

    fun syncAccountIfNeeded() {
        val accountId = appPrefs.accountId
        val accountPrefs = AccountPreferences(application, accountId)

        if (!accountPrefs.isNeedToPushLogin) return

        pushSettings(accountPrefs)
    }

    private fun pushSettings(accountPrefs: AccountPreferences) {
        repository.remoteSource.registerPush(
            accountId = appPrefs.accountId,
            email = appPrefs.accountEmail,
            host = accountPrefs.accountServerHost,
        )
    }

    fun lookupEmail(emailAddress: String) {
        // Uses setValue, so this must be called on the main thread, as LiveData requires.
        _accountResultLiveData.value = accountQuery.getLoginStatus(emailAddress)
    }

    fun resolveLoginState() {
        // Any id above zero counts as logged in; zero or a negative id reports the NEW_LOGIN mode
        // string as an error instead.
        if (appPrefs.accountId > 0) {
            //정책에 따라 화면잠금 여부 변경
            unDeletablePrefs.setLockScreenEnabled(isPolicyAccepted())

            navigator?.onLoginSuccess()
        } else {
            navigator?.showError(LoginMode.NEW_LOGIN.mode)
        }
    }

    fun awaitLongResult(func: () -> Long): Long {
        // Starts at -1 and keeps that value if the task never stores func's result before this
        // returns.
        var rowId: Long = -1
        // func runs inside the executor with a 5-second limit, and its result is captured through
        // the local variable.
        TaskExecutor.runWithTimeoutOrThrow({
            rowId = func.invoke()
        }, 5, TimeUnit.SECONDS)

        return rowId
    }

    /**
     * Example traces: [3, 7] gives "[3,7]", an empty array gives "[]", and null gives "[-null-]".
     */
    fun formatLongArray(value: LongArray?): String {
        val sb = StringBuffer().append("[")
        if (value == null) sb.append("-null-")
        else
            for (i in value.indices) {
                if (i > 0) sb.append(",")
                sb.append(value[i])
            }
        return sb.append("]").toString()
    }

    fun requestDelay(delayMillis: Long) {
        navigator?.onDelay(delayMillis)
    }

    fun isPolicyAccepted(): Boolean {
        // resolveLoginState stores this result as the lock-screen setting.
        return policyManager.isLockScreenRequired()
    }

    fun removeAccount(accountId: Long) {
        // Builds this account's contact download work for the application context and enqueues it.
        ContactDownloadWorkManager.factory.createAll(application.applicationContext, accountId).enqueue()
    }

    fun observeResources() {
        // Each value from the repository's preparation stream is passed on unchanged to
        // resourceLiveData observers.
        _resourceLiveData.addSource(repository.prepareAccounts()) { resource ->
            _resourceLiveData.value = resource
        }
    }

    fun setAccountRequired(accountId: Long, isRequired: Boolean) {
        // Writes the flag that syncAccountIfNeeded checks before registering push.
        AccountPreferences(application, accountId).isNeedToPushLogin = isRequired
    }

    fun postRetry(delayMillis: Long) {
        // Posts to the main looper, so onRetry runs on the main thread once delayMillis has
        // passed.
        Handler(Looper.getMainLooper()).postDelayed({
            notifyRetry()
        }, delayMillis)
    }

    private fun notifyRetry() {
        navigator?.onRetry()
    }

    fun updateSelectedAccount(accountId: Long) {
        repository.handler.setSelectedAccount(accountId)
    }
}

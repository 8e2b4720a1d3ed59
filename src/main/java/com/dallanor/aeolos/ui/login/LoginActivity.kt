/*
 * Drives the sign-in screen: it shows a login fragment built by the presenter's eventLog, waits
 * for its SessionListener callback, and then restores the signed-in account through the presenter.
 * On a new login, encryption options come first; if they ask for a PIN, a set-then-confirm
 * lock-screen round follows before restoring. The presenter reports back through accountResult,
 * progress and progressEvents, which drive the step list and progress bar, and it calls the
 * LoginView methods here to finish on the notification permission, the email screen or the EAS
 * screen. loginMode, mpLoggedParam and the presenter flags are the state these steps share, so the
 * order of callbacks matters.
 */
package com.dallanor.aeolos.ui.login

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.dallanor.aeolos.model.MpAccountRestoreParam
import com.dallanor.aeolos.model.MpLoggedParam
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.policy.lockscreen.v2.LockScreenActivity
import com.dallanor.aeolos.ui.eas.EasActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.login.encrypt.EncryptActivity
import com.dallanor.aeolos.ui.setting.v2.support.SupportActivity
import com.dallanor.aeolos2.R
import util.addFragment
import util.hideKeyboard
import util.setVisible
import util.showToastResource
import app.login4.LoginPresenter
import app.login4.LoginSteps
import app.steps.StepsAdapter
import app.databinding.LoadingBinding
import app.common.enums.LoginMode
import app.login2.StartMode
import passwordlock.PasswordMode
import app.config.ErrorCode
import app.prefs.AppPreferences
import app.prefs.GeneralPreferences
import app.prefs.PreferenceStore
import app.session.PromptToken
import app.session.SessionListener
import app.log.LogWriter
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import app.login4.LoginView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Works as the LoginView for LoginPresenter; createViewModel hands this activity to the presenter
 * as navigator before the presenter is returned to the base class.
 */
class LoginActivity : BaseActivity<LoadingBinding, LoginPresenter>(), LoginView {
    private val loginPresenter: LoginPresenter by viewModel()

    private val appPrefs: GeneralPreferences by inject()

    private val accountRepository: AppPreferences by inject()

    /**
     * Holds the fragment most recently added by showLoginView, so the error callback can remove it
     * before a fresh one is added; it is null when the presenter returned no fragment.
     */
    var currentFragment: Fragment? = null
        private set

    /**
     * Three fixed steps, the first one already marked active; updateProgress indexes this list by
     * progress / 33, so its size must stay in line with that divisor.
     */
    private val steps: List<LoginSteps> by lazy {
        mutableListOf<LoginSteps>().apply {
            add(LoginSteps(getString(R.string.login_account_setting_on_step_1), true))
            add(LoginSteps(getString(R.string.login_account_setting_on_step_2)))
            add(LoginSteps(getString(R.string.login_account_setting_on_step_4)))
        }
    }
    private val adapter: StepsAdapter by lazy { StepsAdapter(this, steps) }
    /**
     * Set only in loginCallback.onSuccess; restoreAccount checks isInitialized before reading it,
     * because a result can arrive before any successful sign-in.
     */
    private lateinit var mpLoggedParam: MpLoggedParam
    private lateinit var handler: Handler
    /**
     * Decides which fragment is built and which restore runs: NEW_LOGIN adds an account,
     * EXPIRED_LOGIN updates one, and any other value builds the default fragment and restores
     * nothing.
     */
    private var loginMode: String = LoginMode.NEW_LOGIN.mode

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initViews() {
        handler = Handler(mainLooper)
        // A missing "loginMode" extra falls back to a new login, which also starts the intro
        // screen (INIT); any other mode skips the intro.
        loginMode = intent.getStringExtra("loginMode") ?: LoginMode.NEW_LOGIN.mode
        // The boolean extra named "errorCode" only decides whether the presenter's store is
        // activated before the view is shown.
        if (intent.getBooleanExtra("errorCode", false)) {
            loginPresenter.activateStore()
        }
        initSystemBars()
        showLoginView(if (loginMode == LoginMode.NEW_LOGIN.mode) StartMode.INIT else StartMode.INTRO_SKIP)
        // Reading the pending dynamic link only leads to a log line when the task completes; its
        // data is not used.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnCompleteListener(this) {
                onDynamicLinkComplete(it)
            }
    }

    @Suppress("LongMethod")
    override fun onBindingReady() {
        loginPresenter.run {
            // SUCCESS and ERROR are the only outcomes that move the flow on; LOADING and every
            // other status just pass true to setFlag, while ERROR passes false.
            loginPresenter.accountResult.observe(this@LoginActivity) {
                it?.let { result ->
                    when (result.status) {
                        MpStatus.SUCCESS -> {
                            setFlag(true)
                            onLoginResult(result, loginMode)

                            // autoLogin is copied from the "dbs" extra in onEncryptResult, so a
                            // true value there restarts the app with logout and account-data
                            // removal right after onLoginResult.
                            if (loginPresenter.autoLogin) {
                                ReAuthHelper.startRestartWithLogout(
                                    this@LoginActivity,
                                    removeAccountData = true
                                )
                            }
                        }

                        MpStatus.LOADING -> {
                            setFlag(true)
                        }

                        MpStatus.ERROR -> {
                            setFlag(false)
                            // Codes listed in accountErrorCodes get a dialog that reopens the
                            // login view only when its callback runs; every other code shows a
                            // toast and reopens it at once.
                            if (result.errorCode in ErrorCode.accountErrorCodes) {
                                ReAuthHelper.showErrorDialog(
                                    this@LoginActivity,
                                    binding.root,
                                    result.errorCode
                                ) {
                                    showLoginView(StartMode.INTRO_SKIP)
                                }
                            } else {
                                showToastResource(R.string.login_failed_toast_msg, true)
                                showLoginView(StartMode.INTRO_SKIP)
                            }
                        }

                        else -> {
                            setFlag(true)
                        }
                    }
                }
            }

            loginPresenter.progressEvents.observe(
                this@LoginActivity,
                EventObserver { notificationId ->
                    if (notificationId == 0) {
                        val notificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.cancelAll()
                    }
                })

            loginPresenter.progress.observe(this@LoginActivity) {
                updateProgress(it)
            }
        }
    }

    /**
     * Each call adds a new login fragment into fl_login and rebinds the step list with a fresh
     * layout manager but the same lazily created adapter.
     */
    private fun showLoginView(loginViewType: StartMode) {
        val loginFragment = createLoginFragment(loginViewType)
        currentFragment = loginFragment

        loginFragment?.let { fragment ->
            addFragment(fragment, R.id.fl_login)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@LoginActivity)
            adapter = this@LoginActivity.adapter
        }
    }

    /**
     * progress is a percentage; at 99 or more the bar becomes indeterminate and the title switches
     * to the finished text.
     */
    private fun updateProgress(progress: Int) {
        binding.subtitleText.text = String.format("%s%%", progress)
        if (progress >= 99) {
            binding.titleText.text = getString(R.string.login_account_setting_on_finished)
            binding.progressIndicator.run {
                setVisible(false)
                isIndeterminate = true
                setVisible(true)
            }
        } else {
            binding.progressIndicator.progress = progress
            // Integer division maps 0..32 to step 0, 33..65 to step 1 and 66..98 to step 2, so
            // below 99 the index stays within the three steps; for example 70 gives step 2,
            // marking steps[1] and steps[2] active before the adapter moves to step 2.
            val step = progress / 33
            try {
                if (step > 0) {
                    steps[step - 1].also { if (!it.onStep) it.onStep = true }
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
                steps[step].onStep = true
            } finally {
                steps[step].onStep = true
            }
            adapter.setCurrentStep(step)
        }
    }

    private fun startSupportActivity() {
        // SINGLE_TOP reuses the support screen when it is already on top rather than stacking
        // another copy.
        Intent(this, SupportActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(this)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun createLoginFragment(loginViewType: StartMode): Fragment? {
        val resources = resources
        val logoDrawable = resources.getDrawable(R.drawable.ic_dallanor_ci_large, null)
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // All three branches build the fragment with the same logo, text, callback, support action
        // and package name; only EXPIRED_LOGIN also passes a prompt token, loaded for the stored
        // account email.
        return when (loginMode) {
            LoginMode.NEW_LOGIN.mode -> {
                loginPresenter.eventLog.acquireUserLogin(
                    loginViewType,
                    logoDrawable,
                    "업무를 위한 통합 솔루션",
                    loginCallback,
                    startSupportActivity = ::startSupportActivity,
                    emailPassThrough = packageInfo.packageName,
                    auto = false
                )
            }

            LoginMode.EXPIRED_LOGIN.mode -> {
                val username = appPrefs.accountEmail

                // A blank stored email gives a null token, so the expired-login fragment then
                // starts with no stored prompt.
                val promptToken = if (username.isNotBlank()) {
                    loginPresenter.eventLog.loadPromptToken(username)
                } else {
                    null
                }

                loginPresenter.eventLog.acquireUserLogin(
                    loginViewType,
                    logoDrawable,
                    "업무를 위한 통합 솔루션",
                    loginCallback,
                    promptToken,
                    ::startSupportActivity,
                    packageInfo.packageName,
                    false
                )
            }

            else -> {
                loginPresenter.eventLog.acquireUserLogin(
                    loginViewType,
                    logoDrawable,
                    "업무를 위한 통합 솔루션",
                    loginCallback,
                    startSupportActivity = ::startSupportActivity,
                    emailPassThrough = packageInfo.packageName,
                    auto = false
                )
            }
        }
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            onPermissionResult(it)
        }

    private val encryptLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onEncryptResult(it)
        }

    private val passwordSetLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPasswordSetResult(it)
        }

    private val passwordConfirmLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPasswordConfirmResult(it)
        }

    /**
     * Reads three flags from the encryption screen into the presenter; a cancelled result or one
     * without data leaves the flow waiting and restores nothing.
     */
    private fun onEncryptResult(result: ActivityResult) {
        LogWriter.info(
            TAG,
            -1L,
            "encryptLauncher Result is " + (result.resultCode == RESULT_OK)
        )
        if (result.resultCode == RESULT_OK) {
            result.data?.let { intent ->
                loginPresenter.confirmed = intent.getBooleanExtra("password", false)
                loginPresenter.loggedIn = intent.getBooleanExtra("biometric", false)
                loginPresenter.autoLogin = intent.getBooleanExtra("dbs", false)

                // Only a true "password" flag leads to PIN setup; every other combination of the
                // three flags restores the account directly.
                if (loginPresenter.run { !confirmed && !loggedIn && !autoLogin }) {
                    restoreAccount()
                } else {
                    if (loginPresenter.confirmed) {
                        startLockScreen(PasswordMode.SET_PASSWORD.value, null, passwordSetLauncher)
                    } else {
                        restoreAccount()
                    }
                }
            }
        }
    }

    /**
     * The notification permission answer sets sync on or off before the presenter finishes login
     * for the stored account id.
     */
    private fun onPermissionResult(granted: Boolean) {
        loginPresenter.setSyncEnabled(granted)
        loginPresenter.onLoginDone(appPrefs.accountId)
    }

    private fun startLockScreen(
        passwordMode: String,
        charArray: CharArray?,
        launcher: ActivityResultLauncher<Intent>
    ) {
        // The "loginButton" string and the launcher tell LockScreenActivity where to send its
        // result; the pending transition is set to none so the lock screen appears without
        // animation.
        LockScreenActivity.start(this, passwordMode, charArray, "loginButton", launcher)
        overridePendingTransition(0, 0)
    }

    /**
     * Last step of the PIN round: on success the confirmed pinCode is stored on the presenter and
     * the account is restored.
     */
    private fun onPasswordConfirmResult(result: ActivityResult) {
        LogWriter.info(
            TAG,
            -1L,
            "PasswordConfirmLauncher Result is " + (result.resultCode == RESULT_OK)
        )
        if (result.resultCode == RESULT_OK) {
            result.data?.let { intent ->
                loginPresenter.password = intent.getCharArrayExtra("pinCode")
                restoreAccount()
            }
        } else {
            // A cancelled confirmation restarts this activity as a new login with CLEAR_TOP and
            // finishes the current one, so the whole flow begins again.
            Intent(
                this@LoginActivity,
                LoginActivity::class.java
            ).apply {
                putExtra("loginMode", LoginMode.NEW_LOGIN.mode)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
                finish()
            }
        }
    }

    /**
     * After a PIN is set, the entered pinCode is passed to a CHECK_PASSWORD lock screen so the
     * user has to type it a second time.
     */
    private fun onPasswordSetResult(result: ActivityResult) {
        LogWriter.info(
            TAG,
            -1L,
            "PasswordSetLauncher Result is " + (result.resultCode == RESULT_OK)
        )
        if (result.resultCode == RESULT_OK) {
            result.data?.let { intent ->
                val charArray = intent.getCharArrayExtra("pinCode")
                startLockScreen(PasswordMode.CHECK_PASSWORD.value, charArray, passwordConfirmLauncher)
            }
        } else {
            Intent(
                this@LoginActivity,
                LoginActivity::class.java
            ).apply {
                putExtra("loginMode", LoginMode.NEW_LOGIN.mode)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
                finish()
            }
        }
    }

    private fun onDynamicLinkComplete(task: Task<PendingDynamicLinkData>) {
        LogWriter.info(TAG, -1L, "Login Success. Pending DynamicLink is Cleared")
    }

    /**
     * The login fragment reports here; onError removes the shown fragment before adding a new one,
     * so fragments do not stack in fl_login.
     */
    private val loginCallback = object : SessionListener {
        override fun onError(id: String, t: Throwable) {
            currentFragment?.let { fragment ->
                supportFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commit()
            }
            showToastResource(R.string.login_failed_toast_msg, true)
            showLoginView(StartMode.INTRO_SKIP)
        }

        override fun onSuccess(id: String, prompt: PromptToken) {
            mpLoggedParam = MpLoggedParam(id, prompt)
            // A different email from the stored one clears the legacy preferences and forces
            // NEW_LOGIN, so the new user goes through encryption setup and an account add instead
            // of an update.
            if (appPrefs.accountEmail.isNotBlank() && appPrefs.accountEmail != mpLoggedParam.username) {
                LogWriter.info(TAG, -1L, "user account changed!")
                PreferenceStore.clearLegacyPrefs(ctx = applicationContext)
                loginMode = LoginMode.NEW_LOGIN.mode
            }
            // A first login asks for the encryption options first; onEncryptResult restores then.
            if (loginMode == LoginMode.NEW_LOGIN.mode) {
                encryptLauncher.launch(
                    Intent(this@LoginActivity, EncryptActivity::class.java)
                        .putExtra("emailAddress", mpLoggedParam.username)
                )
            } else {
                restoreAccount()
            }
        }
    }

    /**
     * Only NEW_LOGIN and EXPIRED_LOGIN post a restore on the main-thread handler; with no
     * signed-in param it falls back to a toast and the login view.
     */
    private fun restoreAccount() {
        if (this::mpLoggedParam.isInitialized) {
            val isAccountSaved = loginMode == LoginMode.NEW_LOGIN.mode
            if (isAccountSaved) {
                loginPresenter.postRestore(
                    handler, MpAccountRestoreParam.createAdd(mpLoggedParam)
                )
            } else if (loginMode == LoginMode.EXPIRED_LOGIN.mode) {
                loginPresenter.postRestore(
                    handler, MpAccountRestoreParam.createUpdateAll(mpLoggedParam)
                )
            }
        } else {
            showToastResource(R.string.login_failed_toast_msg, true)
            showLoginView(StartMode.INTRO_SKIP)
        }
    }

    fun initSystemBars() {
        UiHelper.setStatusBarStyle(this)
    }

    /**
     * On API 33 and above the POST_NOTIFICATIONS request runs first and onPermissionResult
     * completes login; older versions complete it directly without calling setSyncEnabled.
     */
    override fun showMainScreen() {
        if (Build.VERSION.SDK_INT >= 33) {
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        } else {
            loginPresenter.onLoginDone(appPrefs.accountId)
        }
    }

    override fun showLoginFailure() {
        // NEW_TASK with CLEAR_TOP followed by finishAndRemoveTask leaves the target screen as the
        // only one in a fresh task.
        Intent(this, EasActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(this)
            overridePendingTransition(0, 0)
            finishAndRemoveTask()
        }
    }

    override fun navigateToAccount(accountId: Long) {
        Intent(this, EmailActivity::class.java).apply {
            putExtra("accountId", accountId)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(this)
            overridePendingTransition(0, 0)
            finishAndRemoveTask()
        }
    }

    override fun onPause() {
        // Hides the keyboard before the base pause so it does not stay open over the next screen.
        hideKeyboard()
        super.onPause()
    }

    override fun createViewModel(): LoginPresenter {
        loginPresenter.setNavigator(this)
        return loginPresenter
    }

    companion object {
        private const val TAG = "LoginActivity"
    }
}

/*
 * Runs the launch screen: it warns about a side-loaded build, captures any shared file or text
 * from the launching intent, and asks the view model to load stored accounts. Observers on the
 * view model's live data compare the configured account id with the stored ids, send the user to
 * login or re-authentication when they disagree, and pad the startup to at least 300 ms before
 * calling requestDelay. In onDelay a remote version check decides whether an update dialog appears
 * before postRetry. After login succeeds, an optional lock screen runs, then messenger links,
 * dynamic links and shortcut extras pick the next activity. Several steps write extras onto this
 * activity's own intent, so later steps such as nextAction see values set earlier.
 */
package com.dallanor.aeolos.ui.splash

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.dallanor.aeolos.fcm.work.PostWorkActivity
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.policy.lockscreen.v2.LockScreenActivity
import com.dallanor.aeolos.ui.board.BoardActivity
import com.dallanor.aeolos.ui.board.bodies.BoardBodiesActivity
import com.dallanor.aeolos.ui.calendar.CalendarActivity
import com.dallanor.aeolos.ui.contacts.division.solo.ContactsSoloActivity
import com.dallanor.aeolos.ui.eas.EasActivity
import com.dallanor.aeolos.ui.eas.bodies.EasBodiesActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.login.LoginActivity
import com.dallanor.aeolos2.R
import app.account.AccountView
import app.account.AccountViewModel
import app.account.UpdateDialogFragment
import app.ui.base.BaseActivity
import app.ui.base.ShortcutController
import app.config.ErrorCode
import app.databinding.IconBinding
import app.common.enums.LoginMode
import app.common.enums.ShortcutTarget
import app.log.LogWriter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import passwordlock.PasswordMode
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import app.session.LoginState.LoginStatus
import app.support2.CrashLogger
import app.support2.DeepLinkUtils
import app.support2.DeepLinkUtils.DeepLinkData
import app.support2.DeepLinkUtils.DeepLinkData.BoardLinkData
import app.support2.DeepLinkUtils.DeepLinkData.EasLinkData
import app.support2.PriorityNotifier
import app.support2.PriorityNotifier.Priority
import app.calendar.sync.CalendarSyncChecker
import app.ui.ReAuthHelper
import app.ui.UiHelper
import util.showErrorToast
import util.showToastResource

/**
 * Implements AccountView, whose overrides here are showError, onRetry, onLoginSuccess and onDelay;
 * createViewModel hands this activity to the view model as its navigator.
 */
class SplashActivity : BaseActivity<IconBinding, AccountViewModel>(), AccountView {

    companion object {
        private const val TAG = "SplashActivity"
    }

    private val viewModel: AccountViewModel by viewModel()

    private val remoteConfigRepository: PriorityNotifier by inject()

    private val accountProvider: GeneralPreferences by inject()

    private val sessionManager: AccountPreferences by inject()

    /**
     * Set to true only by readShareIntent, when the launching intent has a MIME type. showError
     * forwards it to LoginActivity.
     */
    private var shareMode = false
    /**
     * Can stay null even in share mode when the intent has neither a stream nor a text extra. Only
     * the EmailActivity route in nextAction passes it on.
     */
    private var sharedResource: ShareExternalVo? = null

    override fun getLayoutId(): Int = R.layout.activity_splash

    /**
     * The side-load check runs first so its dialog appears before anything else. The share intent
     * is read before observeResources starts loading, so shareMode and sharedResource are ready by
     * the time any observer routes to LoginActivity or EmailActivity.
     */
    override fun initViews() {
        // 사이드 로딩 체크
        checkSideLoaded()

        readShareIntent()

        enableFullscreen()

        viewModel.observeResources()
    }

    /**
     * Registers the three observers that drive startup: capability updates refresh launcher
     * shortcuts, the account result picks login or session resolution, and the resource result
     * validates the stored accounts.
     */
    override fun onBindingReady() {
        viewModel.capabilityLiveData.observe(this) { capability ->
            capability?.let { ShortcutController.refreshShortcuts(this, it) }
        }
        viewModel.accountResultLiveData.observe(this) {
            when (it?.status) {
                LoginStatus.LOGGED -> {
                    viewModel.resolveLoginState()
                }
                // An expired session always opens LoginActivity in the expired-login mode,
                // ignoring any loginMode extra.
                LoginStatus.EXPIRED -> showError(LoginMode.EXPIRED_LOGIN.mode)
                // A login mode passed in by the caller wins; without one the default is a new
                // login.
                LoginStatus.NOT_LOGGED -> showError(
                    intent.getStringExtra("loginMode") ?: LoginMode.NEW_LOGIN.mode
                )
                else -> {
                    // nothing to do for now
                }
            }
        }
        viewModel.resourceLiveData.observe(this) { resource ->
            resource?.let { result ->
                when (result.status) {
                    MpStatus.SUCCESS -> {
                        val checkResult = result.data
                        val elapsed = checkResult?.elapsed ?: 0L
                        // When result.data is null, elapsed becomes 0 and the id list is empty, so
                        // a configured account then takes the empty-account branch below.
                        val accountIds = checkResult?.accountIds ?: longArrayOf()

                        LogWriter.verbose(TAG, -1L, "%d account(s) loaded. %s", accountIds.size, viewModel.formatLongArray(accountIds))

                        // 조회된 값을 검증 후 적용
                        val selectedAccountId = accountProvider.accountId
                        val isNeedToAccountLogout = sessionManager.isNeedToAccountLogout

                        // With a configured id (above 0) there are four outcomes, checked in
                        // order: a pending logout flag, no stored accounts, the id found in
                        // storage, or the id missing. Each outcome except the found case restarts
                        // with email. All four still fall through to the delay request below.
                        if (selectedAccountId > 0) {
                            if (isNeedToAccountLogout) {
                                // The flag is cleared before the restart because it is read only
                                // here; left set, every later launch would force the logout again.
                                sessionManager.isNeedToAccountLogout = false
                                LogWriter.warning(TAG, -1L, "this account need to logout!")
                                // This branch reads id and email from sessionManager, while the
                                // other restart branches read them from accountProvider.
                                ReAuthHelper.startRestartWithEmailMode(
                                    this,
                                    sessionManager.accountId,
                                    sessionManager.accountEmail,
                                    false
                                )
                            } else if (accountIds.isEmpty()) {
                                // empty account
                                LogWriter.warning(TAG, -1L, "invalid account ! $selectedAccountId (empty)")
                                ReAuthHelper.startRestartWithEmailOption(
                                    this,
                                    accountProvider.accountId,
                                    accountProvider.accountEmail,
                                    true
                                )
                            } else if (accountIds.contains(selectedAccountId)) {

                                // The account is only marked as selected when its id is among the
                                // stored ids.
                                viewModel.updateSelectedAccount(selectedAccountId)

                                // For an encrypted database reached straight from login, the
                                // account is flagged as required and removed. If fromLogin is
                                // false, only a log line is written.
                                if (intent.getBooleanExtra("isEncrypted", false)) {
                                    val fromLogin = intent.getBooleanExtra("fromLogin", false)
                                    LogWriter.info(TAG, -1L, "database was encrypted ! account=$selectedAccountId, fromLogin=$fromLogin")
                                    if (fromLogin) {
                                        viewModel.setAccountRequired(selectedAccountId, true)
                                        viewModel.removeAccount(selectedAccountId)
                                    }
                                }
                            } else {
                                // account not found
                                LogWriter.warning(TAG, -1L, "invalid account ! $selectedAccountId (account not found on storage)")
                                ReAuthHelper.startRestartWithEmailOption(
                                    this,
                                    accountProvider.accountId,
                                    accountProvider.accountEmail,
                                    true
                                )
                            }
                        } else if (accountIds.isNotEmpty()) {
                            // Stored accounts with no configured id are only logged; startup still
                            // continues to the delay.
                            LogWriter.warning(TAG, -1L, "account exist on storage, but not configured")
                        }

                        // 지난 처리 시간을 체크한 후에 합계가 300밀리-초가 되도록 추가로 지연시킨다.
                        val delay = (if (elapsed > 300) 0L else (300 - elapsed))

                        // For example, elapsed 120 gives a delay of 180, so the total is 300 ms.
                        // Elapsed 300 gives 300 - 300 = 0, and elapsed 450 gives 0 through the
                        // first branch.
                        viewModel.requestDelay(delay)
                    }
                    MpStatus.ERROR -> {
                        LogWriter.warning(TAG, -1L, "account prepare failed")
                        // Known account error codes show a dialog first, and the restart runs only
                        // from its callback. Any other error restarts right away, passing true as
                        // the last argument.
                        if (ErrorCode.accountErrorCodes.contains(result.errorCode)) {
                            ReAuthHelper.showErrorDialog(this, binding.root, result.errorCode) {
                                ReAuthHelper.startRestartWithEmail(
                                    this,
                                    accountProvider.accountId,
                                    accountProvider.accountEmail,
                                    false
                                )
                            }
                        } else {
                            ReAuthHelper.startRestartWithEmailOption(
                                this,
                                accountProvider.accountId,
                                accountProvider.accountEmail,
                                true
                            )
                        }
                    }
                    else -> {
                        // nothing todo now
                    }
                }
            }
        }
    }

    /**
     * Retries with the configured email, not with a value from the intent.
     */
    override fun onRetry() {
        val email = accountProvider.accountEmail
        viewModel.lookupEmail(email)
    }

    /**
     * When isPolicyAccepted is true, the lock screen runs first. lockScreenLauncher then performs
     * the same link handling and sync as the else branch, but only after an OK result.
     */
    override fun onLoginSuccess() {
        if (viewModel.isPolicyAccepted()) {
            showLockScreen()
        } else {
            handleMessengerLink(accountProvider.accountId)
            viewModel.syncAccountIfNeeded()
        }
    }

    /**
     * Does not continue startup itself. Every path goes through the PriorityNotifier listener:
     * onCancel calls postRetry, and onConfirm hands the result to handleUpdatePolicy.
     */
    override fun onDelay(accountId: Long) {
        remoteConfigRepository.setListener(object : PriorityNotifier.Listener {
            override fun onCancel() {
                LogWriter.info(TAG, -1L, "failed to get remote version config")
                // 버전명을 체크하지 못한경우 그냥 기존 순서대로 진행
                viewModel.postRetry(accountId)
            }

            // The remote values are logged and passed on unchanged, together with the accountId
            // captured from onDelay.
            override fun onConfirm(
                isForceUpdate: Boolean,
                isUpdatable: Boolean,
                priorityType: Priority,
                remoteVersionName: String,
                updateNotes: String
            ) {

                LogWriter.info(TAG, -1L, "succeeded to get remote version config. isForceUpdate[$isForceUpdate], isUpdatable[$isUpdatable], remote:[priority=$priorityType,versionName=$remoteVersionName]")

                handleUpdatePolicy(isForceUpdate, isUpdatable, priorityType, remoteVersionName, updateNotes, accountId)
            }
        })
    }

    /**
     * Force update wins over the priority. Without an update, or with NORMAL priority, startup
     * continues through postRetry. OPTIONAL passes true as the dialog's last argument, while
     * forced and MANDATORY pass false. Any other priority does nothing, so no next step is
     * requested here.
     */
    fun handleUpdatePolicy(
        isForceUpdate: Boolean,
        isUpdatable: Boolean,
        priorityType: Priority,
        remoteVersionName: String,
        updateNotes: String,
        accountId: Long
    ) {
        if (isForceUpdate) {
            showUpdateDialog(remoteVersionName, updateNotes, accountId, false)
        } else if (isUpdatable) {
            // 업데이트 할 수 있는 경우
            when (priorityType) {
                Priority.NORMAL ->
                    viewModel.postRetry(accountId)
                Priority.OPTIONAL ->
                    showUpdateDialog(remoteVersionName, updateNotes, accountId, true)
                Priority.MANDATORY ->
                    showUpdateDialog(remoteVersionName, updateNotes, accountId, false)
                else -> {
                }
            }
        } else {
            // 업데이트 대상이 아니면 기존 순서대로 진행
            viewModel.postRetry(accountId)
        }
    }

    /**
     * The first callback continues startup through postRetry; the second opens the Play Store. If
     * showing the dialog throws, the exception is logged and recorded. With isForce true startup
     * continues; with isForce false only an error toast appears and startup stops here.
     */
    private fun showUpdateDialog(
        remoteVersionName: String,
        updateNotes: String,
        accountId: Long,
        isForce: Boolean
    ) {
        try {
            UpdateDialogFragment(remoteVersionName, updateNotes,
                isForce, {
                    viewModel.postRetry(accountId)
                }, {
                    openPlayStore()
                }
            ).show(supportFragmentManager, "")
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, -1L, "failed show update dialog", e)
            CrashLogger.recordException(e)
            if (isForce) {
                viewModel.postRetry(accountId)
            } else {
                applicationContext.showErrorToast()
            }
        }
    }

    /**
     * Returns the Koin-injected view model after passing this activity to setNavigator.
     */
    override fun createViewModel(): AccountViewModel {
        return viewModel.apply {
            setNavigator(this@SplashActivity)
        }
    }

    /**
     * A messenger link with detail data or write data is turned into extras on this activity's
     * intent and goes straight to nextAction. Any other case, including a missing extra or a link
     * that fails to parse, falls through to dynamic-link handling.
     */
    fun handleMessengerLink(accountId: Long) {
        intent.getStringExtra("messenger_connect_link")?.let { link ->
            val mailLink = DeepLinkUtils.parseMailLink(link, accountProvider.accountEmail)

            if (mailLink != null) {
                // 메신저 링크 처리
                if (mailLink.detailData != null) {
                    // Setting fcm_notification makes nextAction forward all of these extras to
                    // PostWorkActivity. newMailApproval is true when the folder id equals the
                    // reservedId of either approval mailbox.
                    with(intent) {
                        putExtra("fcm_notification", true)
                        putExtra("newMail", true)
                        putExtra("newMailUserName", accountProvider.accountEmail)
                        putExtra(
                            "newMailApproval", mailLink.detailData.folderId
                                    == MpMailboxType.APPROVAL_WAIT.reservedId || mailLink.detailData.folderId
                                    == MpMailboxType.APPROVAL_REQUEST.reservedId
                        )
                        putExtra(
                            "newMailFolderId",
                            mailLink.detailData.folderId
                        )
                        putExtra("newMailId", mailLink.detailData.mailId)
                        putExtra("domain", mailLink.detailData.domain)
                    }

                    nextAction(accountId)
                    // The return skips resolveDeepLink, so a messenger link always takes
                    // precedence over a dynamic link.
                    return
                } else if (mailLink.writeData != null) {
                    // 메신저 링크 처리
                    with(intent) {
                        putExtra("fcm_notification", true)
                        putExtra("connect", true)
                        putExtra("from", mailLink.writeData.from)
                        putExtra("to", mailLink.writeData.to)
                        putExtra("domain", mailLink.writeData.domain)
                    }

                    nextAction(accountId)
                    return
                }
            }
        }

        // 링크가 없으면 dynamic 링크 처리
        resolveDeepLink(accountId, ::nextAction)
    }

    /**
     * A link to a service the account has opens its detail screen and finishes this activity
     * without calling nextAction. A link to a service it lacks sets servicePermission on the
     * intent, which nextAction copies into the EmailActivity intent. Other link types go straight
     * to nextAction.
     */
    private fun handleAccountCapability(linkData: DeepLinkData, capability: MpAccountCapability, nextAction: (() -> Unit)) {
        when (linkData) {
            is EasLinkData -> {
                if (capability.eas) {
                    EasBodiesActivity.launchFromLink(this@SplashActivity, linkData)
                    finish()
                    return
                } else {
                    intent.putExtra("servicePermission", true)
                }
            }
            is BoardLinkData -> {
                if (capability.board) {
                    // The board id is turned into a record id through awaitLongResult before the
                    // board screen starts.
                    val recordId = viewModel.awaitLongResult {
                        CalendarSyncChecker(this@SplashActivity).findRecordId(linkData.boardId)
                    }
                    BoardBodiesActivity.start(this@SplashActivity, recordId, linkData)
                    finish()
                    return
                } else {
                    intent.putExtra("servicePermission", true)
                }
            }
            else -> {
            }
        }
        nextAction()
    }

    /**
     * Reads a Firebase dynamic link from the launching intent. Routing waits until both the link
     * task completes and a non-null capability value arrives. If the intent is null, nextAction
     * runs at once.
     */
    private fun resolveDeepLink(accountId: Long, nextAction: ((Long) -> Unit)) {
        intent?.let {
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(it)
                .addOnCompleteListener(this) { task ->

                    viewModel.capabilityLiveData.observe(this) { capability ->
                        capability?.let {
                            var deepLink: Uri? = null
                            // A failed task, or an exception from task.result, leaves deepLink
                            // null and is treated as having no link.
                            try {
                                if (task.isSuccessful) {
                                    val pendingDynamicLinkData: PendingDynamicLinkData? = task.result
                                    deepLink = pendingDynamicLinkData?.link
                                }
                            } catch (ignored: Exception) {
                            }
                            if (deepLink != null) {
                                val data = DeepLinkUtils.parseLink(deepLink.toString(), accountProvider.accountEmail, true)
                                if (data != null) {
                                    handleAccountCapability(data, capability) {
                                        nextAction(accountId)
                                    }
                                } else {
                                    nextAction(accountId)
                                }
                            } else {
                                nextAction(accountId)
                            }
                        }
                    }
                }
        } ?: nextAction(accountId)
    }

    /**
     * Uses lockScreenLauncher, so the result comes back to that callback rather than to
     * onActivityResult.
     */
    private fun showLockScreen() {
        LockScreenActivity.start(this, PasswordMode.AUTH_PASSWORD.value, null, "splash", lockScreenLauncher)
    }

    /**
     * Every route ends this activity. Notification-style launches go to PostWorkActivity; all
     * others go to a shortcut target or EmailActivity.
     */
    private fun nextAction(accountId: Long) {
        if (intent.getBooleanExtra("fcm_notification", false)) {
            val workIntent = Intent(this, PostWorkActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // replaceExtras copies every extra of this intent, including those written by
            // handleMessengerLink, onto the work intent.
            startActivity(workIntent.replaceExtras(intent))
            finish()
        } else {
            val shortcutTo = intent.getStringExtra("shortCutTo")

            // A missing or unknown shortcut tag falls to EmailActivity, which is the only target
            // that receives servicePermission, sharedResource and accountId.
            val goto = when (shortcutTo) {
                ShortcutTarget.CONTACTS.tag -> {
                    Intent(this, ContactsSoloActivity::class.java)
                }
                ShortcutTarget.CALENDAR.tag -> {
                    Intent(this, CalendarActivity::class.java)
                }
                ShortcutTarget.BOARD.tag -> {
                    Intent(this, BoardActivity::class.java)
                }
                ShortcutTarget.EAS.tag -> {
                    Intent(this, EasActivity::class.java)
                }
                else -> {
                    Intent(this, EmailActivity::class.java).apply {
                        putExtra("servicePermission", intent.getBooleanExtra("servicePermission", false))
                        putExtra("sharedResource", sharedResource)
                        putExtra("accountId", accountId)
                    }
                }
            }

            goto.apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
                // Removes the whole task as well as this activity, unlike the PostWorkActivity
                // route, which only calls finish.
                finishAndRemoveTask()
            }
        }
    }

    /**
     * Any non-null MIME type counts as a share, whatever the intent's action.
     */
    private fun readShareIntent() {
        if (intent.type != null) {
            sharedResource = buildSharedResource()
            shareMode = true
        }
    }

    private fun checkSideLoaded() {
        if (viewModel.isTestMode) {
            showSideLoadWarning()
        }
    }

    /**
     * A single stream is tried first, then a stream list, then plain text. The first one found
     * wins, and null means nothing usable was shared. On API 33 and above the typed getters are
     * used; older releases fall back to the deprecated ones.
     */
    private fun buildSharedResource(): ShareExternalVo? {
        when {
            Build.VERSION.SDK_INT >= 33 -> {
                intent.getParcelableExtra(Intent.EXTRA_STREAM, Parcelable::class.java)?.let {
                    return ShareExternalVo(ShareExternalVo.ShareType.FILE, file = arrayListOf(it))
                }
            }
            else -> {
                intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)?.let {
                    return ShareExternalVo(ShareExternalVo.ShareType.FILE, file = arrayListOf(it))
                }
            }
        }

        when {
            Build.VERSION.SDK_INT >= 33 -> {
                intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Parcelable::class.java)?.let {
                    return ShareExternalVo(ShareExternalVo.ShareType.FILE, file = it)
                }
            }
            else -> {
                intent.getParcelableArrayListExtra<Parcelable?>(Intent.EXTRA_STREAM)?.let {
                    return ShareExternalVo(ShareExternalVo.ShareType.FILE, file = it)
                }
            }
        }

        intent.getStringExtra(Intent.EXTRA_TEXT)?.let {
            return ShareExternalVo(ShareExternalVo.ShareType.TEXT, text = it)
        }

        return null
    }

    private fun exitApp() {
        finishAndRemoveTask()
    }

    /**
     * The action string becomes the loginMode extra. CLEAR_TOP is added and this activity
     * finishes, so it is not left in the back stack.
     */
    override fun showError(action: String) {
        Intent(this, LoginActivity::class.java).apply {
            putExtra("shareMode", shareMode).putExtra("loginMode", action)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(this)
            finish()
        }
    }

    /**
     * If no activity can handle the store URI, startActivity throws, and a toast is shown instead.
     */
    private fun openPlayStore() {
        try {
            val uriBuilder = "https://play.google.com/store/apps/details".toUri().buildUpon()
            uriBuilder.appendQueryParameter("id", "com.example.mailapp")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uriBuilder.build()
            startActivity(intent)
        } catch (e: Exception) {
            showToastResource(R.string.setting_info_cannot_go_to_the_play_store)
        }
    }

    /**
     * Android R and later hide the status bar through the insets controller. Older releases set
     * FLAG_FULLSCREEN on the window.
     */
    fun enableFullscreen() {
        UiHelper.setStatusBarStyle(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    /**
     * Registered in a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires. Results without data are only logged. OK continues startup
     * the same way onLoginSuccess does without a lock screen, and CANCELED finishes the activity.
     */
    private val lockScreenLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            LogWriter.info(TAG, -1L, "LockScreenCheckLauncher Result is ${it.resultCode == Activity.RESULT_OK}")
            if (it.data != null) {
                if (it.resultCode == Activity.RESULT_OK) {
                    handleMessengerLink(accountProvider.accountId)
                    viewModel.syncAccountIfNeeded()
                } else if (it.resultCode == Activity.RESULT_CANCELED) {
                    finish()
                }
            }
        }

    /**
     * Both buttons call exitApp; the positive one tries to open the Play Store first. No path from
     * this dialog continues startup.
     */
    private fun showSideLoadWarning() {
        LogWriter.warning(TAG, -1L, "application was side loaded !!!")

        val title = getString(R.string.install_failed)
        val message = getString(R.string.side_load_message)
        val positiveLabel = getString(R.string.side_load_btn_yes)
        val negativeLabel = getString(R.string.side_load_btn_no)

        val positiveAction =
            DialogInterface.OnClickListener { _, _ ->
                openPlayStore()
                exitApp()
            }

        val negativeAction =
            DialogInterface.OnClickListener { _, _ ->
                exitApp()
            }

        dialogHelper.showConfirmDialog(this, title, positiveLabel, negativeLabel, message, positiveAction, negativeAction)
    }
}

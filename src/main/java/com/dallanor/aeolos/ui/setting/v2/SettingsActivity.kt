/*
 * Hosts the account settings screen, where each menu row of the bound layout opens a sub-screen, a
 * dialog or an external page, and row labels follow LiveData from the shared AccountViewModel.
 * BaseActivity drives setup in two phases: initViews wires the toolbar, click listeners, the
 * update-priority listener and back handling, and onBindingReady subscribes the observers for
 * sync, account reload, loading and sync-time labels. Observers only render state or open dialogs,
 * and the dialogs' positive buttons call back into the view model or restart login. On finish, the
 * screen returns RESULT_OK with a flag from the view model telling the caller whether settings
 * must reload.
 */
package com.dallanor.aeolos.ui.setting.v2

import account.ui.AccountViewModel
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.base.BaseActivity
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.ui.login.LoginActivity
import com.dallanor.aeolos.ui.setting.v2.alarm.AlarmSettingActivity
import com.dallanor.aeolos.ui.setting.v2.docs.DocsActivity
import com.dallanor.aeolos.ui.setting.v2.security.SecuritySettingActivity
import com.dallanor.aeolos.ui.setting.v2.service.ServiceSettingActivity
import com.dallanor.aeolos.ui.setting.v2.support.SupportActivity
import com.dallanor.aeolos2.R
import app.config.ErrorCode
import app.databinding.SettingsDetailBinding2
import app.common.enums.LoginMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.session.LoginState
import app.session.PromptToken
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.support2.PriorityNotifier
import util.addOnBackPressedHandler
import util.applyLeftTransition
import util.applyRightTransition
import util.applySlideUpTransition
import util.isNotEmpty
import util.showToastResource

class SettingsActivity : BaseActivity<SettingsDetailBinding2, AccountViewModel>() {
    /**
     * The same instance is handed to BaseActivity through createViewModel, so the base class and
     * these observers share one view model.
     */
    private val viewModel: AccountViewModel by viewModel()

    private val priorityNotifier: PriorityNotifier by inject()

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires. A result with no data leaves the label as it is. A missing
     * extra defaults to true, which shows the on label.
     */
    private val alarmLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.let { data ->
            val isNotificationOn = data.getBooleanExtra("notificationOnOff", true)
            // Only a string resource id goes through the view model. observePageIndex turns it
            // into the itemFive label.
            viewModel.setPageIndex(
                if (isNotificationOn) R.string.comm_switch_on else R.string.comm_switch_off
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_settings

    override fun createViewModel() = viewModel

    /**
     * These steps only set up views and listeners. LiveData subscriptions wait until
     * onBindingReady.
     */
    override fun initViews() {
        setupToolbar()
        setupListeners()
        setupPriorityListener()
        setupBackHandler()
    }

    fun setupToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        binding.toolbar.setTitle(getString(R.string.setting_title))
        UiHelper.setStatusBarStyle(this)
        // A null outline provider removes the app bar's elevation shadow.
        binding.appBar.outlineProvider = null
        // The icon routes through the dispatcher, so the handler from setupBackHandler runs and
        // the toolbar behaves exactly like system back.
        binding.toolbar.iconView.setOnClickListener { v ->
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupListeners() {
        binding.itemOne.setOnClickListener {
            viewModel.refreshCapability()
        }
        binding.itemFive.setOnClickListener {
            alarmLauncher.launch(Intent(this, AlarmSettingActivity::class.java))
            // The transition is applied right after the launch so that it animates this
            // navigation.
            applyLeftTransition(this)
        }
        binding.itemSix.setOnClickListener {
            launchActivity(SecuritySettingActivity::class.java)
            applyLeftTransition(this)
        }
        binding.itemSeven.setOnClickListener {
            launchActivity(ServiceSettingActivity::class.java)
            applyLeftTransition(this)
        }
        // Support and docs slide up, while the other sub-screens slide in from the left.
        binding.itemFour.setOnClickListener {
            launchActivity(SupportActivity::class.java)
            applySlideUpTransition(this)
        }
        binding.sectionSeven.setOnClickListener {
            showLogoutDialog()
        }
        binding.itemEight.setOnClickListener {
            launchActivity(DocsActivity::class.java)
            applySlideUpTransition(this)
        }
        binding.itemThree.setOnClickListener {
            openHelpPage()
        }
    }

    /**
     * Finishing with the right transition mirrors the left transition used when this screen was
     * opened.
     */
    private fun setupBackHandler() {
        addOnBackPressedHandler {
            finish()
            applyRightTransition(this)
        }
    }

    override fun onBindingReady() {
        observeSync()
        observeLogin()
        observeLoading()
        observeLastSyncLabel()
        observePageIndex()
    }

    /**
     * Back, the toolbar icon and the expired-token dialog all end here. The caller therefore
     * receives RESULT_OK each time, with isRestored as the reload flag.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("isRequiredSettingReload", viewModel.isRestored)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    private fun observeSync() {
        viewModel.syncState.observe(this) {
            // A null state falls to else and does nothing. LOGGED with no hint also shows nothing.
            when (it?.status) {
                LoginState.LoginStatus.LOGGED -> it.hint?.let { hint -> showProfileRefreshDialog(hint) }
                LoginState.LoginStatus.EXPIRED -> showRefreshTokenDialog()
                else -> null
            }
        }
    }

    private fun observeLogin() {
        // A null resource counts as a failure and shows the generic toast. SUCCESS with null data
        // does nothing.
        viewModel.accountResource.observe(this) {
            if (it != null) {
                when (it.status) {
                    MpStatus.SUCCESS -> {
                        if (it.data != null) {
                            viewModel.enableSync()
                            viewModel.reloadContacts()
                            showToastResource(R.string.profile_input_refresh_success)
                        }
                    }
                    MpStatus.ERROR -> {
                        // Account error codes get the re-auth dialog, whose action restarts with
                        // the stored accountId and email. Any other code only shows a toast.
                        if (ErrorCode.accountErrorCodes.contains(it.errorCode)) {
                            ReAuthHelper.showErrorDialog(
                                this, binding.root, it.errorCode
                            ) {
                                ReAuthHelper.startRestartWithEmail(
                                    this, viewModel.accountId, viewModel.email, false
                                )
                            }
                        } else {
                            showToastResource(R.string.app_working_failed)
                        }
                    }
                    else -> {}
                }
            } else {
                showToastResource(R.string.app_working_failed)
            }
        }
    }

    private fun observeLoading() {
        viewModel.loading.observe(this) {
            it?.let { isLoading ->
                viewModel.setPageIndex(
                    if (isLoading) R.string.comm_switch_on else R.string.comm_switch_off
                )
            }
        }
    }

    private fun observePageIndex() {
        viewModel.pageIndexLiveData.observe(this) {
            // The bound method reference passes the resource id straight to setMenuStatusLabel.
            it?.let(binding.itemFive::setMenuStatusLabel)
        }
    }

    /**
     * An empty label keeps the row's current description and height. A non-empty one formats the
     * description and sets the height from an integer resource.
     */
    private fun observeLastSyncLabel() {
        viewModel.lastSyncLabel.observe(this) { text ->
            text?.let { syncTime ->
                if (syncTime.isNotEmpty()) {
                    binding.itemOne.setMenuDescription(
                        resources.getString(R.string.setting_account_refresh, syncTime)
                    )
                    binding.itemOne.setMenuHeight(resources.getInteger(R.integer.setting_desc_height))
                }
            }
        }
    }

    /**
     * Confirming opens login in expired mode with SINGLE_TOP, then finishes this screen, which
     * still posts the reload flag through finish.
     */
    private fun showRefreshTokenDialog() {
        dialogHelper.showConfirmDialog(
            context = this,
            title = "",
            message = resources.getString(R.string.profile_refresh_token_required),
            btnYes = resources.getString(R.string.comm_dialog_confirm),
            positiveListener = { _, _ ->
                startActivity(Intent(this, LoginActivity::class.java)
                    .putExtra("loginMode", LoginMode.EXPIRED_LOGIN.mode)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                finish()
            },
            negativeListener = { _, _ -> }
        )
    }

    /**
     * The hint token from the LOGGED sync state is passed unchanged to restoreFromHint, and only
     * the confirm button uses it.
     */
    private fun showProfileRefreshDialog(token: PromptToken) {
        val message = getString(R.string.profile_refresh_confirm)
        val confirm = getString(R.string.comm_dialog_confirm)
        val cancel = getString(R.string.comm_dialog_cancel)
        dialogHelper.showConfirmDialog(
            context = this,
            title = "",
            btnYes = confirm,
            btnNo = cancel,
            message = message,
            positiveListener = { _, _ ->
                viewModel.restoreFromHint(token)
            },
            negativeListener = { _, _ ->
                // 아무 동작 없음
            }
        )
    }

    /**
     * Pending changes are flushed before the restart starts, so the flush is issued while this
     * screen and its view model are still alive.
     */
    private fun showLogoutDialog() {
        val message = getString(R.string.profile_logout_message)
        val confirm = getString(R.string.comm_dialog_confirm)
        val cancel = getString(R.string.comm_dialog_cancel)
        dialogHelper.showConfirmDialog(
            context = this,
            title = "",
            btnYes = confirm,
            btnNo = cancel,
            message = message,
            positiveListener = { _, _ ->
                viewModel.flushPendingChanges()
                ReAuthHelper.startRestart(this, viewModel.accountId, viewModel.email)
            },
            negativeListener = { _, _ ->
                // 아무 동작 없음
            }
        )
    }

    /**
     * The row first shows getKey as its label. Later callbacks only toggle the sub icon. A click
     * listener is attached only when isVisible is true, and onCancel hides the icon without
     * removing a listener set earlier.
     */
    private fun setupPriorityListener() {
        binding.itemTwo.setMenuStatusLabel(priorityNotifier.getKey())
        priorityNotifier.setListener(object : PriorityNotifier.Listener {
            override fun onConfirm(
                isRequired: Boolean,
                isVisible: Boolean,
                priorityType: PriorityNotifier.Priority,
                remoteVersionName: String,
                updateNotes: String
            ) {
                binding.itemTwo.setSubIconVisibility(isVisible)
                if (isVisible) {
                    binding.itemTwo.setOnClickListener {
                        openPlayStore()
                    }
                }
            }

            override fun onCancel() {
                binding.itemTwo.setSubIconVisibility(false)
            }
        })
    }

    /**
     * Opens a fixed help page in whichever app handles ACTION_VIEW for web links.
     */
    private fun openHelpPage() {
        val intent = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://www.vendor.example/help"))
        startActivity(intent)
    }

    private fun openPlayStore() {
        // If starting the view intent throws, for example because no app can handle it, a toast is
        // shown instead.
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.mailapp")
            }
            startActivity(intent)
        } catch (e: Exception) {
            showToastResource(R.string.setting_info_cannot_go_to_the_play_store)
        }
    }

    /**
     * Extras are string pairs only. For example, launchActivity(DocsActivity::class.java) sends a
     * bare intent, and SINGLE_TOP reuses the target if it is already on top of the stack.
     */
    private fun <T : Activity> launchActivity(cls: Class<T>, vararg extras: Pair<String, String>) {
        val intent = Intent(this, cls)
        for (extra in extras) {
            intent.putExtra(extra.first, extra.second)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    companion object {
        /**
         * Fire-and-forget entry point, used when the caller does not need the reload flag.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, SettingsActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
            applyLeftTransition(activity)
        }

        /**
         * Use this entry point when the caller must read isRequiredSettingReload from the result
         * that finish posts.
         */
        fun startForResult(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, SettingsActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            launcher.launch(intent)
            applyLeftTransition(activity)
        }
    }
}

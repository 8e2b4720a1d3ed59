/*
 * Runs the lock-settings screen with two switch rows, fills them from the presenter through
 * updateSettings, and chains LockScreenActivity launches through three result launchers. Turning
 * on the all-lock switch starts SET_PASSWORD with settingLauncher. An OK result moves to
 * CHECK_PASSWORD with confirmLauncher, and its OK result applies the chosen policy and turns the
 * row on. checkLauncher, used by launchLockScreen, leads into CHANGE_PASSWORD and then the same
 * two steps. A canceled result that carries data turns off the row named by its "menu_item" extra,
 * and the PIN travels between steps as a CharArray extra.
 */
package com.dallanor.aeolos.ui.setting.v2.locksetting

import android.annotation.SuppressLint
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.base.BaseActivity
import com.dallanor.aeolos.model.MpLockScreenSetting
import com.dallanor.aeolos.policy.lockscreen.v2.LockScreenActivity
import com.dallanor.aeolos2.R
import app.databinding.SettingsBinding5 as ActivityLockSettingBinding
import app.lockscreen.PolicyManager
import app.log.LogWriter
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import passwordlock.PasswordMode
import passwordlock.PasswordPolicy
import app.settings.SettingsPresenter
import app.settings.SettingsView
import app.ui.UiHelper
import util.addOnBackPressedHandler
import util.applyRightTransition
import util.setVisible

/**
 * As the SettingsView, this screen receives updateSettings and launchLockScreen calls from the
 * presenter that createViewModel attaches.
 */
class LockSettingActivity : BaseActivity<ActivityLockSettingBinding, SettingsPresenter>(),
    SettingsView {

    companion object

    /**
     * The viewModel is created on first use with no locking, and createViewModel attaches this
     * activity to it as the view.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SettingsPresenter>(owner = { ViewModelOwner.from(this, this) })
    }

    /**
     * A null setting leaves every row unchanged; the security layout follows the enabled flag.
     */
    override fun updateSettings(setting: MpLockScreenSetting?) {
        setting?.also {
            binding.itemSecond.setMenuSwitchChecked(it.isEnabled)
            setVisible(binding.securityLayout, it.isEnabled)
            binding.itemThird.setMenuSwitchChecked(it.isBiometricAllowed)
        }
    }

    override fun launchLockScreen(pinMode: String, pinCode: CharArray?, menuItem: String?) {
        LockScreenActivity.start(this, pinMode, pinCode, menuItem, checkLauncher)
        overridePendingTransition(0, 0)
    }

    /**
     * The launchers are registered as property initializers, so registration happens during
     * construction, which the Activity Result API requires before the activity starts.
     */
    private val checkLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        LogWriter.info("LockSettingActivity", -1L, "LockScreenCheckLauncher Result is ${result.resultCode == RESULT_OK}")

        // When the result carries no data intent, neither branch runs, so such a cancel leaves the
        // rows unchanged.
        result.data?.also {
            val pinCode = it.getCharArrayExtra("pinCode")
            val menuItem = it.getStringExtra("menu_item")

            if (result.resultCode == RESULT_OK) {
                // A passed check goes on to the change-password step; its result returns through
                // settingLauncher.
                startLockScreen(
                    PasswordMode.CHANGE_PASSWORD.value, pinCode, menuItem, settingLauncher
                )
            } else if (result.resultCode == RESULT_CANCELED) {
                handleCancelResult(it)
            }
        }
    }

    private val settingLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        LogWriter.info("LockSettingActivity", -1L, "LockScreenSettingLauncher Result is ${result.resultCode == RESULT_OK}")

        result.data?.also {
            if (result.resultCode == RESULT_OK) {
                val pinCode = it.getCharArrayExtra("pinCode")
                val menuItem = it.getStringExtra("menu_item")
                // After the password is set or changed, a CHECK_PASSWORD step follows, and its
                // result goes to confirmLauncher.
                startLockScreen(
                    PasswordMode.CHECK_PASSWORD.value, pinCode, menuItem, confirmLauncher
                )
            } else if (result.resultCode == RESULT_CANCELED) {
                handleCancelResult(it)
            }
        }
    }

    private val confirmLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        LogWriter.info("LockSettingActivity", -1L, "LockScreenConfirmLauncher Result is ${result.resultCode == RESULT_OK}")

        result.data?.also {
            if (result.resultCode == RESULT_OK) {
                val pinCode = it.getCharArrayExtra("pinCode")
                val menuItem = it.getStringExtra("menu_item")
                // Both extras are required; if either is missing, no policy is applied and the row
                // stays as it is.
                if (pinCode != null && menuItem != null) {
                    // A menu item that matches none of these branches still reaches
                    // applyMenuState, which ignores anything but ALLOW_ALL_LOCK.
                    when (menuItem) {
                        PasswordPolicy.ALLOW_ALL_LOCK.value -> enableAllowAllLock(pinCode)
                        PasswordPolicy.PW_CHANGE.value -> showErrorDialog(pinCode)
                        PasswordPolicy.ALLOW_SIMPLE_PW.value,
                        PasswordPolicy.DISALLOW_SIMPLE_PW.value -> resetSimplePassword(pinCode)
                    }
                    applyMenuState(menuItem, true)
                }
            } else if (result.resultCode == RESULT_CANCELED) {
                handleCancelResult(it)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_lock_setting

    override fun createViewModel(): SettingsPresenter = viewModel.apply { attachView(this@LockSettingActivity) }

    override fun onBindingReady() {
        super.onBindingReady()
    }

    override fun initViews() {
        setupToolbar()
        setupBackHandler()
        hideAllowAllLockIfUnsupported()
        // Runs before setupListeners, so any switch state set synchronously during loading reaches
        // no checked listener yet.
        loadSettings()
        setupListeners()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // Tapping anywhere on the row toggles the switch, which fires the checked listener below.
        binding.itemSecond.setOnClickListener { binding.itemSecond.toggleSwitch() }
        binding.itemSecond.setOnCheckedChangedListener { _, isChecked ->
            if (isChecked) {
                // Turning the switch on saves nothing until the lock-screen chain confirms, while
                // turning it off saves immediately.
                startLockScreen(PasswordMode.SET_PASSWORD.value, null, PasswordPolicy.ALLOW_ALL_LOCK.value, settingLauncher)
            } else {
                viewModel.setAllowAllLock(false)
                applyMenuState(PasswordPolicy.ALLOW_ALL_LOCK.value, false)
            }
        }

        binding.itemThird.setOnClickListener { binding.itemThird.toggleSwitch() }
        binding.itemThird.setOnCheckedChangedListener { _, isChecked ->
            viewModel.setBiometricAllowed(isChecked)
        }
    }

    private fun hideAllowAllLockIfUnsupported() {
        // Hides itemThird when PolicyManager reports no usable biometrics on the device.
        if (!PolicyManager.isBiometricAvailable(this)) {
            setVisible(binding.itemThird, false)
        }
    }

    private fun loadSettings() {
        viewModel.loadSettings()
    }

    /**
     * Only ALLOW_ALL_LOCK changes the UI; the split line below the row follows the same on or off
     * state.
     */
    private fun applyMenuState(item: String, isOn: Boolean) {
        if (item == PasswordPolicy.ALLOW_ALL_LOCK.value) {
            // Setting the switch from on to off fires the checked listener with false. So a
            // canceled chain also calls setAllowAllLock(false), and then this method again with no
            // further change.
            binding.itemSecond.setMenuSwitchChecked(isOn)
            setVisible(binding.securityLayout, isOn)
            binding.itemSecond.setSplitVisibility(isOn)
        }
    }

    private fun startLockScreen(
        pinMode: String,
        pinCode: CharArray?,
        menuItem: String?,
        launcher: ActivityResultLauncher<Intent>
    ) {
        // Passing 0 for both animations makes the lock screen open without a transition.
        LockScreenActivity.start(this, pinMode, pinCode, menuItem, launcher)
        overridePendingTransition(0, 0)
    }

    private fun enableAllowAllLock(pinCode: CharArray) {
        viewModel.setAllowAllLock(true)
        showErrorDialog(pinCode)
    }

    private fun resetSimplePassword(pinCode: CharArray) {
        viewModel.clearSimplePassword()
        showErrorDialog(pinCode)
    }

    /**
     * A confirm dialog is shown only when validatePassword returns a positive value; both of its
     * buttons do nothing beyond closing it.
     */
    private fun showErrorDialog(pinCode: CharArray) {
        val result = viewModel.validatePassword(pinCode)
        if (result > 0) {
            val errorMessage = getString(R.string.locksetting_error)
            val positiveButton = getString(R.string.comm_dialog_confirm)
            dialogHelper.showConfirmDialog(
                this,
                "",
                positiveButton,
                message = errorMessage,
                positiveListener = { dialog, which -> /* No-op */ },
                negativeListener = { dialog, which -> /* No-op */ }
            )
        }
    }

    fun setupToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        binding.toolbar.setTitle(getString(R.string.locksetting_title))
        UiHelper.setStatusBarStyle(this)

        // A null outline provider removes the app bar's elevation shadow.
        this.binding.appBar.outlineProvider = null
        // The toolbar icon goes through the back dispatcher, so the handler from setupBackHandler
        // runs.
        this.binding.toolbar.iconView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

    }

    private fun setupBackHandler() {
        addOnBackPressedHandler {
            finish()
            applyRightTransition()
        }
    }

    /**
     * A result without a "menu_item" extra changes nothing.
     */
    private fun handleCancelResult(intent: Intent) {
        val menuItem = intent.getStringExtra("menu_item")
        menuItem?.also { applyMenuState(it, false) }
    }

}

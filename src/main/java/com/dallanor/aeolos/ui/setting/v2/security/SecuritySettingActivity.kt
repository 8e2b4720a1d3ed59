/*
 * Shows a security settings screen with two rows: lock screen and database encryption. Each row
 * shows an on or off label, and both labels are re-read from the ProfileRepository view model on
 * every onResume. A tap on the lock row checks whether the lock is on. If it is, the user must
 * pass LockScreenActivity authentication, and lockScreenLauncher opens LockSettingActivity only on
 * RESULT_OK. If it is off, lock settings open directly. The encryption row always opens
 * EncryptSettingActivity. lockScreenSetting is cached in initViews and refreshed in onResume, so a
 * tap acts on the value from the last resume.
 */
package com.dallanor.aeolos.ui.setting.v2.security

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.base.BaseActivity
import com.dallanor.aeolos.model.MpLockScreenSetting
import com.dallanor.aeolos.policy.lockscreen.v2.LockScreenActivity
import com.dallanor.aeolos.ui.setting.v2.dbencryption.EncryptSettingActivity
import com.dallanor.aeolos.ui.setting.v2.locksetting.LockSettingActivity
import com.dallanor.aeolos2.R
import app.databinding.BasicSettingsBinding
import app.log.LogWriter
import org.koin.androidx.viewmodel.ext.android.viewModel
import passwordlock.PasswordMode
import app.profile.ProfileRepository
import app.ui.UiHelper
import util.addOnBackPressedHandler
import util.applyLeftTransition
import util.applyRightTransition

class SecuritySettingActivity : BaseActivity<BasicSettingsBinding, ProfileRepository>() {

    private val lockViewModel: ProfileRepository by viewModel()

    /**
     * The launcher is registered as a property initializer because AndroidX requires
     * registerForActivityResult to be called before the activity reaches STARTED.
     */
    private val lockScreenLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            LogWriter.info(
                "SecuritySettingActivity",
                -1L,
                "LockScreenCheckLauncher Result is ${result.resultCode == RESULT_OK}"
            )
            // Only a successful authentication continues to the lock settings. A cancelled or
            // failed attempt leaves the user on this screen.
            if (result.resultCode == RESULT_OK) {
                openLockSettings()
            }
        }

    /**
     * Holds the value cached from the view model. While it is null, a tap on the lock row does
     * nothing, because toggleLockScreen runs only inside let.
     */
    private var lockScreenSetting: MpLockScreenSetting? = null

    override fun getLayoutId() = R.layout.activity_security_setting

    /**
     * Hands the base class the same instance that this screen uses as lockViewModel.
     */
    override fun createViewModel(): ProfileRepository = lockViewModel

    override fun initViews() {
        lockScreenSetting = lockViewModel.lockScreenSetting
        setupToolbar()
        registerBackHandler()
        bindClickListeners()
    }

    fun setupToolbar() {
        UiHelper.setActionBarStyle(this, supportActionBar)
        binding.toolbar.setTitle(getString(R.string.setting_security))
        UiHelper.setStatusBarStyle(activity = this)
        binding.appBar.outlineProvider = null
        // The icon goes through the dispatcher, so it runs the same finish-and-right-transition
        // handler as the system back.
        binding.toolbar.iconView.setOnClickListener { handleNavClick(it) }
    }

    private fun registerBackHandler() {
        addOnBackPressedHandler {
            finish()
            applyRightTransition()
        }
    }

    private fun bindClickListeners() {
        binding.run {
            secondItem.setOnClickListener { onLockItemClick(it) }
            firstItem.setOnClickListener { onEncryptItemClick(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // The labels are refreshed here rather than in initViews, so changes made in
        // LockSettingActivity or EncryptSettingActivity show up when the user returns.
        refreshStatuses()
    }

    private fun onLockItemClick(view: View) {
        toggleLockScreen()
    }

    private fun onEncryptItemClick(view: View) {
        openEncryptSettings()
    }

    private fun toggleLockScreen() {
        lockScreenSetting?.let { mpSetting ->
            val isEnabled = mpSetting.isEnabled
            // Because isEnabled is compared with true, a null value counts as disabled and opens
            // the lock settings without authentication.
            if (isEnabled == true) {
                launchLockScreenAuth()
                return
            }
            openLockSettings()
        }
    }

    private fun refreshStatuses() {
        lockScreenSetting = lockViewModel.lockScreenSetting
        updateLockStatus()
        updateDbEncryptionStatus()
    }

    private fun updateLockStatus() {
        // A missing setting or a null isEnabled shows the off label.
        val lockEnabled = lockScreenSetting?.isEnabled == true
        binding.secondItem.setMenuStatusLabel(
            getString(if (lockEnabled) R.string.comm_switch_on else R.string.comm_switch_off)
        )
    }

    private fun updateDbEncryptionStatus() {
        val encryptEnabled = lockViewModel.isDbEncrypted
        binding.firstItem.setMenuStatusLabel(
            getString(
                if (encryptEnabled) R.string.comm_switch_on else R.string.comm_switch_off
            )
        )
    }

    private fun launchLockScreenAuth() {
        // The result comes back to lockScreenLauncher's callback above, which decides whether the
        // lock settings open.
        LockScreenActivity.start(
            activity = this,
            pinMode = PasswordMode.AUTH_PASSWORD.value,
            confirm = null,
            menuItem = "setting",
            launcher = lockScreenLauncher
        )
    }

    private fun openLockSettings() {
        // SINGLE_TOP reuses an existing LockSettingActivity if one is already at the top of the
        // task, instead of stacking a second copy.
        startActivity(Intent(this, LockSettingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
        applyLeftTransition()
    }

    private fun openEncryptSettings() {
        startActivity(Intent(this, EncryptSettingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
        applyLeftTransition()
    }

    private fun handleNavClick(it: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    companion object
}

/*
 * An activity that shows a four-digit PIN entry screen, can start a biometric prompt, and hands
 * the entered PIN back to its caller as an activity result. Launcher.start packs mode, confirm and
 * menu_item extras into the intent, and the Koin view model factory reads the same keys back as
 * its constructor parameters. The view model drives the screen by calling LockScreenView methods
 * on this activity and by publishing pinText and errorMessage LiveData, which the activity
 * renders. returnPinCode and returnAbortPinCode both end the activity, and when the launching
 * intent has a true "background" extra they remove the whole task.
 */
package com.dallanor.aeolos.policy.lockscreen.v2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import app.databinding.EditFormBinding2
import app.log.LogWriter
import app.lockscreen.MpPolicyManager
import app.lockscreen2.BiometricHelper
import app.lockscreen2.LockScreenView
import app.lockscreen2.LockScreenViewModel
import passwordlock.PasswordHelper
import app.prefs.AppPreferences
import app.ui.ReAuthHelper
import app.ui.UiHelper
import app.ui.base.BaseActivity
import app.ui.base.EventObserver
import app.util.addOnBackPressedHandler
import app.util.applySlideDownReverseTransition
import app.util.applySlideUpTransition
import app.util.showToastResource
import com.google.android.material.textfield.TextInputEditText
import com.dallanor.aeolos2.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LockScreenActivity : BaseActivity<EditFormBinding2, LockScreenViewModel>(), LockScreenView {

    /**
     * Parameters are read from the launching intent, so the extra keys here must match those
     * written in start; a missing "confirm" array is replaced by a new four-character array
     * instead of null.
     */
    private val viewModel by viewModel<LockScreenViewModel> {
        parametersOf(
            intent.getStringExtra("mode"),
            intent.getCharArrayExtra("confirm") ?: CharArray(4),
            intent.getStringExtra("menu_item")
        )
    }

    private val appPreferences by inject<AppPreferences>()

    private lateinit var biometricHelper: BiometricHelper
    /**
     * Keys 1 to 4 are digit positions, which updatePinColors compares against the current PIN
     * length.
     */
    private lateinit var pinTextFields: Map<Int, TextInputEditText>

    companion object Launcher {
        fun start(
            activity: Activity,
            pinMode: String,
            confirm: CharArray?,
            menuItem: String?,
            launcher: ActivityResultLauncher<Intent>
        ) {
            // CLEAR_TOP together with SINGLE_TOP reuses an instance already at the top of the task
            // instead of stacking a second lock screen.
            val intent = Intent(activity, LockScreenActivity::class.java).apply {
                putExtra("mode", pinMode)
                putExtra("confirm", confirm)
                putExtra("menu_item", menuItem)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            launcher.launch(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_lockscreen

    /**
     * setupBiometric assigns the lateinit biometricHelper, and onPause and startBiometricIfAllowed
     * depend on it.
     */
    override fun initViews() {
        applyActionBarStyle()
        setupBackHandler()
        setupPinFields()
        setupBiometric()
    }

    override fun onBindingReady() {
        super.onBindingReady()
        // Each finishEvent restarts the biometric prompt, which only happens in password auth
        // mode.
        viewModel.finishEvent.observe(this, EventObserver { startBiometricIfAllowed() })

        viewModel.pinText.observe(this, ::updatePinColors)
        viewModel.errorMessage.observe(this, ::showPinText)
    }

    /**
     * Registering this activity as navigator routes the view model's callbacks to the
     * LockScreenView overrides below.
     */
    override fun createViewModel() = viewModel.also { it.setNavigator(this@LockScreenActivity) }

    override fun onLockedOut() {
        ReAuthHelper.startRestartWithEmail(this@LockScreenActivity, viewModel.accountId, viewModel.accountEmail, false)
    }

    override fun onPasswordVerified(pinCode: CharArray, menuItem: String?, needConfirm: Boolean) {
        // With confirmation required, the PIN is returned only on the positive button, and the
        // dialog cannot be cancelled. The negative button does nothing, so the user stays on the
        // lock screen.
        if (needConfirm) {
            dialogHelper.showConfirmDialog(
                context = this@LockScreenActivity,
                title = getString(R.string.lockscreen_confirm_title),
                message = getString(R.string.lockscreen_confirm_message),
                btnYes = getString(R.string.comm_dialog_confirm),
                positiveListener = { _, _ -> returnPinCode(pinCode, menuItem) },
                negativeListener = { _, _ -> },
                isCancelable = false
            )
        } else {
            returnPinCode(pinCode, menuItem)
        }
    }

    override fun showError(msg: String) {
        UiHelper.showSnackbar(binding.formLayout, msg)
    }

    override fun showPasswordError(msgRes: Int) {
        showErrorMessage(getString(msgRes))
    }

    override fun onWrongAttempt(attempts: Int, isFinal: Boolean, isLocked: Boolean) {
        // A non-positive count with no lockout shows no message at all.
        if (attempts <= 0 && !isLocked) return

        val countMsg = String.format(resources.getString(R.string.lockscreen_alert_with_count), attempts)
        val retryMsg = resources.getString(R.string.lockscreen_alert_retry)
        val finalMsg = resources.getString(R.string.lockscreen_alert_with_final)
        val mismatchMsg = resources.getString(R.string.lockscreen_alert_verify_confirm_mismatch)

        // Lockout outranks the final-attempt case. For example, attempts 2 with neither flag set
        // gives the count message formatted with 2, then a space, then the retry text.
        val displayMsg = when {
            isLocked -> mismatchMsg
            isFinal -> "$countMsg $finalMsg"
            else -> "$countMsg $retryMsg"
        }
        showErrorMessage(displayMsg)
    }

    override fun showMessageRes(resId: Int) { showToastResource(resId, false) }


    private fun setupBiometric() {
        // Biometrics are offered only when the device supports them, the view model allows them
        // and password auth applies. The same flag goes to both the view model and the helper.
        val canUse = MpPolicyManager.isBiometricAvailable(this)
                && viewModel.isBiometricAllowed()
                && viewModel.isAuthPassword()
        viewModel.setBiometricFlag(canUse)
        biometricHelper = BiometricHelper(this, canUse)
        startBiometricIfAllowed()
    }

    private fun setupPinFields() {
        with(binding) {
            pinTextFields = mapOf(1 to pinInput1, 2 to pinInput2, 3 to pinInput3, 4 to pinInput4)
        }
    }

    private fun startBiometricIfAllowed() {
        if (viewModel.isAuthPassword()) biometricHelper.authenticate()
    }

    private fun returnAbortPinCode() {
        LogWriter.info("LockScreenActivity", -1L, "returnAbortPinCode")

        // For a background launch, the task is closed and the home screen is shown. Otherwise the
        // caller gets RESULT_CANCELED with the view model's action as menu_item.
        if (intent.getBooleanExtra("background", false)) {
            Intent().apply {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_HOME)
            }.also { homeIntent ->
                finishAndRemoveTask()
                startActivity(homeIntent)
            }
        } else {
            Intent().apply {
                putExtra("menu_item", viewModel.action)
            }.also { result ->
                setResult(Activity.RESULT_CANCELED, result)
                finish()
            }
        }

        // Both branches end with the same slide-down transition, matching the slide-up applied in
        // onCreate.
        applySlideDownReverseTransition()
    }

    private fun returnPinCode(pinCode: CharArray?, menuItem: String?) {
        LogWriter.info("LockScreenActivity", -1L, "returnPinCode")

        // The lock screen preference is switched on before any success result is returned.
        appPreferences.setLockScreenEnabled(true)

        // The result is set before finish so that the caller's launcher receives the PIN and menu
        // item.
        Intent().apply {
            putExtra("pinCode", pinCode)
            putExtra("menu_item", menuItem)
        }.also { result ->
            setResult(Activity.RESULT_OK, result)
        }

        if (intent.getBooleanExtra("background", false)) {
            finishAndRemoveTask()
        } else {
            finish()
        }

        applySlideDownReverseTransition()
    }

    private fun showErrorMessage(message: String) {
        clearPinInput()
        // The message reaches the screen only through the view model's errorMessage LiveData,
        // which showPinText observes.
        viewModel.setErrorMessage(message)
    }

    private fun showPinText(message: String) { with(binding) { errorText.text = message } }

    override fun clearPinInput() { PasswordHelper.vibrateDeferred(this) }

    /**
     * For example, pinText "12" turns positions 1 and 2 orange and leaves 3 and 4 gray.
     */
    private fun updatePinColors(pinText: String) {
        val pinLength = pinText.length
        pinTextFields.forEach { (index, view) ->
            if (index <= pinLength) {
                view.setTextColor(getColor(R.color.orange_h21))
            } else {
                view.setTextColor(getColor(R.color.cool_gray_400))
            }
        }
    }

    fun applyActionBarStyle() { UiHelper.setActionBarStyle(this, supportActionBar) }

    private fun setupBackHandler() {
        addOnBackPressedHandler { returnAbortPinCode() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySlideUpTransition()
    }

    override fun onPause() {
        // Any running biometric prompt is cancelled whenever the activity leaves the foreground.
        biometricHelper.cancel()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // A background launch does not outlive being hidden, because its task is removed as soon
        // as the activity stops.
        if (intent.getBooleanExtra("background", false)) finishAndRemoveTask()
    }

}

package app.settings

import app.lockscreen.PolicyManager
import app.ui.base.BaseViewModel
import com.dallanor.aeolos.model.MpLockScreenSetting
import passwordlock.PasswordMode
import passwordlock.PasswordPolicy

/**
 * View model of the lock screen settings: reads the stored lock screen setting, switches the lock
 * and biometrics on and off, and stores a new PIN. Every change is saved through the policy
 * manager, which applies the lock policy, and then shown again on the attached view. The layout's
 * progress bar follows flagState.
 */
class SettingsPresenter(
    private val policyManager: PolicyManager
) : BaseViewModel<SettingsView>() {

    /**
     * The view is held weakly (as the navigator), so a destroyed screen is not kept alive.
     */
    fun attachView(view: SettingsView) {
        setNavigator(view)
    }

    /**
     * The change-PIN row: the current PIN is asked first (verify mode); the screen then takes the
     * user through the new PIN and its confirmation.
     */
    fun onSettingItemClick() {
        navigator?.launchLockScreen(PasswordMode.VERIFY_PASSWORD.value, null, PasswordPolicy.PW_CHANGE.value)
    }

    /**
     * Shows the stored setting on the attached view.
     */
    fun loadSettings() {
        navigator?.updateSettings(policyManager.loadSetting())
    }

    /**
     * Turns the lock screen on or off; the other values of the stored setting are kept.
     * @return 0 when saved, otherwise the policy's result code
     */
    fun setAllowAllLock(enabled: Boolean): Int =
        save(builderOf(policyManager.loadSetting()).setEnabled(enabled).build())

    /**
     * Allows or forbids unlocking with biometrics; the other values are kept.
     * @return 0 when saved, otherwise the policy's result code
     */
    fun setBiometricAllowed(allowed: Boolean): Int =
        save(builderOf(policyManager.loadSetting()).setBioMetricAllowed(allowed).build())

    /**
     * Deletes the stored PIN, before a new one is set.
     */
    fun clearSimplePassword() {
        policyManager.invalidate()
    }

    /**
     * Checks the new PIN against the policy and stores it.
     * @return 0 when stored, otherwise the policy's result code
     */
    fun validatePassword(pinCode: CharArray): Int = policyManager.savePassword(pinCode)

    private fun save(setting: MpLockScreenSetting): Int {
        val result = policyManager.saveSetting(setting)
        loadSettings()
        return result
    }

    /**
     * A builder holding every value of the given setting; the defaults when there is none.
     */
    private fun builderOf(setting: MpLockScreenSetting?): MpLockScreenSetting.Builder {
        val builder = MpLockScreenSetting.Builder()
        if (setting == null) return builder
        return builder
            .setEnabled(setting.isEnabled)
            .setPasswordComplexity(setting.passwordComplexity)
            .setPasswordMinLength(setting.passwordMinLength)
            .setSimplePasswordAllowed(setting.isSimplePasswordAllowed)
            .setBioMetricAllowed(setting.isBiometricAllowed)
            .setLockInterval(setting.lockInterval)
            .setKeyboardShuffleEnabled(setting.isKeyboardShuffleEnabled)
            .setMaxPasswordFailedAttempts(setting.maxPasswordFailedAttempts)
            .setPasswordRecoveryEnabled(setting.isPasswordRecoveryEnabled)
    }
}

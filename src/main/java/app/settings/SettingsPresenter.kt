package app.settings

import androidx.lifecycle.ViewModel
import app.lockscreen.PolicyManager
import com.dallanor.aeolos.model.MpLockScreenSetting
import java.lang.ref.WeakReference

/**
 * View model of the lock screen settings: reads the stored lock screen setting, switches the lock
 * and biometrics on and off, and stores a new PIN. Every change is saved through the policy
 * manager, which applies the lock policy, and then shown again on the attached view.
 */
class SettingsPresenter(
    private val policyManager: PolicyManager
) : ViewModel() {

    /**
     * Held weakly, so a destroyed screen is not kept alive by the view model.
     */
    private var viewRef: WeakReference<SettingsView>? = null

    fun attachView(view: SettingsView) {
        viewRef = WeakReference(view)
    }

    /**
     * Shows the stored setting on the attached view.
     */
    fun loadSettings() {
        viewRef?.get()?.updateSettings(policyManager.loadSetting())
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

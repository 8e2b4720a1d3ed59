package app.settings

import com.dallanor.aeolos.model.MpLockScreenSetting

/**
 * The lock screen settings screen, as SettingsPresenter drives it.
 */
interface SettingsView {
    /**
     * Shows the stored setting; null when none is stored.
     */
    fun updateSettings(setting: MpLockScreenSetting?)

    /**
     * Opens the PIN screen in the given mode (a PasswordMode value) for the given menu item.
     */
    fun launchLockScreen(pinMode: String, pinCode: CharArray?, menuItem: String?)
}

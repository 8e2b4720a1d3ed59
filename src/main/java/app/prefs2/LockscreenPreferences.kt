package app.prefs2

import android.content.Context

/**
 * Returns the "common" EncryptedPreferences from the SecurePreferenceStore constructed with
 * "lockscreen".
 */
class LockscreenPreferences(context: Context) : SecurePreferenceStore(
    context,
    "lockscreen"
) {
    companion object {

    }

    fun getCommonPreferences(): EncryptedPreferences =
        getPreferences("common")
}

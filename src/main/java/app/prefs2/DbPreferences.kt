/*
 * Returns the "common" EncryptedPreferences from the SecurePreferenceStore constructed with "db".
 */
package app.prefs2

import android.content.Context

class DbPreferences(context: Context) : SecurePreferenceStore(
    context,
    "db"
) {
    companion object {

    }

    fun getCommonPreferences(): EncryptedPreferences =
        getPreferences("common")
}

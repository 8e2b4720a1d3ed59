/*
 * Returns the EncryptedPreferences for one email address from the SecurePreferenceStore
 * constructed with "account".
 */
package app.prefs2

import android.content.Context

class AccountPreferences(context: Context) : SecurePreferenceStore(
    context,
    "account"
) {
    companion object {

    }

    fun getAccountPreferences(emailAddress: String): EncryptedPreferences =
        getPreferences(emailAddress)
}

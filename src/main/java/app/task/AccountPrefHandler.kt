package app.task

import android.content.Context
import app.log.LogWriter
import app.mail.model.MailAccount
import app.prefs2.AccountPreferences
import com.dallanor.aeolos.model.v2.MpAccountIdentity

/**
 * Per-account secure preferences (one encrypted store per e-mail address), like
 * LockScreenPrefHandler for the lock screen.
 */
class AccountPrefHandler(context: Context) {

    private val prefStore = AccountPreferences(context)

    /** The saved password for encrypted (secure) mail, or "" when none is saved. */
    fun getMessageEncryptPassword(account: MailAccount): String {
        val address = account.emailAddress ?: return ""
        return prefStore.getAccountPreferences(address).getString(KEY_MESSAGE_ENCRYPT_PASSWORD, "")
    }

    fun setMessageEncryptPassword(account: MailAccount, password: String) {
        val address = account.emailAddress ?: return
        LogWriter.info(TAG, account.id, "setMessageEncryptPassword: %s", if (password.isEmpty()) "-" else "*")
        val prefs = prefStore.getAccountPreferences(address)
        prefs.putString(KEY_MESSAGE_ENCRYPT_PASSWORD, password)
        prefs.commitEdits()
    }

    /** Deletes the account's preference file. */
    fun removePrefs(identity: MpAccountIdentity) {
        LogWriter.info(TAG, identity.accountId, "removePrefs")
        prefStore.deletePreferences(identity.accountName)
    }

    /** Deletes the preference files of every account. */
    fun resetAll() {
        LogWriter.info(TAG, -1, "resetAll")
        prefStore.clearAll()
    }

    companion object {
        private const val TAG = "AccountPrefHandler"
        private const val KEY_MESSAGE_ENCRYPT_PASSWORD = "message_encrypt_password"
    }
}

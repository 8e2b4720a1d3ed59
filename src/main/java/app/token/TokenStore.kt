/*
 * Persists per-account OAuth tokens and server hints in encrypted preferences, one preference set
 * per email address inside a SecurePreferenceStore named authToken. saveToken and saveHint write
 * the same four token keys, so whichever runs last decides the token that read and getHint return.
 * Reads of absent values fall back to empty strings and 0L expiries. remove acts on one account's
 * set, and reset clears the whole store.
 */
package app.token

import android.annotation.SuppressLint
import android.content.Context
import app.prefs2.EncryptedPreferences
import app.prefs2.SecurePreferenceStore
import app.session.OAuthToken
import app.session.PromptToken
import app.session.TokenStore as TokenStorage

/**
 * The interface is imported under the alias TokenStorage because this class reuses its simple name
 * TokenStore.
 */
class TokenStore(context: Context): TokenStorage {
    private val prefStore = PrefStore(context)

    /**
     * Returns the account's preference set itself, used for both reads and writes; each save
     * method follows its puts with commitEdits.
     */
    @SuppressLint("CommitPrefEdits")
    private fun openEditor(emailAddress: String): EncryptedPreferences {
        return prefStore.getAccountPrefs(emailAddress)
    }

    /**
     * Shared by saveToken and saveHint so both use the same four keys; the caller commits
     * afterwards.
     */
    private fun writeTokens(editor: EncryptedPreferences, token: OAuthToken) {
        editor.putString(OT_ATK, token.accessToken)
        editor.putString(OT_RTK, token.refreshToken)
        editor.putLong(OT_ATE, token.accessExpire)
        editor.putLong(OT_RTE, token.refreshExpire)
    }

    override fun saveToken(emailAddress: String, token: OAuthToken) {
        val editor = openEditor(emailAddress)
        writeTokens(editor, token)
        editor.commitEdits()
    }

    /**
     * A non-null hint overwrites the stored token and all twelve server and identity fields in one
     * commit.
     */
    override fun saveHint(emailAddress: String, promptToken: PromptToken?) {
        // Saving no hint forgets the stored one.
        if (promptToken == null) {
            // Going through remove acts on the whole account set, which also holds the token keys
            // written by saveToken, not only the server keys.
            remove(emailAddress)
            return
        }
        val editor = openEditor(emailAddress)
        writeTokens(editor, promptToken.token)

        editor.putString(PT_SVA, promptToken.server)
        editor.putString(PT_DOM, promptToken.domain)
        editor.putString(PT_CAS, promptToken.calendarServer)
        editor.putString(PT_CDS, promptToken.caldavServer)
        editor.putString(PT_MBS, promptToken.memberServer)
        editor.putString(PT_WS, promptToken.worknoteServer)
        editor.putString(PT_TAS, promptToken.taskServer)
        editor.putString(PT_EAS, promptToken.easServer)
        editor.putString(PT_FS, promptToken.driveServer)
        editor.putString(PT_AS, promptToken.archiveServer)
        editor.putString(PT_SD, promptToken.subDomain)
        editor.putString(PT_SID, promptToken.sid)
        editor.commitEdits()
    }

    /**
     * Always builds a PromptToken, even for an address never saved, so callers cannot use null to
     * detect a missing hint; a fresh address yields empty server fields and accessExpire 0L.
     */
    override fun getHint(emailAddress: String): PromptToken? {
        val editor = openEditor(emailAddress)

        return PromptToken(
            token = OAuthToken(
                accessToken = editor.getString(OT_ATK, ""),
                refreshToken = editor.getString(OT_RTK, ""),
                accessExpire = editor.getLong(OT_ATE, 0L),
                refreshExpire = editor.getLong(OT_RTE, 0L)
            ),
            server = editor.getString(PT_SVA, ""),
            domain = editor.getString(PT_DOM, ""),
            calendarServer = editor.getString(PT_CAS, ""),
            caldavServer = editor.getString(PT_CDS, ""),
            memberServer = editor.getString(PT_MBS, ""),
            worknoteServer = editor.getString(PT_WS, ""),
            taskServer = editor.getString(PT_TAS, ""),
            easServer = editor.getString(PT_EAS, ""),
            driveServer = editor.getString(PT_FS, ""),
            archiveServer = editor.getString(PT_AS, ""),
            subDomain = editor.getString(PT_SD, ""),
            sid = editor.getString(PT_SID, "")
        )
    }

    override fun read(emailAddress: String): OAuthToken {
        val editor = openEditor(emailAddress)

        // Unlike getHint, this passes OAuthToken arguments by position, so they must stay in the
        // order access token, refresh token, access expiry, refresh expiry.
        return OAuthToken(
            editor.getString(OT_ATK, ""),
            editor.getString(OT_RTK, ""),
            editor.getLong(OT_ATE, 0L),
            editor.getLong(OT_RTE, 0L)
        )
    }

    override fun remove(emailAddress: String) {
        prefStore.deletePreferences(emailAddress)
    }

    override fun reset() {
        // Affects every account's preferences in the authToken store, not just one address.
        prefStore.clearAll()
    }

    /**
     * Stored key names: renaming any of them leaves values saved under the old name unread, and
     * reads then return the defaults.
     */
    companion object {
        private const val OT_ATK = "ot_atk"
        private const val OT_RTK = "ot_rtk"
        private const val OT_ATE = "ot_atk_expire"
        private const val OT_RTE = "ot_rtk_expire"

        private const val PT_SVA = "pt_server"
        private const val PT_DOM = "pt_domain"
        private const val PT_CAS = "pt_calendar_server"
        private const val PT_CDS = "pt_caldav_server"
        private const val PT_MBS = "pt_member_server"
        private const val PT_WS = "pt_worknote_server"
        private const val PT_TAS = "pt_task_server"
        private const val PT_EAS = "pt_eas_server"
        private const val PT_FS = "pt_drive_server"
        private const val PT_AS = "pt_archive_server"
        private const val PT_SD = "pt_subdomain"
        private const val PT_SID = "pt_sid"
    }

    /**
     * Narrows SecurePreferenceStore to the authToken store and exposes its per-address preferences
     * through getAccountPrefs.
     */
    private class PrefStore(context: Context) :
        SecurePreferenceStore(context, "authToken") {

        fun getAccountPrefs(emailAddress: String): EncryptedPreferences {
            return getPreferences(emailAddress)
        }
    }

}

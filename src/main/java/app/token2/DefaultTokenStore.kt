/*
 * Stores OAuth tokens and server hints for each email in its own private SharedPreferences file,
 * named from a fixed prefix plus the address. saveToken writes only the four ot_ token keys, while
 * saveHint writes every pt_ server key plus the token; both commit synchronously. getHint and read
 * rebuild a PromptToken from the same file, so keys never written come back as empty strings or 0
 * expiry. remove deletes one address's file and reset clears and deletes all of them; both log
 * failures instead of throwing.
 */
package app.token2

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.auth.AuthManager
import app.session.LoginException
import app.session.OAuthToken
import app.session.PromptToken
import app.session.TokenStore
import app.util2.FileUtils
import java.io.File

internal class DefaultTokenStore(private val context: Context) : TokenStore {

    /**
     * Each address maps to its own file, so accounts never share keys; remove builds the same name
     * to find the file to delete.
     */
    private fun prefsName(emailAddress: String): String {
        return "defTokenStore_" + emailAddress
    }

    /**
     * Missing strings become empty strings and missing expiries become 0, so an address that was
     * never saved yields a PromptToken with an empty token, not null.
     */
    private fun readTokens(pref: SharedPreferences): PromptToken {
        val atk = pref.getString("ot_atk", null) ?: ""
        val rtk = pref.getString("ot_rtk", null) ?: ""
        val atkExpire = pref.getLong("ot_atk_expire", 0)
        val rtkExpire = pref.getLong("ot_rtk_expire", 0)
        val token = OAuthToken(atk, rtk, atkExpire, rtkExpire)
        var server = pref.getString("pt_server", null) ?: ""
        val domain = pref.getString("pt_domain", null) ?: ""
        val calendarServer = pref.getString("pt_calendar_server", null) ?: ""
        val caldavServer = pref.getString("pt_caldav_server", null) ?: ""
        val memberServer = pref.getString("pt_member_server", null) ?: ""
        val worknoteServer = pref.getString("pt_worknote_server", null) ?: ""
        val taskServer = pref.getString("pt_task_server", null) ?: ""
        val easServer = pref.getString("pt_eas_server", null) ?: ""
        val driveServer = pref.getString("pt_drive_server", null) ?: ""
        val archiveServer = pref.getString("pt_archive_server", null) ?: ""
        val subDomain = pref.getString("pt_subdomain", null) ?: ""
        val sid = pref.getString("pt_sid", null) ?: ""
        val webSocket = pref.getString("pt_web_socket_server", null) ?: ""
        val pushServer = pref.getString("pt_push_server", null) ?: ""
        return PromptToken(
            token,
            server,
            domain,
            calendarServer,
            caldavServer,
            memberServer,
            worknoteServer,
            taskServer,
            easServer,
            driveServer,
            archiveServer,
            subDomain,
            sid,
            webSocket,
            pushServer
        )
    }

    /**
     * Throws LoginException only if the platform returns no preferences object; an unknown address
     * opens an empty file rather than failing.
     */
    private fun openPrefs(emailAddress: String): SharedPreferences {
        val name = prefsName(emailAddress)
        val pref = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            ?: throw LoginException("broken")
        return pref
    }

    /**
     * Shared by saveToken and saveHint so both write the same token keys; it only stages changes,
     * and the caller commits.
     */
    private fun writeAccessToken(editor: SharedPreferences.Editor, token: OAuthToken) {
        editor.putString("ot_atk", token.accessToken)
        editor.putString("ot_rtk", token.refreshToken)
        editor.putLong("ot_atk_expire", token.accessExpire)
        editor.putLong("ot_rtk_expire", token.refreshExpire)
    }

    override fun saveToken(emailAddress: String, token: OAuthToken) {
        val p = openPrefs(emailAddress)
        val editor = p.edit()
        writeAccessToken(editor, token)
        // commit writes synchronously, so a read right after this sees the new token.
        editor.commit()
    }

    override fun saveHint(emailAddress: String, promptToken: PromptToken?) {
        // Saving no hint forgets the stored one.
        if (promptToken == null) {
            remove(emailAddress)
            return
        }
        val pref = openPrefs(emailAddress)
        val editor = pref.edit()
        // All hint fields and the embedded token go into one edit, so a single commit replaces
        // them together.
        editor.putString("pt_server", promptToken.server)
        editor.putString("pt_domain", promptToken.domain)
        editor.putString("pt_calendar_server", promptToken.calendarServer)
        editor.putString("pt_caldav_server", promptToken.caldavServer)
        editor.putString("pt_member_server", promptToken.memberServer)
        editor.putString("pt_worknote_server", promptToken.worknoteServer)
        editor.putString("pt_task_server", promptToken.taskServer)
        editor.putString("pt_eas_server", promptToken.easServer)
        editor.putString("pt_drive_server", promptToken.driveServer)
        editor.putString("pt_archive_server", promptToken.archiveServer)
        editor.putString("pt_subdomain", promptToken.subDomain)
        editor.putString("pt_sid", promptToken.sid)
        editor.putString("pt_web_socket_server", promptToken.webSocket)
        editor.putString("pt_push_server", promptToken.pushServer)
        writeAccessToken(editor, promptToken.token)
        editor.commit()
    }

    /**
     * Returns whatever is stored, including an all-empty PromptToken when nothing was saved for
     * this address.
     */
    override fun getHint(emailAddress: String): PromptToken {
        AuthManager.logger.debug("DefaultTokenStore", "read prompt token email : $emailAddress")
        val pref = openPrefs(emailAddress)
        AuthManager.logger.debug("DefaultTokenStore", "read prompt token pref : $pref")
        return readTokens(pref)
    }

    /**
     * Reads the whole file but returns only the OAuth token part.
     */
    override fun read(emailAddress: String): OAuthToken {
        val pref = openPrefs(emailAddress)
        val tokens = readTokens(pref)
        return tokens.token
    }

    /**
     * API 24 and later delete through the platform; older versions delete the XML file directly.
     * Failures are logged, not thrown.
     */
    override fun remove(emailAddress: String) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.deleteSharedPreferences(prefsName(emailAddress))
            } else {
                // The parent of cacheDir is the app data directory, which holds shared_prefs.
                FileUtils.deleteFile(context.cacheDir.parent!! + "/shared_prefs/" + prefsName(emailAddress) + ".xml")
            }
        } catch (e: Exception) {
            AuthManager.logger.error("DefaultTokenStore", "remove failure", e)
        }
    }

    override fun reset() {
        try {
            // The prefix has no underscore, so any shared_prefs file whose name starts with
            // defTokenStore is removed. Loaded instances are cleared first so cached values go too.
            File(context.cacheDir.parent!! + "/shared_prefs").listFiles()?.forEach { f ->
                if (f.name.startsWith("defTokenStore") && f.name.endsWith(".xml")) {
                    context.getSharedPreferences(f.name.removeSuffix(".xml"), Context.MODE_PRIVATE)
                        .edit().clear().commit()
                }
            }
            // Deletes the cleared files by the same prefix; an error from listing, clearing or
            // deleting is logged and stops the rest of the reset.
            FileUtils.deleteFilesWithPrefix(context.cacheDir.parent!! + "/shared_prefs", "defTokenStore")
        } catch (e: Exception) {
            AuthManager.logger.error("DefaultTokenStore", "reset failure", e)
        }
    }

    companion object
}

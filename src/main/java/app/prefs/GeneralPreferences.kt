/*
 * Holds app-wide settings in a single store named "general-pref", separate from the per-account
 * stores. It covers the current account id and email, two mailbox ids, a push URL, first-login and
 * alive flags, and search history lists for each service type. Login state is not stored on its
 * own; it comes from the account id. The read-only properties forward to the getter functions and
 * carry renamed JVM accessors so they do not clash with them.
 */
package app.prefs

import android.content.Context
import app.common.enums.ServiceType

class GeneralPreferences(appContext: Context) : PreferenceStore(appContext, "general-pref") {

    fun getAccountId(): Long = getLong("account_id", -1)

    fun setAccountId(v: Long) = putLong("account_id", v)

    /**
     * Reads -9999 when never set; internalMailboxId uses the same default.
     */
    val permanentMailboxId: Long get() = getLong("permanent_mailbox_id", -9999)

    fun setPermanentMailboxId(v: Long) = putLong("permanent_mailbox_id", v)

    val internalMailboxId: Long get() = getLong("internal_mailbox_id", -9999)

    fun setInternalMailboxId(v: Long) = putLong("internal_mailbox_id", v)

    fun getFcmUrl(): String = getString("fcm_url", "")

    fun setFcmUrl(value: String) = putString("fcm_url", value)

    fun getAccountEmail(): String = getString("account_email", "")

    fun setAccountEmail(value: String) = putString("account_email", value)

    fun setAccountName(value: String) = putString("account_name", value)

    fun isAppFirstLogin(): Boolean = getBoolean("app_first_login", true)

    fun setAppFirstLogin(v: Boolean) = putBoolean("app_first_login", v)

    /**
     * Locks on this instance. Only ids above 0 count as logged in, so the unset default of -1, or
     * a stored 0, both give false.
     */
    @Synchronized
    fun isLoggedIn() = getAccountId() > 0

    // Property forms of the getters above, for the Kotlin callers that read them as properties
    // (appPrefs.accountId); the JVM names keep the getX() functions for the Java callers.
    val accountId: Long
        @JvmName("accountIdValue") get() = getAccountId()

    val accountEmail: String
        @JvmName("accountEmailValue") get() = getAccountEmail()

    val isAppFirstLogin: Boolean
        @JvmName("isAppFirstLoginValue") get() = isAppFirstLogin()

    val isLoggedIn: Boolean
        @JvmName("isLoggedInValue") get() = isLoggedIn()

    fun setAppAlive(v: Boolean) = putBoolean("app_alive", v)

    fun setAppUuid(value: String) = putString("app_uuid", value)

    /**
     * The when has no else branch, so any new ServiceType constant needs a key here and the same
     * key in getSearchHistory, or the two sides will not match.
     */
    fun setSearchHistory(type: ServiceType, value: List<String>) {
        val key = when (type) {
            ServiceType.EMAIL -> "search_mail_history"
            ServiceType.CONTACTS -> "search_contacts_history"
            ServiceType.CALENDAR -> "search_calendar_history"
            ServiceType.BOARD -> "search_board_history"
            ServiceType.EAS -> "search_eas_history"
        }
        putStringList(key, value)
    }

    /**
     * Must map each type to the same key as setSearchHistory. It passes an empty list as the
     * default for a type that was never saved.
     */
    fun getSearchHistory(type: ServiceType): List<String> {
        val key = when (type) {
            ServiceType.EMAIL -> "search_mail_history"
            ServiceType.CONTACTS -> "search_contacts_history"
            ServiceType.CALENDAR -> "search_calendar_history"
            ServiceType.BOARD -> "search_board_history"
            ServiceType.EAS -> "search_eas_history"
        }
        return getStringList(key, emptyList())
    }

    companion object
}

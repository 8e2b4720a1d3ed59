/*
 * Persists a set of cookie strings in the app's default shared preferences under one fixed key. It
 * does this through a single lazily created instance that both cookie interceptors obtain.
 */
package app.cookie

import android.content.Context
import androidx.preference.PreferenceManager
import com.dallanor.aeolos.AeolosBase

class CookiePreferences private constructor(ctx: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(ctx.applicationContext)
    private val editor = preferences.edit()

    /**
     * This is null until the first save, since no default set is passed.
     */
    val cookies
        get() = preferences.getStringSet(APP_COOKIE_NAME, null)

    fun saveCookies(value: HashSet<String>) {
        editor.putStringSet(APP_COOKIE_NAME, value)
        editor.commit()
    }

    companion object {
        private const val APP_COOKIE_NAME = "app-cookie-name"

        private var instance: CookiePreferences? = null

        fun getInstance(): CookiePreferences? {
            if (instance == null) {
                this.instance = CookiePreferences(AeolosBase.appContext)
            }

            return instance
        }
    }
}

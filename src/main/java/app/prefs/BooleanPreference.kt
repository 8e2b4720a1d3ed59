/*
 * A property delegate that reads and writes one Boolean under a fixed SharedPreferences key,
 * returning the default when the key is absent. When writing, the commit flag chooses a blocking
 * commit() over a background apply().
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.SharedPreferences
import kotlin.reflect.KProperty

internal class BooleanPreference (
    override val preferences: SharedPreferences,
    override val key: String,
    private val defaultValue: Boolean,
    private val commit: Boolean,
) : PreferenceDelegate<Boolean>(preferences, key) {
    override operator fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    @SuppressLint("CommitPrefEdits")
    override operator fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: Boolean
    ) {
        val editor = preferences.edit().putBoolean(key, value)
        // The Boolean that commit() returns is ignored here. apply() returns at once and writes
        // later.
        if (commit) editor.commit() else editor.apply()
    }
}

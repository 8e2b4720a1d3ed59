/*
 * String counterpart of LongPreference. A missing or null stored value reads as the default.
 * Writes apply asynchronously unless commit is true, and here commit must be passed explicitly.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.reflect.KProperty

class StringPreference(
  override val preferences: SharedPreferences,
  override val key: String,
  private val defaultValue: String,
  private val commit: Boolean,
) : PreferenceDelegate<String>(preferences, key) {
  override fun getValue(thisRef: Any, property: KProperty<*>): String {
    val prefs = preferences
    val prefKey = key
    return prefs.getString(prefKey, null) ?: defaultValue
  }

  override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
    preferences.edit(commit) {
      putString(key, value)
    }
  }
}

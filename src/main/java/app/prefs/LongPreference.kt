/*
 * Property delegate that reads a Long from SharedPreferences, returning the default when the key
 * is absent. It writes through an editor that applies asynchronously unless commit is true.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.reflect.KProperty

class LongPreference(
  override val preferences: SharedPreferences,
  override val key: String,
  private val defaultValue: Long,
  private val commit: Boolean = false,
) : PreferenceDelegate<Long>(preferences, key) {
  override fun getValue(thisRef: Any, property: KProperty<*>): Long {
    return preferences.getLong(key, defaultValue)
  }

  override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
    preferences.edit(commit) {
      putLong(key, value)
    }
  }
}

/*
 * Common base for SharedPreferences-backed delegates, exposing the store and key to observers.
 */
package app.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

abstract class PreferenceDelegate<T>(
  open val preferences: SharedPreferences,
  open val key: String,
) : ReadWriteProperty<Any, T>

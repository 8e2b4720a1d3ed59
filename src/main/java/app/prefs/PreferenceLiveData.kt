/*
 * LiveData that mirrors one preference delegate. When it becomes active, it loads the current
 * value and registers a change listener. The listener re-reads the delegate only when the changed
 * key matches. When it becomes inactive, the listener is removed.
 */
package app.prefs

import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import androidx.lifecycle.LiveData

internal class PreferenceLiveData<T>(
  private val preference: PreferenceDelegate<T>,
) : LiveData<T>() {
  private val delegateValue by preference

  /**
   * Held in a field because SharedPreferences keeps registered listeners only weakly.
   */
  private val listener: OnSharedPreferenceChangeListener = OnSharedPreferenceChangeListener { _, key ->
    onPreferenceChanged(key)
  }

  private fun onPreferenceChanged(changedKey: String?) {
    if (preference.key == changedKey) {
      value = delegateValue
    }
  }

  override fun onActive() {
    super.onActive()
    value = delegateValue
    preference.preferences.registerOnSharedPreferenceChangeListener(listener)
  }

  override fun onInactive() {
    preference.preferences.unregisterOnSharedPreferenceChangeListener(listener)
    super.onInactive()
  }
}

package app.prefs

import androidx.lifecycle.LiveData

/**
 * Wraps any preference delegate in a lifecycle-aware LiveData of its value.
 */
fun <T> PreferenceDelegate<T>.asLiveData(): LiveData<T> = PreferenceLiveData(this)

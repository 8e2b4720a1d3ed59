package app.util

import androidx.lifecycle.Observer

/**
 * An Observer made from a lambda; the lambda gets the value as nullable, since LiveData may hold
 * null.
 */
class ObserverAdapter<T>(private val onValue: (T?) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        onValue(value)
    }
}

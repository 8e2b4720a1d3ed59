/*
 * LiveData seeded with a value, whose getValue returns T, not T?.
 */
package app.ui.base

import androidx.lifecycle.LiveData

open class NonNullLiveData<T : Any>(value: T) : LiveData<T>(value) {
    override fun getValue() = super.getValue()!!
}

/*
 * MutableLiveData that ignores setValue and postValue calls equal to the current value, so
 * observers see only changes.
 */
package app.ui.base

import androidx.lifecycle.MutableLiveData

// MutableLiveData를 같은 값에서는 이벤트가 발생하지 않도록 변경
class DistinctLiveData<T>(initialValue: T) : MutableLiveData<T>(initialValue) {
    override fun postValue(value: T) {
        if (this.value == value) return
        super.postValue(value)
    }

    override fun setValue(value: T) {
        if (this.value == value) return
        super.setValue(value)
    }
}

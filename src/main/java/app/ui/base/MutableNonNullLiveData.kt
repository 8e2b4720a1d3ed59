/*
 * Writable NonNullLiveData: makes setValue and postValue public, accepting only non-null values.
 */
package app.ui.base

class MutableNonNullLiveData<T : Any>(value: T) : NonNullLiveData<T>(value) {
    public override fun setValue(value: T) {
        super.setValue(value)
    }

    public override fun postValue(value: T) {
        super.postValue(value)
    }
}

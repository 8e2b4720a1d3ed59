/*
 * LiveData over one mutable list, starting empty; add, clear and remove change that list in place,
 * then reassign it so observers are notified.
 */
package app.ui.base

import androidx.lifecycle.MutableLiveData

class MutableListLiveData<T> : MutableLiveData<MutableList<T>>() {

    init {
        value = mutableListOf()
    }

    fun add(item: T) {
        value = value?.apply {
            add(item)
        }
    }

    fun clear() {
        value = value?.apply {
            clear()
        }
    }

    fun remove(item: T) {
        value = value?.apply {
            remove(item)
        }
    }
}

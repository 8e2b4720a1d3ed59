package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged

/** Emits a value only when it differs from the previous one. */
fun <T> LiveData<T>.distinct(): LiveData<T> = distinctUntilChanged()

/** Sets this mediator to compute() each time one of sources changes. */
fun <T> MediatorLiveData<T>.merge(vararg sources: LiveData<*>, compute: () -> T) {
    sources.forEach { source -> addSource(source) { value = compute() } }
}

/** This value paired with other's, re-emitted when either changes. */
fun <A, B> LiveData<A>.mergeWith(other: LiveData<B>): LiveData<Pair<A?, B?>> {
    val result = MediatorLiveData<Pair<A?, B?>>()
    result.addSource(this) { result.value = it to other.value }
    result.addSource(other) { result.value = value to it }
    return result
}

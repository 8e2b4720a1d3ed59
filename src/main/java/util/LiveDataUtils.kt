@file:JvmName("LiveDataUtils")

package util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Sets mediator to compute() each time one of sources changes (null included). */
fun <T> combine(mediator: MediatorLiveData<T>, sources: Array<out LiveData<*>>, compute: () -> T) {
    sources.forEach { source -> mediator.addSource(source) { mediator.value = compute() } }
}

/** A LiveData that repeats source. */
fun <T> merge(source: LiveData<T>): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(source) { result.value = it }
    return result
}

/** Same as [merge], for screens that observe a LiveData through a copy. */
fun <T> wrapLiveData(source: LiveData<T>): LiveData<T> = merge(source)

/** This value paired with other's, re-emitted when either changes. */
fun <A, B> LiveData<A>.mergeLive(other: LiveData<B>): LiveData<Pair<A?, B?>> {
    val result = MediatorLiveData<Pair<A?, B?>>()
    result.addSource(this) { result.value = it to other.value }
    result.addSource(other) { result.value = value to it }
    return result
}

/** Observes this with owner and calls onChange with each value. */
fun <T> LiveData<T>.observeTogether(owner: LifecycleOwner, onChange: (T) -> Unit) {
    observe(owner) { value -> onChange(value) }
}

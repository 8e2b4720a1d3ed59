package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Joins LiveData sources: a mediator observes each source and recomputes its value whenever any
 * of them changes.
 */
object LiveDataMerger {

    /** Sets mediator to compute() each time one of sources changes. */
    @JvmStatic
    fun <T> merge(mediator: MediatorLiveData<T>, vararg sources: LiveData<*>, compute: () -> T) {
        sources.forEach { source -> mediator.addSource(source) { mediator.value = compute() } }
    }

    @JvmStatic
    @JvmName("mergeArray")
    fun <T> merge(mediator: MediatorLiveData<T>, sources: Array<out LiveData<*>>, compute: () -> T) {
        merge(mediator, *sources, compute = compute)
    }

    /** A LiveData that repeats source. */
    @JvmStatic
    fun <T> merge(source: LiveData<T>): LiveData<T> {
        val result = MediatorLiveData<T>()
        result.addSource(source) { result.value = it }
        return result
    }

    /**
     * flag's value (initial while it has none), recomputed when flag or trigger changes, so a new
     * trigger value re-emits the current flag.
     */
    @JvmStatic
    fun combine(flag: LiveData<Boolean>, trigger: LiveData<*>, initial: Boolean): LiveData<Boolean> {
        val result = MediatorLiveData<Boolean>()
        result.value = initial
        result.addSource(flag) { result.value = it ?: initial }
        result.addSource(trigger) { result.value = flag.value ?: initial }
        return result
    }

    /**
     * Sets mediator to compute() when one of sources changes; a null result (not all inputs there
     * yet) leaves the mediator's value as it is.
     */
    @JvmStatic
    fun <T> attach(mediator: MediatorLiveData<T>, vararg sources: LiveData<*>, compute: () -> T?) {
        sources.forEach { source ->
            mediator.addSource(source) { compute()?.let { value -> mediator.value = value } }
        }
    }
}

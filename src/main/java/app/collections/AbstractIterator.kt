/*
 * Base iterator whose subclass supplies elements by calling setNext or done from computeNext.
 * hasNext computes the next value lazily and caches it until next consumes it. A computeNext that
 * calls neither leaves state Failed, so later hasNext calls fail the require check.
 */
package app.collections

abstract class AbstractIterator<T> : Iterator<T> {
    private enum class State { Ready, NotReady, Done, Failed }

    private var nextValue: T? = null
    private var state = State.NotReady

    private fun tryComputeNext(): Boolean {
        // Set before computeNext so that returning without calling setNext or done counts as
        // failure.
        state = State.Failed
        computeNext()
        return state == State.Ready
    }

    protected abstract fun computeNext()
    protected fun done() {
        state = State.Done
    }

    protected fun setNext(value: T) {
        nextValue = value
        state = State.Ready
    }

    override fun hasNext(): Boolean {
        require(state != State.Failed)
        return when (state) {
            State.Done -> false
            State.Ready -> true
            else -> tryComputeNext()
        }
    }

    override fun next(): T {
        if (!hasNext())
            throw NoSuchElementException()
        state = State.NotReady
        return nextValue as T
    }
}

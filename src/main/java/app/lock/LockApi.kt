/*
 * A minimal lock contract, plus a factory that picks a cancellable lock only when both a cancel
 * check and an interrupt handler are given.
 */
package app.lock

internal interface LockApi {

    fun lock()

    fun unlock()

    companion object {
        fun create(
            cancelCheck: Runnable?,
            interruptHandler: ((InterruptedException) -> Unit)?
        ): DelegatingLock {
            return if (cancelCheck != null && interruptHandler != null) {
                CancellableLock(
                    checkCancelled = cancelCheck,
                    interruptedExceptionHandler = interruptHandler
                )
            } else {
                // If either argument is missing, the lock blocks plainly without cancellation
                // checks.
                DelegatingLock()
            }
        }
    }

}

/*
 * A lock that waits in timed attempts, running a cancellation check between them, and hands
 * interruption to a supplied handler instead of throwing.
 */
package app.lock

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

internal class CancellableLock(
    lock: Lock,
    private val checkCancelled: Runnable,
    private val interruptedExceptionHandler: (InterruptedException) -> Unit
) : DelegatingLock(lock) {

    constructor(
        checkCancelled: Runnable,
        interruptedExceptionHandler: (InterruptedException) -> Unit
    ) : this(
        lock = ReentrantLock(),
        checkCancelled = checkCancelled,
        interruptedExceptionHandler = interruptedExceptionHandler
    )

    override fun lock() {
        try {
            // Poll the lock so cancellation is checked while waiting
            while (!super.delegate.tryLock(50, TimeUnit.MILLISECONDS)) {
                // Only an exception from this check or an interrupt ends the wait without
                // acquiring the lock.
                checkCancelled.run()
            }
        } catch (iex: InterruptedException) {
            // If the handler returns normally, lock() returns without holding the lock, so callers
            // must not assume ownership.
            interruptedExceptionHandler(iex)
        }
    }
}

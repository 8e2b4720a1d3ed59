package app.lock

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * [LockApi] that delegates to the given [Lock], a [ReentrantLock] by default.
 */
internal open class DelegatingLock(
    lock: Lock = ReentrantLock()
) :
    LockApi {

    /**
     * Kept protected so subclasses can call tryLock and other Lock methods.
     */
    protected val delegate: Lock = lock

    override fun lock() = delegate.lock()

    override fun unlock() = delegate.unlock()
}

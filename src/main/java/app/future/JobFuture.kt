/*
 * Adapts a coroutine Job into a ListenableFuture whose result is supplied by complete(). Every
 * Future method delegates to the SettableFuture.
 */
package app.future

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

internal class JobFuture<R>(
    private val job: Job,
    private val underlying: SettableFuture<R> = SettableFuture.create()
) : ListenableFuture<R> {

    init {
        // If the job ends normally, complete() must already have been called, or require throws. A
        // cancelled job cancels the future. Any other failure is set on the future, unwrapped to
        // its cause when it has one.
        job.invokeOnCompletion { throwable ->
            if (throwable == null) {
                require(underlying.isDone)
            } else if (throwable is CancellationException) {
                underlying.cancel(true)
            } else {
                underlying.setException(throwable.cause ?: throwable)
            }
        }
    }

    override fun addListener(runnable: Runnable, executor: Executor) {
        underlying.addListener(runnable, executor)
    }

    fun complete(result: R) {
        underlying.set(result)
    }

    /**
     * Cancels only the future; the job keeps running.
     */
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return underlying.cancel(mayInterruptIfRunning)
    }

    override fun get(): R {
        return underlying.get()
    }

    override fun isCancelled(): Boolean {
        return underlying.isCancelled
    }

    override fun isDone(): Boolean {
        return underlying.isDone
    }

    override fun get(timeout: Long, unit: TimeUnit): R {
        return underlying.get(timeout, unit)
    }
}

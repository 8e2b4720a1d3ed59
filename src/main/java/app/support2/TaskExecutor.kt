/*
 * Runs Callables on executors created per call, with a time limit. runWithTimeout and
 * runWithTimeoutOrThrow each create a single-thread executor, wait on one future and shut the
 * executor down in finally. The first turns errors into null, while the second wraps them in
 * MailApiException. invokeAllWithDefault runs a batch of tasks in a fixed pool and substitutes a
 * default for each task that fails or does not finish in time.
 */
package app.support2

import app.config.ExceptionMapper
import app.task.MailApiException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object TaskExecutor {

    /**
     * Failure, interruption and timeout all yield null, which cannot be told apart from a task
     * that itself returns null. On timeout the call returns while the task runs on; its thread ends with it.
     */
    fun <T> runWithTimeout(task: Callable<T>, timeout: Long, unit: TimeUnit): T? {
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(task)
        try {
            return future.get(timeout, unit)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            executor.shutdown()
        }
        return null
    }

    @Throws(
        ExecutionException::class,
        InterruptedException::class,
        TimeoutException::class,
        MailApiException::class
    )
    fun <T> runWithTimeoutOrThrow(task: Callable<T>, timeout: Long, unit: TimeUnit): T {
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(task)
        try {
            return future.get(timeout, unit)
        } catch (e: ExecutionException) {
            e.printStackTrace()
            // Execution failure and interruption share code 50000020; only a timeout uses
            // 50000021.
            throw MailApiException(50000020, "execution failure", e)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            throw MailApiException(50000020, "interrupted", e)
        } catch (e: TimeoutException) {
            e.printStackTrace()
            throw MailApiException(50000021, "timeout", e)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other exception from get, such as a cancellation, takes its code from
            // ExceptionMapper.
            val code = ExceptionMapper.toErrorCode(e)
            throw MailApiException(code, "unexpected exception occurred", e)
        } finally {
            executor.shutdown()
        }
    }

    fun <T> invokeAllWithDefault(
        tasks: List<Callable<T>>, tag: String, timeout: Long, unit: TimeUnit, defaultResult: T? = null
    ): List<T> {
        if (tasks.isEmpty()) {
            return emptyList()
        }
        // The pool size comes from SystemResources.maxThreads; tasks beyond that number queue
        // until a thread is free.
        val executor = Executors.newFixedThreadPool(SystemResources.maxThreads) as ThreadPoolExecutor
        val futures = mutableListOf<Future<T>>()
        val list = mutableListOf<T>()
        tasks.forEach {
            val future = executor.submit(it)
            // Futures are kept only when defaultResult is non-null; with a null default the tasks
            // still run, but the method returns an empty list.
            if (defaultResult != null) {
                futures.add(future)
            }
        }
        executor.shutdown()
        try {
            // Waits at most the given timeout for all tasks; tasks still running afterward are not
            // cancelled.
            executor.awaitTermination(timeout, unit)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (defaultResult != null) {
            try {
                futures.forEach {
                    try {
                        // Each unfinished future gets one more second, so the worst-case wait is
                        // the timeout plus one second per late task. Results keep task order: with
                        // three tasks where the second throws, the list is [r1, defaultResult,
                        // r3].
                        list.add(it.get(1, TimeUnit.SECONDS))
                    } catch (e: Exception) {
                        list.add(defaultResult)
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    futures.clear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return list
        }

        return list
    }
}

/*
 * Wraps three thread pools, one single-thread, one cached and one fixed-size, and logs around each
 * submission under a caller tag. The ENTER and LEAVE logs bracket only the hand-off to the pool,
 * not the task's run, because execute returns once the task is queued or started.
 */
package app.task

import app.log.LogWriter
import app.support2.SystemResources
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AppExecutors {
    companion object {}
    /**
     * One thread runs the tasks one at a time in submission order; the field is public so callers
     * can also use it directly.
     */
    val serialExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * A cached pool reuses idle threads and creates new ones when none is free, so tasks sent here
     * can run at the same time.
     */
    private val singleExecutor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Pool size comes from SystemResources.maxThreads; extra tasks wait in the queue.
     */
    private val parallelExecutor: ExecutorService = Executors.newFixedThreadPool(SystemResources.maxThreads)

    fun executeParallel(tag: String, task: Runnable) {
        LogWriter.verbose(
                "AppExecutors",
                -1L,
                "[$tag] ENTER parallel <----------------------------------------")
        parallelExecutor.execute(task)
        LogWriter.verbose(
                "AppExecutors",
                -1L,
                "[$tag] LEAVE parallel ---------------------------------------->")
    }

    fun executeSerial(tag: String, task: Runnable) {
        LogWriter.verbose(
                "AppExecutors",
                -1L,
                "[$tag] ENTER serial <----------------------------------------")
        serialExecutor.execute(task)
        LogWriter.verbose(
                "AppExecutors",
                -1L,
                "[$tag] LEAVE serial ---------------------------------------->")
    }

    fun executeSingle(tag: String, task: Runnable) {
        LogWriter.verbose(
                "AppExecutors",
                -1L,
                "[$tag] ENTER single <----------------------------------------")
        singleExecutor.execute(task)
        LogWriter.verbose(
                "AppExecutors",
                -1L,
                "[$tag] LEAVE single ---------------------------------------->")
    }
}

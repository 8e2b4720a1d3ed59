/*
 * Debounces sync requests. post checks the command with the subclass's isValidCommand, schedules a
 * DelayedTask on a single-thread executor after delayMillis, and keeps the future in pendingTasks.
 * Under DEFAULT, each still-pending earlier future is cancelled first, so a burst of posts ends in
 * one run. Under IF_PENDING, a request is scheduled only if another is still waiting, and nothing
 * is cancelled. Each run calls performSync and then onTaskFinished, and it forwards a
 * MailApiException to an optional LiveData observer. pendingTasks is the lock that post and
 * cancelPending share.
 */
package app.sync

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import app.log.LogWriter
import app.task.MailApiException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.min

abstract class DelayedRequestHandler protected constructor() {
    private val executor: ScheduledThreadPoolExecutor

    private val pendingTasks: MutableList<ScheduledFuture<*>>

    var delayMillis: Long = DEFAULT_DELAY_MILLISECONDS
        set(value) {
            // Only the upper bound is enforced, so 90000 becomes 60000. The value is read when a
            // task is scheduled, so a change affects later posts only.
            field = min(value, MAX_DELAY_MILLISECONDS)
        }

    init {
        this.executor = ScheduledThreadPoolExecutor(1)
        // With one worker thread, tasks never overlap. removeOnCancelPolicy drops a cancelled
        // future from the executor's queue instead of leaving it there until its delay expires.
        this.executor.removeOnCancelPolicy = true
        this.pendingTasks = ArrayList<ScheduledFuture<*>>()
    }

    protected abstract fun isValidCommand(cmd: SyncCommand): Boolean

    @Throws(MailApiException::class)
    protected abstract fun performSync(event: SyncRequestEvent)

    protected abstract fun onTaskFinished(event: SyncRequestEvent)

    protected abstract fun describeHandler(): String

    fun post(
        newRequest: SyncRequestEvent,
        mode: DelayPolicy = DelayPolicy.DEFAULT,
        observer: MutableLiveData<MailApiException>? = null
    ): Boolean {
        if (!isValidCommand(newRequest.command)) {
            LogWriter.verbose(TAG, ACCOUNT_ID, "invalid command: ${newRequest.command}")
            return false
        }

        synchronized(pendingTasks) {
            val queue = pendingTasks
            val queueSize = queue.size
            // Cancelled futures also report isDone, so this purge removes tasks cancelled by
            // earlier posts as well as completed ones before the policy looks at the queue.
            val doneTasks: List<ScheduledFuture<*>> =
                queue.filter { it.isDone }

            val cancelledCount = doneTasks.count { it.isCancelled }
            queue.removeAll(doneTasks)
            LogWriter.verbose(
                TAG,
                ACCOUNT_ID,
                ("${newRequest.command} Task Queue: size=${queueSize}, " +
                        "done=${doneTasks.size} (cancelled=${cancelledCount})")
            )

            var scheduleFlag = true
            when (mode) {
                DelayPolicy.DEFAULT -> for (prevTask in queue) {
                    LogWriter.verbose(TAG, ACCOUNT_ID, "cancel previous task: ${describeHandler()}")
                    prevTask.cancel(false)
                }

                // The queue now holds only unfinished futures, which can include one that is
                // already running. If the queue is empty, the request is rejected and post returns
                // false.
                DelayPolicy.IF_PENDING -> scheduleFlag = queue.isNotEmpty()
            }
            if (scheduleFlag) {
                val runnable = DelayedTask(newRequest, observer)
                val task = executor.schedule(
                    runnable, this.delayMillis, TimeUnit.MILLISECONDS
                )
                pendingTasks.add(task)
                LogWriter.verbose(
                    TAG,
                    ACCOUNT_ID,
                    ("set to scheduler: ${newRequest.command} ${runnable.tag}")
                )
                return true
            } else {
                LogWriter.verbose(
                    TAG,
                    ACCOUNT_ID,
                    ("request was revoked by policy[${newRequest.command} ${mode}]")
                )
                return false
            }
        }
    }

    /**
     * Drops the tasks still waiting for their delay; cancel(false) lets a running one finish.
     */
    fun cancelPending() {
        synchronized(pendingTasks) {
            LogWriter.verbose(TAG, ACCOUNT_ID, "cancel pending tasks: ${describeHandler()} ${pendingTasks.size}")
            pendingTasks.forEach { it.cancel(false) }
            pendingTasks.clear()
        }
    }

    inner class DelayedTask(
        private val request: SyncRequestEvent,
        private val observer: MutableLiveData<MailApiException>?
    ) : Runnable {

        /**
         * The tag pairs the creation time on the boot-relative clock with the request's toString,
         * and it is used only in log lines.
         */
        private val createdAtMillis: Long = SystemClock.elapsedRealtime()
        val tag: String = "${createdAtMillis}:${request}"

        override fun run() {
            val accountId = request.accountId
            LogWriter.debug(
                TAG,
                accountId,
                ("task starting... delay=$delayMillis, task=${describeHandler()} ${tag}")
            )
            try {
                performSync(request)
            } catch (e: MailApiException) {
                LogWriter.error(
                    TAG,
                    request.accountId,
                    ("failed to delay sync [${e.code} ${e.message}]")
                )
                if (this.observer != null) {
                    this.observer.postValue(e)
                }
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, request.accountId, "unexpected", e)
            } finally {
                // This runs after success and after any caught exception, but not for a task
                // cancelled before it started, because run is never called then.
                onTaskFinished(request)
            }
        }
    }

    companion object {
        private const val TAG = "DelayedRequestHandler"

        private val ACCOUNT_ID = -1L

        const val DEFAULT_DELAY_MILLISECONDS = 2000L

        const val MAX_DELAY_MILLISECONDS = 60000L
    }
}

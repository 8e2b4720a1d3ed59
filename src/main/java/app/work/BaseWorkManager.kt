package app.work

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager

/**
 * Base of the per-account work managers: each subclass schedules its worker under one unique work
 * name built from its tag and the account id, so a second request for the same account meets the
 * first one (KEEP or REPLACE, as the subclass chooses).
 */
abstract class BaseWorkManager(context: Context, private val accountId: Long) {

    protected val context: Context = context.applicationContext

    abstract val tag: String

    /**
     * Builds the request and enqueues it as unique work under uniqueName().
     */
    protected abstract fun startWorker()

    fun getAccountId(): Long = accountId

    protected fun workManager(): WorkManager = WorkManager.getInstance(context)

    fun uniqueName(): String = "${tag}_$accountId"

    fun enqueue() = startWorker()

    fun execute() = enqueue()

    fun start() = enqueue()

    /**
     * True while work of this name is waiting or running; a lookup failure counts as not running.
     */
    fun isRunning(): Boolean = try {
        workManager().getWorkInfosForUniqueWork(uniqueName()).get().any {
            it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.BLOCKED
        }
    } catch (e: Exception) {
        false
    }

    /**
     * Drops the pending or running work of this name.
     */
    fun flush() {
        workManager().cancelUniqueWork(uniqueName())
    }
}

/*
 * A WorkManager job that writes 0 as the repository preferences' last-setting-updated value and
 * always reports success. The preferences object is resolved from Koin on its first use, which is
 * inside this job.
 */
package com.dallanor.aeolos.worker.general

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import app.log.LogWriter
import app.prefs2.RepositoryPrefs

class RepositoryUpdateWorker(
    context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams), KoinComponent {

    companion object {
        const val TAG = "RepoUpdateWorker"
    }

    // Resolved lazily from the root scope, without qualifier or parameters
    private val settings: RepositoryPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(RepositoryPrefs::class, null, null)
    }

    /**
     * Any exception from resolving or writing the preferences is printed and swallowed, so doWork
     * still returns success.
     */
    private fun resetUpdatedFlag() {
        try {
            settings.setLastSettingUpdated(0L)
            LogWriter.info(TAG, -1L, "last setting updated flag was reset !")
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    override fun doWork(): Result {
        LogWriter.verbose(TAG, -1L, "repository update worker")

        resetUpdatedFlag()

        return Result.success()
    }
}

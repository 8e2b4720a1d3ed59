/*
 * Decides whether the contact folders of the first stored account need reloading and, if so,
 * reloads them as a background job. doWork runs the steps in order: isSyncRequired checks a stored
 * timestamp, the shortcut badge flag and any folders whose sync failed, then the worker fetches
 * all system folders and either records the update time or reloads them. Every failure path clears
 * the success flag, and the final when turns that flag and the attempt count into success, retry
 * or failure.
 */
package com.dallanor.aeolos.worker.contact

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.contact.FolderFilter
import app.log.LogWriter
import app.support2.SettingEntityFactory
import com.dallanor.aeolos.db.MpDatabase
import jalvino.AccountRepository
import jalvino.ContactsRepository
import jalvino.ShortCutManager
import org.joda.time.DateTime

class ContactAutoUpdateWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    companion object {
        private const val TAG = "CntcAutoUpdateWorker"

        /**
         * 1000 * 60 * 60 * 22 = 79,200,000 ms, which fits in an Int; it becomes a Long when added
         * to lastUpdate.
         */
        private const val CHECK_INTERVAL_TIME = 1000 * 60 * 60 * 22 // 22 hours

        /**
         * Deletes any entries that match the new entity's account id, tag and key before inserting
         * it, so the timestamp is replaced instead of piling up. Exceptions are only printed, so a
         * caller's flow goes on.
         */
        fun recordAutoUpdateTime(database: MpDatabase) {
            try {
                val now = System.currentTimeMillis()

                val property = SettingEntityFactory.createContactAutoUpdate(now)
                database.alarmSettingDao.deleteBadges(property.propertyAccountId, property.tag, property.key)
                database.alarmSettingDao.insertBadge(property)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun loadLastUpdateTime(database: MpDatabase): Long {
        try {
            // With no row, firstOrNull gives null and the result is -1. A value that is not
            // numeric makes toLong throw, and the catch below also ends in -1.
            val property = database.alarmSettingDao.getBadges(-5L, "contact_auto_updated", "last_contact_auto_updated").firstOrNull()
            return property?.valueOrNull?.toLong() ?: -1
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, -1, "unexpected", e)
        }

        return -1
    }

    private fun isSyncRequired(repository: ContactsRepository, database: MpDatabase, accountId: Long): Boolean {
        val lastUpdate = loadLastUpdateTime(database)
        // A missing timestamp (-1) gives a threshold of 79,199,999 ms after the epoch, so the
        // current time is past it and a sync is forced.
        if (System.currentTimeMillis() > (lastUpdate + CHECK_INTERVAL_TIME)) {
            LogWriter.info(TAG, -1, "sync required (interval)")
            return true
        }

        if (ShortCutManager.hasBadgeCount(database)) {
            LogWriter.info(TAG, -1, "sync required (flag masked)")
            return true
        }

        // A nonzero errorCode here does not force a sync; the check simply falls through to false.
        val syncFailedFolders = repository.getSystemFolders(accountId, FolderFilter.SYNC_FAILED)
        if (syncFailedFolders.errorCode == 0 && !syncFailedFolders.data.isNullOrEmpty()) {
            LogWriter.info(TAG, -1, "sync required (sync failure)")
            return true
        }

        val lastContactSyncedTime = DateTime(lastUpdate)
        LogWriter.info(TAG, -1, "last contact synced: $lastContactSyncedTime")

        return false
    }

    override fun doWork(): Result {
        var success = true
        // runAttemptCount starts at 0, so runs 0 and 1 can ask for a retry, and from the third run
        // on a failure is final.
        val isFinalAttempt = runAttemptCount >= 2
        LogWriter.info(TAG, -1, "contact auto update worker. retry=$runAttemptCount")

        try {
            val context = applicationContext
            val database = MpDatabase.getDatabase(context)
            val repository = AccountRepository.get(context, database).contacts
            val accountIds = database.accountStoreDao.loadAccountIds()
            if (accountIds.isEmpty()) {
                LogWriter.info(TAG, -1, "none account. skipped.")
            } else {
                // Only the first id returned is checked and reloaded; any other accounts are left
                // alone.
                val contactAccountId = accountIds.first()

                if (isSyncRequired(repository, database, contactAccountId)) {
                    val folders = repository.getSystemFolders(contactAccountId, FolderFilter.ALL)
                    if (folders.errorCode == 0) {
                        if (folders.data.isNullOrEmpty()) {
                            LogWriter.info(TAG, contactAccountId, "none changed contact folders")

                            // With nothing to reload, the run counts as an update: the timestamp
                            // is refreshed and the contact badge cleared, so the next run is
                            // skipped unless the interval passes or a flag or failed folder turns
                            // up.
                            recordAutoUpdateTime(database)
                            ShortCutManager.setContactBadge(database, false)
                        } else {
                            // The success path logs only. It does not refresh the timestamp or
                            // clear the badge here.
                            val result = repository.reloadFolders(contactAccountId, folders.data).execute()
                            if (result.isSuccess) {
                                LogWriter.info(TAG, contactAccountId, "succeeded to contact auto update")
                            } else {
                                LogWriter.error(TAG, contactAccountId, "failed to contact auto update: ${result.code}, ${result.message}")
                                success = false
                            }
                        }
                    } else {
                        LogWriter.error(TAG, contactAccountId, "failed to get contact changed folders: ${folders.errorCode}, ${folders.message}")
                        success = false
                    }
                } else {
                    LogWriter.info(TAG, -1, "not in auto update range. skipped.")
                }
            }
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, -1, "unexpected", e)
            success = false
        }

        // Order matters: success wins first, and only unsuccessful runs consult isFinalAttempt to
        // pick failure over retry.
        return when {
            success -> Result.success()
            isFinalAttempt -> Result.failure()
            else -> Result.retry()
        }
    }
}

/*
 * Reloads the given contact folders for one account from the job's input data and reports success
 * or failure without retrying. The companion's recordLoadTime stores the recent-update timestamp
 * in the same settings table the auto-update worker writes to.
 */
package com.dallanor.aeolos.worker.contact

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.log.LogWriter
import app.support2.SettingEntityFactory
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpSystemContactFolder
import jalvino.AccountRepository

class ContactLoadWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    companion object {
        private const val TAG = "ContactLoadWorker"

        /**
         * Removes entries with the new entity's account id, tag and key, then inserts it, so one
         * current timestamp replaces the old one; any exception is printed and swallowed.
         */
        fun recordLoadTime(database: MpDatabase) {
            try {
                val now = System.currentTimeMillis()

                val property = SettingEntityFactory.createRecentContactUpdate(now)
                database.alarmSettingDao.deleteBadges(property.propertyAccountId, property.tag, property.key)
                database.alarmSettingDao.insertBadge(property)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun doWork(): Result {
        LogWriter.info(TAG, -1, "contact load worker")

        val accountId: Long = inputData.getLong("account_id", -1)
        // Each int in "folder_types" is turned into a folder by fromType. A missing array gives an
        // empty list, and the missing "account_id" default of -1 is passed on unchanged.
        val folders: List<MpSystemContactFolder> = inputData.getIntArray("folder_types")?.map { MpSystemContactFolder.fromType(it) } ?: emptyList()

        val context = applicationContext
        val database = MpDatabase.getDatabase(context)
        val contacts = AccountRepository.get(context, database).contacts
        val result = contacts.reloadFolders(accountId, folders).execute()

        return when (result.isSuccess) {
            true -> Result.success()
            false -> Result.failure()
        }
    }
}

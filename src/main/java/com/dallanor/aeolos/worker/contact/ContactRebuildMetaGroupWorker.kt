/*
 * Rebuilds the contact meta groups of the PERSONAL and PUBLIC folders for the account in
 * "account_id" and then clears the contacts chip cache.
 */
package com.dallanor.aeolos.worker.contact

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import contact.folder.ContactMetaGroupLocalQuery
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpSystemContactFolder
import jalvino.AccountRepository

class ContactRebuildMetaGroupWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val accountId = inputData.getLong("account_id", -1)
        val folders = listOf(MpSystemContactFolder.PERSONAL, MpSystemContactFolder.PUBLIC)

        val context = applicationContext
        val database = MpDatabase.getDatabase(context)
        val accountRepository = AccountRepository.get(context, database)
        val metaGroup = ContactMetaGroupLocalQuery(context, database)
        // all stops at the first false, so if the PERSONAL rebuild fails, PUBLIC is not rebuilt at
        // all.
        val result = folders.all { metaGroup.rebuild(accountId, it).execute().isSuccess }
        // Runs whether or not the rebuilds succeeded, so the cache is cleared even on failure.
        accountRepository.contacts.clearChipCache()

        return when (result) {
            true -> Result.success()
            false -> Result.failure()
        }
    }
}

/*
 * Handles a broadcast sent from a notification action and decides from its boolean extras which
 * kind of notice it was. For a new-mail notice it loads the message with a five-second limit,
 * shows a toast on one error code and cancels that notice. For an EAS notice that was not
 * approved, it deletes the stored snippet and cancels its notice. Both paths then clear every
 * notification when exactly one is left.
 */
package com.dallanor.aeolos.fcm.noties

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.prefs.GeneralPreferences
import app.support2.TaskExecutor
import app.util.notificationManager
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos2.R
import jalvino.AccountRepository
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class FCMNoticeBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val isNewMail = intent.getBooleanExtra("newMail", false)
        val isEas = intent.getBooleanExtra("eas", false)

        val manager: NotificationManager = context.notificationManager()
        val prefs = GeneralPreferences(context)
        val db: MpDatabase = MpDatabase.getInstance(context)
        val accountId = prefs.accountId
        val repository = AccountRepository.getInstance(context, db)

        if (isNewMail) {
            val folderId = intent.getLongExtra("newMailFolderId", -1)
            val mailId = intent.getLongExtra("newMailId", -1)

            // onReceive blocks here for up to five seconds; when the result or its value is null,
            // the error check is skipped but the notice is still cancelled.
            val result = TaskExecutor.runWithTimeout(
                Callable {
                    loadMessage(repository, accountId, folderId, mailId)
                }, 5, TimeUnit.SECONDS
            )

            result?.value?.let {
                val response = it as MpResource<*>

                // no data
                if (response.errorCode == 50000006)
                    Toast.makeText(context, context.getString(R.string.no_data), Toast.LENGTH_SHORT).show()
            }

            // The notification id is the mail id narrowed to Int, so a missing extra cancels id
            // -1.
            manager.cancel(mailId.toInt())
        } else if (isEas) {
            val isApprove = intent.getBooleanExtra("notificationApprove", false)
            if (!isApprove) {
                val snippetRowId = intent.getLongExtra("renneRenRowId", -1)
                // The same row id is used to delete the snippet and, narrowed to Int, to cancel
                // its notification.
                repository.easRepository.deleteSnippetByRowId(accountId, snippetRowId)
                manager.cancel(snippetRowId.toInt())
            }
        }

        // If one notification is still active after the cancel, cancelAll removes it too; with
        // zero or several left, nothing more is cancelled.
        if (manager.activeNotifications.size == 1)
            manager.cancelAll()
    }

    private fun loadMessage(
        repository: AccountRepository,
        accountId: Long, folderId: Long, mailId: Long
    ) = repository.mailRepository.loadMessage(accountId, mailId, folderId, false)
}

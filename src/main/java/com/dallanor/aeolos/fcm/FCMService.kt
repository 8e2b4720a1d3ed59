/*
 * Receives Firebase push messages and routes each one by its data keys to a command,
 * password-change or notice handler. onMessageReceived first checks that the stored preferences
 * hold a usable account id and email, then picks exactly one handler; exceptions are logged rather
 * than thrown back to Firebase. Notices are turned into typed DTOs by their type field and then
 * shown, badged or synced according to their kind. A logout command and a successful token
 * invalidation both end by finishing the activities and restarting the app.
 */
package com.dallanor.aeolos.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.dallanor.aeolos.AeolosBase
import app.common.enums.ShortcutTarget
import app.log.LogWriter
import jalvino.AccountRepository
import mail.notification.BoardNotification
import mail.notification.BoardNotificationDto
import mail.notification.CalendarNotification
import mail.notification.CalendarNotificationDto
import mail.notification.EasNotification
import mail.notification.EasNotificationDto
import mail.notification.LogoutNotification
import mail.notification.MailNotification
import mail.notification.MailNotificationDto
import mail.notification.NotificationDtoBase
import mail.notification.PasswordChangeNotification
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.prefs.AccountPreferences
import app.support2.CrashLogger
import app.task.MailApiException
import com.dallanor.aeolos.worker.message.SpecificMessageLoadWorker
import util.isNotEmpty
import util.restartApp

class FCMService : FirebaseMessagingService(), KoinComponent {
    companion object {
        private const val TAG = "FCM"
        private const val GLOBAL_NONE = -1L
    }

    /**
     * Resolved lazily through Koin on first use, so Koin must be started before a message arrives.
     */
    private val accountRepository by inject<AccountRepository>()
    private val accountPref by inject<AccountPreferences>()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            LogWriter.info(TAG, GLOBAL_NONE, "firebase remote message received")

            // A missing account becomes a MailApiException, which the catch below only logs, so
            // the message is dropped.
            if (!isAccountValid(accountPref)) {
                throw MailApiException(50000004, "account missing")
            }

            val hasCommand = remoteMessage.data["command"].isNotEmpty()
            val hasLogoutMessage = remoteMessage.data["logout_msg"].isNotEmpty()
            // A command takes priority over logout_msg, and either one takes priority over a typed
            // notice when several keys are present.
            if (hasCommand) {
                handleCommand(remoteMessage)
            } else if (hasLogoutMessage) {
                handlePasswordChanged(remoteMessage)
            } else {
                handleNotice(remoteMessage)
            }
        } catch (e: MailApiException) {
            LogWriter.error(TAG, GLOBAL_NONE, "failed to notify", e)
        } catch (e: Exception) {
            CrashLogger.recordException(e)
            LogWriter.error(TAG, GLOBAL_NONE, "unexpected", e)
        }
    }

    private fun isAccountValid(accountPref: AccountPreferences): Boolean {
        val accountId =
            accountPref.accountId
        val accountEmail =
            accountPref.accountEmail
        LogWriter.verbose(TAG, accountId, "app pref: $accountId, $accountEmail")
        // Both parts must hold: an id of 0 with a non-empty email passes, while an id of -1, or a
        // null or empty email, fails.
        return (accountId >= 0) && !accountEmail.isNullOrEmpty()
    }

    private fun handleNotice(remoteMessage: RemoteMessage) {
        // A null DTO, from a missing, blank or unrecognized type, makes this a no-op.
        parseNotice(remoteMessage.data)?.also {
            when (it) {
                is MailNotificationDto -> {
                    LogWriter.info(TAG, GLOBAL_NONE, "Remote Message by Mail")
                    MailNotification(this, GLOBAL_NONE, it).apply {
                        showNotification(parseMailId(it))
                        // The notification is shown before the load worker is queued, and both use
                        // the same parsed mail id.
                        SpecificMessageLoadWorker.enqueue(this@FCMService, it.to, it.folderId.toLong(), parseMailId(it))
                    }
                    accountRepository.badgeStore.applyBadgeUpdate(ShortcutTarget.EMAIL)
                    accountRepository.subscriber.clearPending()
                }
                is BoardNotificationDto -> {
                    LogWriter.info(TAG, GLOBAL_NONE, "Remote Message by Board")
                    BoardNotification(this, GLOBAL_NONE, it).showNotification(it.boardId)
                    // The board badge flag is stored in preferences before the board shortcut
                    // badge is refreshed.
                    accountPref.boardShortCutBadge = true
                    accountRepository.badgeStore.applyBadgeUpdate(ShortcutTarget.BOARD)
                }
                is EasNotificationDto -> {
                    LogWriter.info(TAG, GLOBAL_NONE, "Remote Message by Eas")
                    EasNotification(this, GLOBAL_NONE, it).showNotification(it.documentId.toLong())
                    accountRepository.badgeStore.applyBadgeUpdate(ShortcutTarget.EAS)
                }
                is CalendarNotificationDto -> {
                    LogWriter.info(TAG, GLOBAL_NONE, "Remote Message by Calendar")
                    // While a calendar sync is pending, the notice is skipped, so repeated pushes
                    // do not start overlapping syncs.
                    if (accountRepository.calendarRepository.hasPendingSync()) {
                        LogWriter.info(TAG, GLOBAL_NONE, "skip hierarchy sync. already in progress(FCM).")
                    } else {
                        CalendarNotification(this, GLOBAL_NONE, it).executeAction()
                    }
                }
            }
        }
    }

    private fun handlePasswordChanged(remoteMessage: RemoteMessage) {
        // Matching ignores case, so "False" also counts, and a missing my_uuid gives false; the
        // result is only logged, and both cases invalidate the token.
        val isOthers = "false".equals(remoteMessage.data["my_uuid"], true)
        LogWriter.info(TAG, GLOBAL_NONE, "password was changed! by others? $isOthers")
        invalidateToken(accountPref.accountId, accountPref.accountEmail)
    }

    private fun handleCommand(remoteMessage: RemoteMessage) {
        val command = remoteMessage.data["command"]
        LogWriter.info(TAG, GLOBAL_NONE, "Remote Message from command [$command]")
        // Any command other than logout is logged and ignored; the logout flag is stored before
        // the activities finish and the app restarts, so it is in place for the restarted app.
        if (command == "logout") {
            accountPref.needToAccountLogout = true
            (application as AeolosBase).finishActivities()
            LogoutNotification(applicationContext,
                    accountPref.accountId).showNotification(accountPref.accountId)
            restartApp(this)
        }
    }

    private fun parseNotice(noticeDataMap: Map<String, String>?): NotificationDtoBase? =
        noticeDataMap?.let {
            // A missing type is handled like a blank one and yields null.
            val type = it["type"] ?: ""
            if (type.isBlank()) {
                null
            } else {
                // The whole data map is serialized to JSON so Gson can bind its entries onto the
                // chosen DTO's fields.
                val noticeJson = JSONObject(it as Map<*, *>?).toString()
                // Matching is case-sensitive: a type of "Mail" falls to else and yields null.
                when (type) {
                    "caldav" -> Gson().fromJson(
                        noticeJson,
                        CalendarNotificationDto::class.java
                    )
                    "eas" -> Gson().fromJson(
                        noticeJson,
                        EasNotificationDto::class.java
                    )
                    "mail" -> Gson().fromJson(
                        noticeJson,
                        MailNotificationDto::class.java
                    )
                    "board" -> Gson().fromJson(
                        noticeJson,
                        BoardNotificationDto::class.java
                    )
                    else -> null
                }
            }
        }

    private fun invalidateToken(accountId: Long, accountEmail: String) {
        // Only a successful invalidate sets needToPushLogin, shows the notice and restarts the
        // app; on failure the app keeps running, and only a warning is logged.
        if (accountRepository.auth.invalidate(accountEmail, true)) {
            accountPref.needToPushLogin = true
            PasswordChangeNotification(applicationContext, accountId).showNotification(accountId)
            (application as AeolosBase).finishActivities()
            restartApp(this)
        } else {
            LogWriter.warning(TAG, accountId, "failed to invalidate the token")
        }
    }
}

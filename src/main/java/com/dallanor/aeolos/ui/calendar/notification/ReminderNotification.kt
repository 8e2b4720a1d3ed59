/*
 * Builds and posts a high-priority reminder notification for one calendar event on the general
 * channel. Both the main and summary notifications are produced only when CalendarSyncChecker
 * allows sending for the event's calendar; otherwise each build method returns null. Tapping the
 * notification opens PostWorkActivity with the event id and times, so the event can be shown
 * there. A timed wake lock is taken and released while the notification is being assembled.
 */
package com.dallanor.aeolos.ui.calendar.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.ui.base.NotificationHelper
import com.dallanor.aeolos.fcm.work.PostWorkActivity
import com.dallanor.aeolos2.R
import app.restart.NotificationChannelType
import app.calendar.sync.CalendarSyncChecker
import util.TextHelper
import util.powerManager
import java.util.Random

class ReminderNotification(
    context: Context,
    accountId: Long,
    private val reminderNotifyVo: ReminderNotifyModels.ReminderNotifyVo
) : NotificationHelper(
    context,
    accountId
) {

    //Intent 생성
    private fun createContentIntent(): Intent {
        // Two boolean extras, calendar and noti_reminder, mark this launch as coming from a
        // calendar reminder. The event id and times tell the activity which event to show.
        val intent = Intent(context, PostWorkActivity::class.java)
        intent.putExtra("calendar", true)
        intent.putExtra("noti_reminder", true)
        intent.putExtra("eventId", reminderNotifyVo.eventId)
        intent.putExtra("eventBegin", reminderNotifyVo.eventBegin)
        intent.putExtra("eventEnd", reminderNotifyVo.eventEnd)

        // CLEAR_TOP removes activities above an existing PostWorkActivity instance instead of
        // stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }

    @SuppressLint("InvalidWakeLockTag")
    private fun buildReminderNotification(): Notification {
        // A random request code in the range 0 to 543253 keeps separate reminders from sharing one
        // PendingIntent in most cases. When codes collide, FLAG_UPDATE_CURRENT swaps in the newer
        // extras. FLAG_IMMUTABLE gives the explicit mutability that recent Android versions
        // require.
        val contentIntent = PendingIntent.getActivity(
            context,
            Random().nextInt(543254),
            createContentIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val powerManager = context.powerManager
        // Wake-up lock flags used to turn the screen on for the reminder
        val wakeLock =
            powerManager.newWakeLock(805306496, "WAKELOCK")
        // The timeout means the lock frees itself after 10 minutes even if release is never
        // reached.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/)

        val builder = NotificationCompat.Builder(context, getChannelId())
            .setSmallIcon(R.drawable.ic_notification_all)
            .setColor(ContextCompat.getColor(context, R.color.notify_small_icon))
            .setContentTitle(
                TextHelper.format(
                    reminderNotifyVo.title
                )
            )
            .setContentText(reminderNotifyVo.description)
            .setContentIntent(contentIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setNumber(-1)
            .setGroup(getChannelName())
        // The lock is held only while the builder is assembled. It is released before the
        // notification is returned or posted.
        wakeLock.release()
        return builder.build()
    }

    override fun getChannelId(): String = NotificationChannelType.GENERAL.channelId

    override fun getChannelName(): String = NotificationChannelType.GENERAL.channelName

    /**
     * If sending is not allowed for this calendar, this returns null and no reminder is built.
     */
    override fun buildNotification(): Notification? {
        val checker =
            CalendarSyncChecker(context)
        //수신에 대한 설정이 되어있는 경우만
        //미설정시 제외
        return if (checker.isSendAllowed(reminderNotifyVo.calendarId)) {
            buildReminderNotification()
        } else null
    }

    override fun createChannel() {
        // Notification channels exist only from Android O, so older devices skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            val channel = NotificationChannel(
                getChannelId(),
                NotificationChannelType.GENERAL.displayName, NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.lightColor = ContextCompat.getColor(context, R.color.material_light_blue_600)
            // The badge is turned off, so reminders on this channel do not add an app icon badge.
            channel.setShowBadge(false)

            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * This uses the same calendar check as buildNotification. The summary reuses the reminder's
     * title and description on the base builder.
     */
    override fun buildSummaryNotification(): Notification? {
        val checker =
            CalendarSyncChecker(context)
        return if (checker.isSendAllowed(reminderNotifyVo.calendarId)) {
            return getBaseBuilder()
                .setContentTitle(
                    TextHelper.format(
                        reminderNotifyVo.title
                    )
                )
                .setContentText(reminderNotifyVo.description).build()
        } else {
            null
        }
    }

    /**
     * These are the values carried from the broadcast into the notification.
     */
    companion object ReminderNotifyModels {
        data class ReminderNotifyVo(
            val title: String,
            val description: String,
            val eventId: Long,
            val eventBegin: Long,
            val eventEnd: Long,
            val calendarId: Long,
            val calendarSync1: String,
        )
    }
}

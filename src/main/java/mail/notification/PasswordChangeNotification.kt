/*
 * Builds a fixed-text notification saying the account status changed and the user must log in
 * again. Tapping it opens PostWorkActivity with a passwordChange flag. It shares the GENERAL
 * channel and group with mail notifications. On Android 8 and later, createChannel must run before
 * the notification is posted.
 */
package mail.notification

import androidx.core.app.NotificationCompat
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.dallanor.aeolos.fcm.work.PostWorkActivity
import com.dallanor.aeolos2.R
import app.restart.NotificationChannelType
import app.ui.base.NotificationHelper

class PasswordChangeNotification(
    context: Context,
    accountId: Long
) : NotificationHelper(context, accountId) {

    /**
     * A getter, so each access builds a fresh Intent instead of returning a stored one.
     */
    private val createPasswordChangeIntent: Intent
        get() {
            val intent = Intent(context, PostWorkActivity::class.java)
            intent.putExtra("passwordChange", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }

    override fun getChannelId(): String = NotificationChannelType.GENERAL.channelId

    override fun getChannelName(): String = NotificationChannelType.GENERAL.channelName

    override fun buildNotification(): Notification? {
            // The fixed request code 0 makes repeated password notifications reuse one
            // PendingIntent, which FLAG_UPDATE_CURRENT refreshes with identical extras.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, createPasswordChangeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Public visibility shows the full text on the lock screen; setWhen stamps the time
            // the notification was built.
            return NotificationCompat.Builder(context, getChannelId())
                .setSmallIcon(R.drawable.ic_notification_all)
                .setColor(androidx.core.content.ContextCompat.getColor(context, R.color.notify_small_icon))
                .setContentTitle(context.resources.getString(R.string.fcm_changed_account_status))
                .setContentText(context.resources.getString(R.string.fcm_retry_login_msg))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setGroup(getChannelName())
                .build()
        }

    /**
     * This version disables the badge, but it uses the same channel id as MailNotification, so
     * whichever class creates GENERAL first sets the badge behaviour.
     */
    override fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    getChannelId(),
                    NotificationChannelType.GENERAL.displayName,
                    NotificationManager.IMPORTANCE_HIGH
                )
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * The group summary repeats the same title and message strings.
     */
    override fun buildSummaryNotification(): Notification? {
            return getBaseBuilder()
                .setContentTitle(context.resources.getString(R.string.fcm_changed_account_status))
                .setContentText(context.resources.getString(R.string.fcm_retry_login_msg))
                .build()
        }

}

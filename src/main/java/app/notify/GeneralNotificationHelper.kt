/*
 * Builds the app's general notification: a high-priority, auto-cancelling alert on the GENERAL
 * channel, grouped under the channel name, whose title and text come from the login-domain
 * mobile-block string resources. The summary notification starts from the base helper's builder
 * and carries the same title and text. On Android 8.0 and later the notification shows only after
 * createChannel has registered the channel, whose ID getChannelId also hands to the builder.
 */
package app.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.restart.NotificationChannelType
import app.ui.base.NotificationHelper
import com.dallanor.aeolos2.R

/**
 * NotificationHelper for general app notifications.
 *
 * @property context The application context.
 * @property accountId The ID of the account associated with this notification helper.
 *
 */

class GeneralNotificationHelper(
    context: Context,
    accountId: Long,
) : NotificationHelper(context, accountId) {
    // * Channel id.
    override fun getChannelId(): String = NotificationChannelType.GENERAL.id

    // * Channel name.
    override fun getChannelName(): String = NotificationChannelType.GENERAL.tag

    // * Build the notification.
    override fun buildNotification(): Notification =
        NotificationCompat.Builder(context, getChannelId())
            .setSmallIcon(R.drawable.ic_notification_all)
            .setColor(androidx.core.content.ContextCompat.getColor(context, R.color.notify_small_icon))
            .setContentTitle(
                context.resources
                    .getString(R.string.login_domain_mobile_block_title),
            ).setContentText(context.resources.getString(R.string.login_domain_mobile_block_message))
            .setAutoCancel(true)
            .setDefaults(-1)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(1)
            .setGroup(getChannelName())
            .build()

    // * Create the notification channel.
    override fun createChannel() {
        // Notification channels exist only from Android 8.0 (API 26); on older versions no channel
        // is made, and the builder's PRIORITY_HIGH sets how the notification is shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From Android 8.0 on, this channel importance, not the builder priority, decides
            // whether the alert can pop up as heads-up.
            val importance = NotificationManager.IMPORTANCE_HIGH

            // * Create the notification channel.
            val channel =
                NotificationChannel(
                    getChannelId(),
                    NotificationChannelType.GENERAL.title,
                    importance,
                )
            // No launcher badge is shown for notifications on this channel.
            channel.setShowBadge(false)
            // Calling this again with the same channel ID does not create a second channel.
            notificationManager.createNotificationChannel(channel)
        }
    }

    // * Build the summary notification.
    override fun buildSummaryNotification(): Notification =
        getBaseBuilder()
            .setContentTitle(
                context.resources
                    .getString(R.string.login_domain_mobile_block_title),
            ).setContentText(context.resources.getString(R.string.login_domain_mobile_block_message))
            .build()
}

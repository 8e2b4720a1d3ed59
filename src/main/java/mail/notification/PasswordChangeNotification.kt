package mail.notification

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
     * A getter, so each read builds a fresh Intent.
     */
    private val createPasswordChangeIntent: Intent
        get() {
            val intent = Intent(context, PostWorkActivity::class.java)
            intent.putExtra("passwordChange", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }

    override val channelId: String
        get() = NotificationChannelType.GENERAL.channelId

    override val channelName: String?
        get() = NotificationChannelType.GENERAL.channelName

    override val builder: Notification
        get() {
            // Fixed request code 0. Repeated password-change notifications share one
            // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, createPasswordChangeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            return androidx.core.app.k_2.e_2(context, channelId)
                .y(R.drawable.ic_notification_all)
                .i(androidx.core.content.a_2.c(context, R.color.notify_small_icon))
                .l(context.resources.getString(R.string.fcm_changed_account_status))
                .k(context.resources.getString(R.string.fcm_retry_login_msg))
                .f(true)
                .j(pendingIntent)
                .m(Notification.DEFAULT_ALL)
                .E(System.currentTimeMillis())
                .w(4)
                .D(Notification.VISIBILITY_PUBLIC)
                .p(channelName)
                .b()
        }

    /**
     * This shares the GENERAL channel id with MailNotification. Once a channel exists, Android
     * ignores later badge, light and vibration settings, so whichever class creates it first
     * decides them.
     */
    override fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    channelId,
                    NotificationChannelType.GENERAL.displayName,
                    NotificationManager.IMPORTANCE_HIGH
                )
            // No badge for this channel, unlike MailNotification's version.
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
    }

    override val summaryBuilder: Notification
        get() {
            return createBuilder()
                .l(context.resources.getString(R.string.fcm_changed_account_status))
                .k(context.resources.getString(R.string.fcm_retry_login_msg))
                .b()
        }

}

/*
 * Base for posting an account's notifications with an optional group summary. showNotification
 * asks the subclass for a notification; if one is built it calls createChannel, posts it under
 * notifyId, then posts any summary under the fixed SUMMARY id, and a null result is only logged as
 * a warning. getBaseBuilder gives subclasses a builder on getChannelId whose group key is
 * getChannelName.
 */
package app.ui.base

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.log.LogWriter
import app.restart.NotificationChannelType
import app.util.notificationManager
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos2.R

abstract class NotificationHelper(protected val context: Context, private val accountId: Long) {
    companion object {

    }
    /**
     * Taken from the application context in AeolosBase, not from the context passed in.
     */
    protected val notificationManager: NotificationManager = AeolosBase.appContext.notificationManager()

    protected abstract fun buildNotification(): Notification?

    protected abstract fun createChannel()

    protected abstract fun getChannelId() : String

    protected abstract fun getChannelName() : String

    fun showNotification(notifyId: Long) {
        LogWriter.info("NotificationManagerBase", accountId, "Appear Notification notifyId : $notifyId")
        val notification = buildNotification()
        if (notification != null) {
            LogWriter.info("NotificationManagerBase", accountId, "make up channel")
            // Called before every post so the channel exists when notify runs.
            this.createChannel()
            // toInt keeps only the low 32 bits; e.g. 4294967297 becomes 1, so ids differing only
            // in higher bits share one slot and replace each other.
            this.notificationManager.notify(notifyId.toInt(), notification)

            // Summary Notification 추가
            this.buildSummaryNotification()?.let { summaryNotification ->
                this.notificationManager.notify(NotificationChannelType.SUMMARY.notifyId, summaryNotification)
            }
        } else {
            LogWriter.warning("NotificationManagerBase", accountId, "failed to notify. notification is NULL")
        }

    }

    protected fun getBaseBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(this.context, this.getChannelId())
            .setSmallIcon(R.drawable.ic_notification_all)
            .setGroup(this.getChannelName())
            .setColor(ContextCompat.getColor(this.context, R.color.notify_small_icon))
            .setShowWhen(true)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
    }

    protected abstract fun buildSummaryNotification(): Notification?
}

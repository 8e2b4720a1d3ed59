/*
 * Builds the notification that reports a logout and asks the user to sign in again, with a tap
 * that opens SplashActivity. Its text comes from string resources alone, so it needs no payload,
 * only the context and account id passed to NotificationHelper. It posts on the shared GENERAL
 * channel with public visibility, so the text also shows on the lock screen.
 */
package mail.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.restart.NotificationChannelType
import app.ui.base.NotificationHelper
import com.dallanor.aeolos.ui.splash.SplashActivity
import com.dallanor.aeolos2.R

class LogoutNotification(context: Context, accountId: Long) : NotificationHelper(context, accountId) {
	/**
	 * The intent carries no extras, so the launched activity gets no push flags or ids.
	 */
	private fun createLogoutIntent(): Intent {
		val intent = Intent(context, SplashActivity::class.java)
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		return intent
	}

	override fun getChannelId(): String = NotificationChannelType.GENERAL.id

	override fun getChannelName(): String = NotificationChannelType.GENERAL.groupName

	override fun buildNotification(): android.app.Notification? {
		// Request code 0 and an intent with no extras mean every logout notification resolves to
		// the same PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
		val notifyPendingIntent = PendingIntent.getActivity(context, 0, createLogoutIntent(), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
		return NotificationCompat.Builder(context, getChannelId())
			.setSmallIcon(R.drawable.ic_notification_all)
			.setColor(ContextCompat.getColor(context, R.color.notify_small_icon))
			.setContentTitle(context.resources.getString(R.string.fcm_command_logout_massage))
			.setContentText(context.resources.getString(R.string.fcm_retry_login_msg))
			.setAutoCancel(true)
			.setContentIntent(notifyPendingIntent)
			.setDefaults(NotificationCompat.DEFAULT_ALL)
			.setWhen(System.currentTimeMillis())
			.setPriority(NotificationCompat.PRIORITY_HIGH)
			.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
			.setGroup(getChannelName())
			.build()
	}

	override fun createChannel() {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
		val channel = NotificationChannel(getChannelId(), NotificationChannelType.GENERAL.title, NotificationManager
			.IMPORTANCE_HIGH)
		// Badges are off here, but Android keeps the settings of whichever class first creates the
		// GENERAL channel, so this takes effect only if this call creates it.
		channel.setShowBadge(false)
		notificationManager.createNotificationChannel(channel)
	}

	/**
	 * Unlike the other classes, this return type is non-null, and it shows the same two resource
	 * strings as the main notification.
	 */
	override fun buildSummaryNotification(): Notification {
		return getBaseBuilder()
			.setContentTitle(context.resources.getString(R.string.fcm_command_logout_massage))
			.setContentText(context.resources.getString(R.string.fcm_retry_login_msg))
			.build()
	}
}

/*
 * Turns an EAS push payload into a high-priority notification on the general channel whose tap
 * opens SplashActivity for the payload's document. buildNotification hands off to
 * buildEasNotification, which builds the big-text style and tap intent, adds a mark-as-read button
 * for four kinds whose button broadcast goes to FCMNoticeBroadcastReceiver with the same document
 * id, and sets the launcher badge to the payload count. The summary notification reuses
 * getBaseBuilder with the same subject and content.
 */
package mail.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.restart.NotificationChannelType
import app.ui.base.NotificationHelper
import app.util.TextUtil
import app.util.powerManager
import com.dallanor.aeolos.fcm.noties.FCMNoticeBroadcastReceiver
import com.dallanor.aeolos.ui.splash.SplashActivity
import com.dallanor.aeolos2.R
import eas.kind.EasKind
import java.util.Random
import me.leolin.shortcutbadger.ShortcutBadger

class EasNotification(context: Context, accountId: Long, fcmNoticeDto: EasNotificationDto) : NotificationHelper(context, accountId) {
	companion object {
	}
	private val dto = fcmNoticeDto

	private fun buildPerson(): NotificationCompat.BigTextStyle {
		val style = NotificationCompat.BigTextStyle()
		style.setBigContentTitle(TextUtil.format(dto.subject))
		style.bigText(TextUtil.format(dto.content))
		return style
	}

	override fun getChannelId(): String = NotificationChannelType.GENERAL.id
	override fun getChannelName(): String = NotificationChannelType.GENERAL.groupName

	protected override fun buildNotification(): android.app.Notification? = buildEasNotification()

	/**
	 * The activity receives the document id as renneRenRowId, and isAction is true when
	 * EasKind.isApprovalKind accepts the kind.
	 */
	private fun createContentIntent(): PendingIntent {
		val intent = Intent(context, SplashActivity::class.java)
		intent.putExtra("fcm_notification", true)
		intent.putExtra("eas", true)
		// The Int document id is widened to Long; a payload without document_id sends 0.
		intent.putExtra("renneRenRowId", dto.documentId.toLong())
		intent.putExtra("isAction", EasKind.isApprovalKind(dto.kind.toLong()))
		intent.putExtra("easRefreshFlag", false)

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		// A random request code from 0 to 543253 usually gives each notification its own
		// PendingIntent, so FLAG_UPDATE_CURRENT does not replace an earlier notification's extras.
		return PendingIntent.getActivity(context, Random().nextInt(543254), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
	}

	/**
	 * Tapping the mark-as-read button sends a broadcast rather than opening an activity, carrying
	 * only the eas flag and the document id.
	 */
	private fun createActionIntent(): PendingIntent {
		val intent = Intent(context, FCMNoticeBroadcastReceiver::class.java)
		intent.putExtra("eas", true)
		intent.putExtra("renneRenRowId", dto.documentId.toLong())
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		return PendingIntent.getBroadcast(context, Random().nextInt(543254), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
	}

	@SuppressLint("InvalidWakeLockTag")
	private fun buildEasNotification(): Notification? {
		val style = buildPerson()

		val pm = context.powerManager()
		// The 600000 ms (10 minute) timeout ends the wake lock by itself if an exception skips the
		// release below.
		val wakeLock = pm.newWakeLock(805306496, "WAKELOCK")
		wakeLock.acquire(10 * 60 * 1000L)

		val builder =
			NotificationCompat.Builder(context, getChannelId())
				.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification_all))
				.setSmallIcon(R.drawable.ic_notification_all)
				.setStyle(style)
				.setContentTitle(TextUtil.format(dto.subject))
				.setContentText(TextUtil.format(dto.content))
				.setContentIntent(createContentIntent())
				.setPriority( NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
				.setCategory(NotificationCompat.CATEGORY_EMAIL)
				.setColor(ContextCompat.getColor(context, R.color.notify_small_icon))
				.setNumber(dto.count)
				.setGroup(getChannelName())
				.setAutoCancel(true)

		// Approval and document arrival kinds get a "mark as read" action
		val kind = dto.kind.toLong()
		// The Int kind was widened to Long for comparison with each kindId; a missing kind becomes
		// 0.
		if(kind==EasKind.PROXY_APPROVAL_REQUEST.kindId ||
			kind==EasKind.PUBLIC_DOCUMENT_ARRIVAL.kindId ||
			kind==EasKind.PERSONAL_DOCUMENT_ARRIVAL.kindId ||
			kind==EasKind.APPROVAL_REQUEST.kindId) {
			builder.addAction(R.drawable.ic_notification_small, context.getString(R.string.notification_action_make_as_read), createActionIntent())
		}

		// Sets the launcher badge through ShortcutBadger to the payload count, 0 when count is
		// missing.
		updateBadge(dto.count)

		wakeLock.release()
		return builder.build()
	}



	private fun updateBadge(count: Int) {
		ShortcutBadger.applyCount(context, count)
	}

	/**
	 * Skipped below API 26; the GENERAL id is shared with the other notification classes, and only
	 * the call that first creates the channel fixes its settings.
	 */
	override fun createChannel() {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
		val channel = NotificationChannel(getChannelId(), NotificationChannelType.GENERAL.title, NotificationManager
			.IMPORTANCE_HIGH)
		channel.enableLights(true) // 앱에 점등
		channel.lightColor = ContextCompat.getColor(context, R.color.color_dallanor)
		channel.setShowBadge(true)

		channel.enableVibration(true)
		notificationManager.createNotificationChannel(channel)
	}

	override fun buildSummaryNotification(): Notification? {
		return getBaseBuilder()
			.setContentTitle(TextUtil.format(dto.subject))
			.setContentText(TextUtil.format(dto.content))
			.build()
	}
}

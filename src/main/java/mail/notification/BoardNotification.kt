/*
 * Turns a board push payload into a high-priority notification on the general channel whose tap
 * opens SplashActivity carrying the board, post and comment ids. buildNotification hands off to
 * buildBoardNotification, which builds the big-text style, attaches the tap PendingIntent from
 * createContentIntent and sets the launcher badge to the payload count before returning the built
 * Notification. The summary notification starts from NotificationHelper's getBaseBuilder with the
 * same formatted subject and content. Every method reads the single BoardNotificationDto given to
 * the constructor.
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
import app.calendar.sync.CalendarSyncChecker
import app.restart.NotificationChannelType
import app.ui.base.NotificationHelper
import app.util.TextUtil
import app.util.powerManager
import com.dallanor.aeolos.ui.splash.SplashActivity
import com.dallanor.aeolos2.R
import java.util.Random
import me.leolin.shortcutbadger.ShortcutBadger

class BoardNotification(context: Context, accountId: Long, fcmNoticeDto: BoardNotificationDto) : NotificationHelper(context, accountId) {
	companion object {
	}
	private val dto = fcmNoticeDto

	/**
	 * Expanded view of the notification: the formatted subject is the big title and the formatted
	 * content is the body, the same text the collapsed title and text show.
	 */
	private fun buildPerson(): NotificationCompat.BigTextStyle {
		val style = NotificationCompat.BigTextStyle()
		style.setBigContentTitle(TextUtil.format(dto.subject))
		style.bigText(TextUtil.format(dto.content))
		return style
	}

	override fun getChannelId(): String = NotificationChannelType.GENERAL.id
	override fun getChannelName(): String = NotificationChannelType.GENERAL.groupName

	protected override fun buildNotification(): android.app.Notification? = buildBoardNotification()
	private fun createContentIntent(): PendingIntent {
		// The row id is looked up from the board id; a payload without board_id passes -1 to this
		// lookup and to the boardId extra.
		val rowId = CalendarSyncChecker(context).findRecordId(dto.boardId)

		val intent = Intent(context, SplashActivity::class.java)
		// These extras tell the launched activity that the launch came from a board push and which
		// row, board, post and comment it concerns; missing post and comment ids arrive as -1.
		intent.putExtra("fcm_notification", true)
		intent.putExtra("board", true)
		intent.putExtra("calmeNoRowId", rowId)
		intent.putExtra("calmeNoBoardId", dto.boardId)
		intent.putExtra("calmeNoPostId", dto.postId)
		intent.putExtra("calmeNoCommentId", dto.commentId)

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		// Extras are not part of PendingIntent identity, so a shared request code would let
		// FLAG_UPDATE_CURRENT overwrite the extras of an earlier board notification; a random code
		// from 0 to 543253 usually keeps them apart.
		return PendingIntent.getActivity(context, Random().nextInt(543254), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
	}

	@SuppressLint("InvalidWakeLockTag")
	private fun buildBoardNotification(): Notification? {
		val style = buildPerson()

		val pm = context.powerManager()
		// The timeout of 10 * 60 * 1000 = 600000 ms (10 minutes) ends the wake lock by itself if
		// an exception skips the release below.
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
				.setAutoCancel(true)
				.setGroup(getChannelName())

		// Sets the launcher badge through ShortcutBadger to the payload count, which is 0 when
		// count is missing.
		updateBadge(dto.count)

		wakeLock.release()
		return builder.build()
	}

	private fun updateBadge(count: Int) {
		ShortcutBadger.applyCount(context, count)
	}

	override fun createChannel() {
		// Notification channels exist only from Android 8.0 (API 26), so older devices skip this.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
		// Board, calendar, EAS and logout notifications share the GENERAL channel id, and Android
		// keeps the settings of the first channel created under an id; these light, badge and
		// vibration settings apply only if this call creates it.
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

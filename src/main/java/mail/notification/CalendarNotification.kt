/*
 * Carries out a calendar sync command sent by push instead of showing anything: both build methods
 * return null. Construction queries CalendarSyncChecker right away for the payload's to and
 * calendarUri, so creating the object already performs that lookup. executeAction then deletes or
 * updates the payload's event through a SyncTask on the application context.
 */
package mail.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import app.calendar.action.DeleteEventTask
import app.calendar.action.SyncTask
import app.calendar.action.UpdateEventTask
import app.calendar.sync.CalendarSyncChecker
import app.calendar5.EventLike
import app.restart.NotificationChannelType
import app.ui.base.NotificationHelper
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos2.R
import java.util.Locale

class CalendarNotification(context: Context, accountId: Long, fcmNoticeDto: CalendarNotificationDto) : NotificationHelper(context, accountId) {
	companion object {
	}
	private val dto = fcmNoticeDto
	private val repository = CalendarSyncChecker(context)
	/**
	 * Assigned once in init from the query described above.
	 */
	private var resource: MpResource<EventLike>

	init {
		this.resource = loadCalendarEvent()
	}

	private fun loadCalendarEvent(): MpResource<EventLike> {
		return repository.queryResource(dto.to, dto.calendarUri)
	}

	override fun getChannelId(): String = NotificationChannelType.GENERAL.id

	override fun getChannelName(): String = NotificationChannelType.GENERAL.groupName

	override fun buildNotification(): android.app.Notification? = null
	/**
	 * Channels exist only from API 26; the GENERAL id is shared with the other notification
	 * classes, so these settings hold only if this call creates the channel.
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

	override fun buildSummaryNotification(): Notification? = null

	fun executeAction() {
		var task: SyncTask
		// Lowercasing with Locale.US keeps the comparison independent of the device language, so
		// "DELETE" or "Delete" both choose deletion; any other value, including the empty string
		// from a missing pack key, runs an update.
		if("delete" == dto.action.lowercase(Locale.US)) {
			task = DeleteEventTask(context.applicationContext, dto.to, dto.calendarUri, dto.eventUri)
		} else {
			task = UpdateEventTask(context.applicationContext, dto.to, dto.calendarUri, dto.eventUri)
		}

		// If tryRun reports false, the task is cancelled.
		if(!task.tryRun())
			task.cancel()
	}
}

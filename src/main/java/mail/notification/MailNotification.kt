/*
 * Turns a mail push payload into an Android notification. buildNotification() first decides from
 * mailType whether the mail is an approval item, then parses the mail id and builds a big-text
 * notification whose tap, reply and mark-read PendingIntents carry that id. Approval mails get
 * only the tap action, while other mails also get reply and mark-read buttons. The mailId field is
 * state shared between methods: it must be set before any intent builder runs, and
 * buildNotification does this. Building also wakes the screen for a moment and sets the launcher
 * badge to the payload's count.
 */
package mail.notification

import androidx.core.app.NotificationCompat
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.PowerManager
import com.dallanor.aeolos.fcm.noties.FCMNoticeBroadcastReceiver
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.ui.splash.SplashActivity
import com.dallanor.aeolos2.R
import app.restart.NotificationChannelType
import app.ui.base.NotificationHelper
import app.util.powerManager
import util.splitByDelimiter
import app.util.toDisplayText
import me.leolin.shortcutbadger.ShortcutBadger
import java.util.Random

class MailNotification(context: Context, accountId: Long, fcmNoticeDto: MailNotificationDto) :
    NotificationHelper(context, accountId) {

    /**
     * The payload every builder method reads, for the text, the count, the recipient, the folder
     * and the type.
     */
    private val mNoticeDto: MailNotificationDto

    /**
     * Null until buildNotification runs, then the parsed id or -1; the three intent builders copy
     * it into their extras, so they give a null id if called earlier.
     */
    private var mailId: Long? = null

    init {
        mNoticeDto = fcmNoticeDto
    }

    /**
     * The expanded view shows the full subject and body, each passed through toDisplayText like
     * the collapsed title and text.
     */
    private fun createBigTextStyle(): NotificationCompat.BigTextStyle {
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.setBigContentTitle(toDisplayText(mNoticeDto.subject))
        bigTextStyle.bigText(toDisplayText(mNoticeDto.content))
        return bigTextStyle
    }

    /**
     * Opens SplashActivity with new-mail extras; the folder id comes from mailType through
     * MpMailboxType, not from the payload's folder_id.
     */
    private fun createActivityIntent(approval: Boolean): PendingIntent {
        val intent = Intent(context, SplashActivity::class.java)
        intent.putExtra("fcm_notification", true).putExtra(
            "newMail",
            true
        )
            .putExtra("newMailUserName", mNoticeDto.to)
            .putExtra(
                "newMailFolderId",
                MpMailboxType.getReservedIdFromQuery(mNoticeDto.mailType)
            )
            .putExtra("newMailId", mailId)
            .putExtra("newMailApproval", approval)
        // If SplashActivity is already in the task, the activities above it are finished and it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // A random request code keeps each mail's PendingIntent separate, so FLAG_UPDATE_CURRENT
        // only overwrites an older mail's extras when two codes happen to collide.
        return PendingIntent.getActivity(
            context, Random().nextInt(543254), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Sends mark-read to FCMNoticeBroadcastReceiver using the payload's raw folderId, which is -1
     * when folder_id was absent.
     */
    private fun createMarkReadIntent(): PendingIntent {
        val broadcastIntent = Intent(context, FCMNoticeBroadcastReceiver::class.java)
        broadcastIntent.putExtra("newMail", true)
            .putExtra("newMailFolderId", mNoticeDto.folderId.toLong())
            .putExtra("newMailId", mailId)
        return PendingIntent.getBroadcast(
            context,
            Random().nextInt(543254),
            broadcastIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Carries only the mail id and a reply flag, with no folder or recipient extras.
     */
    private fun createReplyIntent(): PendingIntent {
        val replyIntent = Intent(context, SplashActivity::class.java)
        replyIntent
            .putExtra("fcm_notification", true).putExtra(
                "newMail",
                true
            )
            .putExtra("newMailReply", true)
            .putExtra("newMailId", mailId)
        replyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return PendingIntent.getActivity(
            context, Random().nextInt(543254), replyIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    @SuppressLint("InvalidWakeLockTag")
    private fun buildNotification(approval: Boolean): Notification {
        // Must come first, because the activity, reply and mark-read intents built below read the
        // mailId field.
        mailId = parseMailId(mNoticeDto)
        val bigTextStyle = createBigTextStyle()
        val pm = context.powerManager()
        // Wakes the screen while the notification is built
        val screenLock = pm.newWakeLock(
            PowerManager.ACQUIRE_CAUSES_WAKEUP
                    or PowerManager.ON_AFTER_RELEASE or 0x80, "WAKELOCK"
        )
        // 10 * 60 * 1000 = 600000 ms acts as an upper bound; the lock is released explicitly once
        // the notification is built.
        screenLock.acquire((10 * 60 * 1000L).toLong())
        // Priority 1 equals PRIORITY_HIGH, which matters before Android 8 where channels do not
        // exist; setNumber shows the payload count, and grouping by channel name stacks mail
        // alerts together.
        val builder = NotificationCompat.Builder(context, getChannelId())
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification_all))
            .setSmallIcon(R.drawable.ic_notification_all)
            .setStyle(bigTextStyle)
            .setContentTitle(toDisplayText(mNoticeDto.subject))
            .setContentText(toDisplayText(mNoticeDto.content))
            .setContentIntent(createActivityIntent(approval))
            .setPriority(1)
            .setDefaults(Notification.DEFAULT_ALL)
            .setColor(androidx.core.content.ContextCompat.getColor(context, R.color.notify_small_icon))
            .setNumber(mNoticeDto.count)
            .setAutoCancel(true).setGroup(getChannelName())
        // Approval items get no reply or mark-read buttons.
        if (!approval) {
            builder.addAction(
                R.drawable.ic_notification_small, context.getString(R.string.notification_action_reply),
                createReplyIntent()
            )
            builder.addAction(
                R.drawable.ic_notification_small,
                context.getString(R.string.notification_action_make_as_read),
                createMarkReadIntent()
            )
        }
        val notification = builder.build()
        // Sets the badge to the payload's count rather than adding to it, so the server's total
        // replaces whatever number was shown.
        updateBadgeCount(mNoticeDto.count)
        screenLock.release()
        return notification
    }

    private fun updateBadgeCount(count: Int) {
        ShortcutBadger.applyCount(context, count)
    }

    /**
     * Uses the same GENERAL channel as PasswordChangeNotification.
     */
    override fun getChannelId(): String = NotificationChannelType.GENERAL.channelId

    override fun getChannelName(): String = NotificationChannelType.GENERAL.channelName

    /**
     * An approval mail is one whose mailType appears in MpMailboxType.approvalQueryIds, and this
     * flag decides which actions are added.
     */
    override fun buildNotification(): Notification? = buildNotification(
            MpMailboxType.approvalQueryIds
                .contains(mNoticeDto.mailType)
        )

    /**
     * Channels exist only on Android 8 and later; if GENERAL already exists, the system keeps most
     * of its first settings, so lights, vibration and badge hold only if this class creates it
     * first.
     */
    override fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                getChannelId(),
                NotificationChannelType.GENERAL.displayName,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.lightColor = androidx.core.content.ContextCompat.getColor(context, R.color.color_dallanor)
            channel.setShowBadge(true)
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * The group summary reuses this mail's subject and body as its text.
     */
    override fun buildSummaryNotification(): Notification? = getBaseBuilder()
            .setContentTitle(toDisplayText(mNoticeDto.subject))
            .setContentText(toDisplayText(mNoticeDto.content)).build()

    // Approval mails carry the id directly; other mails carry it in ref_url after "view_num%3D"
    fun parseMailId(fcmNoticeDto: MailNotificationDto?): Long {
        // Stays -1 when the dto is null, an approval mail has a blank mailId, or refUrl lacks
        // "view_num%3D". A non-numeric id makes toLong throw NumberFormatException.
        var mailId: Long = -1
        // The class passes its own payload, so null only comes from outside callers of this public
        // method.
        if (fcmNoticeDto != null) {
            if (MpMailboxType.approvalQueryIds.contains(fcmNoticeDto.mailType)) {
                if (fcmNoticeDto.mailId.isBlank().not()) {
                    mailId = fcmNoticeDto.mailId.toLong()
                }
            } else if (fcmNoticeDto.refUrl.length > 0 && fcmNoticeDto.refUrl.contains(
                    "view_num%3D"
                )
            ) {
                // Example: a refUrl ending in view_num%3D4521 gives 4521 when element 1 of the
                // split is the trailing digits.
                mailId = splitByDelimiter(fcmNoticeDto.refUrl, "view_num%3D")[1].toLong()
            }
        }
        return mailId
    }

    companion object
}

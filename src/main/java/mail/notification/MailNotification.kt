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
import android.os.PowerManager
import com.dallanor.aeolos.fcm.noties.FCMNoticeBroadcastReceiver
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.ui.splash.SplashActivity
import com.dallanor.aeolos2.R
import app.restart.NotificationChannelType
import app.ui.base.NotificationHelper
import app.util.powerManager
import app.util.splitByDelimiter
import app.util.toDisplayText
import kl.c_2
import java.util.Random

class MailNotification(context: Context, accountId: Long, fcmNoticeDto: MailNotificationDto) :
    NotificationHelper(context, accountId) {

    private val mNoticeDto: MailNotificationDto

    private var mailId: Long? = null

    init {
        mNoticeDto = fcmNoticeDto
    }

    private fun createBigTextStyle(): androidx.core.app.k_2.c_2 {
        val bigTextStyle = androidx.core.app.k_2.c_2()
        bigTextStyle.i(toDisplayText(mNoticeDto.subject))
        bigTextStyle.h(toDisplayText(mNoticeDto.content))
        return bigTextStyle
    }

    private fun createActivityIntent(approval: Boolean): PendingIntent {
        val intent = Intent(context, SplashActivity::class.java)
        intent.putExtra("fcm_notification", true).putExtra(
            "newMail",
            true
        )
            .putExtra("newMailUserName", mNoticeDto.to)
            .putExtra(
                "newMailFolderId",
                MpMailboxType.getFolderIdByMailType(mNoticeDto.mailType)
            )
            .putExtra("newMailId", mailId)
            .putExtra("newMailApproval", approval)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Random request code in 0..543253. Each notification's PendingIntent usually gets its own
        // code, so FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier one.
        return PendingIntent.getActivity(
            context, Random().nextInt(543254), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createMarkReadIntent(): PendingIntent {
        val broadcastIntent = Intent(context, FCMNoticeBroadcastReceiver::class.java)
        // This uses the raw folder_id (-1 when absent), while the activity intent derives its
        // folder id from mailType.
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
        // Must run before the intent factories below, which put mailId into their extras.
        // Otherwise they would carry null.
        mailId = parseMailId(mNoticeDto)
        val bigTextStyle = createBigTextStyle()
        val pm = context.powerManager
        // Wakes the screen while the notification is built
        val screenLock = pm.newWakeLock(
            PowerManager.ACQUIRE_CAUSES_WAKEUP
                    or PowerManager.ON_AFTER_RELEASE or 0x80, "WAKELOCK"
        )
        // Times out after 10 × 60 × 1000 = 600,000 ms (10 minutes), so the lock is still freed if
        // the release below is never reached.
        screenLock.acquire((10 * 60 * 1000L).toLong())
        val builder = androidx.core.app.k_2.e_2(context, channelId)
            .r(BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification_all))
            .y(R.drawable.ic_notification_all)
            .A(bigTextStyle)
            .l(toDisplayText(mNoticeDto.subject))
            .k(toDisplayText(mNoticeDto.content))
            .j(createActivityIntent(approval))
            .w(1)
            .m(Notification.DEFAULT_ALL)
            .i(androidx.core.content.a_2.c(context, R.color.notify_small_icon))
            .u(mNoticeDto.count)
            .f(true).p(channelName)
        // Approval mail gets no reply or mark-as-read action.
        if (!approval) {
            builder.a(
                R.drawable.ic_notification_small, context.getString(R.string.notification_action_reply),
                createReplyIntent()
            )
            builder.a(
                R.drawable.ic_notification_small,
                context.getString(R.string.notification_action_make_as_read),
                createMarkReadIntent()
            )
        }
        val notification = builder.b()
        // The badge is set from the notification's count on every build.
        updateBadgeCount(mNoticeDto.count)
        screenLock.release()
        return notification
    }

    private fun updateBadgeCount(count: Int) {
        c_2.a(context, count)
    }

    override val channelId: String
        get() = NotificationChannelType.GENERAL.channelId

    override val channelName: String?
        get() = NotificationChannelType.GENERAL.channelName

    /**
     * A getter, so every read re-parses the mail id, takes the wake lock again and creates new
     * PendingIntents.
     */
    override val builder: Notification
        get() = buildNotification(
            MpMailboxType.getApprovalQueryIds()
                .contains(mNoticeDto.mailType)
        )

    override fun createChannel() {
        // Notification channels exist only from API 26 (O). Below that, nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                NotificationChannelType.GENERAL.displayName,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.lightColor = androidx.core.content.a_2.c(context, R.color.color_dallanor)
            channel.setShowBadge(true)
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }
    }

    override val summaryBuilder: Notification
        get() = createBuilder()
            .l(toDisplayText(mNoticeDto.subject))
            .k(toDisplayText(mNoticeDto.content)).b()

    // Approval mails carry the id directly; other mails carry it in ref_url after "view_num%3D"
    fun parseMailId(fcmNoticeDto: MailNotificationDto?): Long {
        // Stays -1 when the dto is null, an approval mail has a blank mailId, or refUrl lacks
        // "view_num". A non-numeric id makes toLong throw NumberFormatException.
        var mailId: Long = -1
        if (fcmNoticeDto != null) {
            if (MpMailboxType.getApprovalQueryIds().contains(fcmNoticeDto.mailType)) {
                if (fcmNoticeDto.mailId.isBlank().not()) {
                    mailId = fcmNoticeDto.mailId.toLong()
                }
            } else if (fcmNoticeDto.refUrl.length > 0 && fcmNoticeDto.refUrl.contains(
                    "view_num"
                )
            ) {
                // "%3D" is the URL-encoded "=". Element [1] is the text after the delimiter.
                mailId = splitByDelimiter(fcmNoticeDto.refUrl, "view_num%3D")[1].toLong()
            }
        }
        return mailId
    }

    companion object
}

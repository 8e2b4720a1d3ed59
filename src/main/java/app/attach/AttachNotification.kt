/*
 * Shows a notification for a downloaded attachment on the general channel. Tapping it opens the
 * file in a viewer. buildNotification takes its title and text from AttachNotifyDataVo and gets
 * its tap action from createContentIntent. createChannel registers the channel, and
 * buildSummaryNotification builds the group summary from the same data. AttachNotifyDataVo is
 * Parcelable, and its writer and CREATOR must keep the same field order.
 */
package app.attach

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import app.restart.NotificationChannelType
import app.ui.base.NotificationHelper
import com.dallanor.aeolos2.R
import java.io.File

class AttachNotification(
    context: Context, accountId: Long,
    private val attachNotifyVo: AttachNotifyDataVo
) : NotificationHelper(context, accountId) {

    override fun buildNotification(): Notification {
        // The tap intent is built from the same data object that supplies the title and text.
        val contentIntent = createContentIntent(attachNotifyVo)
        val builder =
            NotificationCompat.Builder(context, getChannelId())
                .setSmallIcon(R.drawable.ic_noti_download)
                .setContentTitle(attachNotifyVo.title)
                .setContentText(attachNotifyVo.file.name)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setGroup(getChannelName())


        return builder.build()
    }

    override fun createChannel() {
        // Notification channels only exist from API 26, so older devices skip channel creation
        // entirely.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(
                getChannelId(), NotificationChannelType.GENERAL.channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * The summary repeats the title and file name of this one attachment rather than summarising
     * the group.
     */
    override fun buildSummaryNotification(): Notification {
        return getBaseBuilder()
            .setContentTitle(attachNotifyVo.title)
            .setContentText(attachNotifyVo.file.name)
            .build()
    }

    /**
     * 1. File using uri
     * 2. file's mimeType
     *
     * Tap : open intent read only
     * - viewer
     */
    private fun createContentIntent(vo: AttachNotifyDataVo): PendingIntent {
        // The read-URI grant lets the opened viewer read the content Uri. setDataAndType sets both
        // values at once, because setData or setType alone clears the other.
        val intent = Intent(Intent.ACTION_VIEW)
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setDataAndType(vo.data, vo.contentType)

        // With request code 0, a PendingIntent whose intent has the same data and type is updated
        // in place, and a different Uri gives a separate one. FLAG_IMMUTABLE is required when
        // targeting API 31 and above.
        return TaskStackBuilder.create(context).run {
            // Adds the intent that starts the specific Activity to the top of the stack
            addNextIntentWithParentStack(intent)
            // Gets a PendingIntent containing the entire back stack
            getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    override fun getChannelId(): String {
        return NotificationChannelType.GENERAL.channelId
    }

    override fun getChannelName(): String {
        return NotificationChannelType.GENERAL.groupKey
    }

    companion object {

        data class AttachNotifyDataVo(
            private val attachId: Int,
            val title: String,
            val contentType: String,
            val data: Uri,
            private val attach: File
        ) : Parcelable {
            /**
             * Exposes the private attach File as read-only.
             */
            val file: File
                get() {
                    return attach
                }

            /**
             * The write order (int, title, content type, Uri, File) must match the read order in
             * createFromParcel, or the fields are read back wrongly.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(attachId)
                out.writeString(title)
                out.writeString(contentType)
                out.writeParcelable(data, flags)
                out.writeSerializable(attach)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AttachNotifyDataVo> {
                    // Each non-null assertion throws if the parcel holds a null where the
                    // constructor needs a value.
                    override fun createFromParcel(parcel: Parcel): AttachNotifyDataVo = AttachNotifyDataVo(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readParcelable(AttachNotifyDataVo::class.java.classLoader)!!,
                        parcel.readSerializable() as File
                    )

                    override fun newArray(size: Int): Array<AttachNotifyDataVo?> = arrayOfNulls(size)
                }
            }

        }
    }
}

package app.pushdto

import app.notify.BoardAlarm
import app.notify.NotifyAllParam
import app.notify.NotifyFolders
import com.google.gson.annotations.SerializedName

/**
 * The push account's notification settings: the body of /mo_setting and the data the push server
 * answers with. Built from the "alarm_setting" account properties by NotifySettings.create.
 * days holds the do-not-disturb (etiquette) start and end as HHmm integers; filter holds the
 * board folders excluded from notifications and the my-post options.
 */
data class PushSettingDto(
    @SerializedName("email") val email: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("notify_all") val options: NotifyAllParam,
    @SerializedName("do_not_disturb_time") val days: List<Int>?,
    @SerializedName("exclude_mail") val excludeMail: List<Int>?,
    @SerializedName("exclude_eas") val excludeEas: List<Int>?,
    @SerializedName("exclude_cal") val excludeCal: List<Int>?,
    @SerializedName("exclude_folders") val filter: NotifyFolders?,
    @SerializedName("board_alarm") val alarm: BoardAlarm = BoardAlarm(),
    @SerializedName("sync_mode") val syncMode: PushSyncMode = PushSyncMode.SYNC,
) {
    /** Notifications are off for the whole account; kept in the notify_all option. */
    var notificationDisabled: Boolean
        get() = options.disabled == 1
        set(value) { options.disabled = if (value) 1 else 0 }

    val notifyOption: NotifyAllParam get() = options

    val doNotDisturbTime: List<Int>? get() = days

    val excludeFolders: NotifyFolders? get() = filter

    /** A setting still to be taken over by the server. */
    val isSyncRequired: Boolean get() = syncMode == PushSyncMode.SYNC

    /** The server's copy matches the local properties, so nothing has to be written back. */
    val isSynced: Boolean get() = !isSyncRequired

    companion object {
        /** A setting read from the local properties still has to be synced to the server. */
        fun create(
            email: String,
            uuid: String,
            notifyAll: NotifyAllParam,
            doNotDisturbTime: List<Int>,
            excludeMail: List<Int>,
            excludeEas: List<Int>,
            excludeCal: List<Int>,
            excludeFolders: NotifyFolders,
        ) = PushSettingDto(email, uuid, notifyAll, doNotDisturbTime, excludeMail, excludeEas, excludeCal,
            excludeFolders, BoardAlarm(), PushSyncMode.SYNC)
    }
}

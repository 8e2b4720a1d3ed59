package app.notify

import app.pushdto.PushSettingDto
import com.google.gson.annotations.SerializedName

/**
 * The notification settings of the push account, as read from the local properties.
 */
typealias NotifySettings = PushSettingDto

/**
 * The notify_all JSON: option0 mail, option1 EAS, option2 calendar (1 = on), and disabled for
 * the whole account.
 */
data class NotifyAllParam(
    @SerializedName("option0") val option0: Int = 1,
    @SerializedName("option1") val option1: Int = 1,
    @SerializedName("option2") val option2: Int = 1,
    @SerializedName("disabled") var disabled: Int = 0,
)

/**
 * The notify_to_me JSON: flagOne for comments on my posts, flagTwo for replies to my comments
 * (1 = notify).
 */
data class NotifyToMe(
    @SerializedName("post") val flagOne: Int = 1,
    @SerializedName("comment") val flagTwo: Int = 1,
)

/**
 * Board folders excluded from notifications, with the notify_to_me options.
 */
data class NotifyFolders(
    @SerializedName("folder_ids") val folders: List<Int>,
    @SerializedName("notify_to_me") val options: NotifyToMe?,
) {
    val folderIds: List<Int> get() = folders

    val filter: NotifyToMe? get() = options

    companion object {
        fun create(folderIds: List<Int>, filter: NotifyToMe) = NotifyFolders(folderIds, filter)
    }
}

/**
 * The board notification switch (1 = on).
 */
data class BoardAlarm(
    @SerializedName("enabled") val enabled: Int = 1,
)

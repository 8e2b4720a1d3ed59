package app.pushdto

import com.google.gson.annotations.SerializedName

/**
 * Whether a push setting still asks the server to sync it (1) or not (0).
 */
enum class PushSyncMode(val flag: Int) {
    @SerializedName("1") SYNC(1),
    @SerializedName("0") NONE(0);

    companion object {
        fun fromFlag(sync: Boolean): PushSyncMode = if (sync) SYNC else NONE
    }
}

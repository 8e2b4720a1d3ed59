package app.push2

import com.google.gson.annotations.SerializedName as c_2

class MpPushDeviceDto(
    @c_2("osKind")
    private val osKind: String,

    @c_2("email")
    private val email: String,

    @c_2("uuid")
    private val uuid: String,

) {
    companion object {
        /**
         * Same as the request payload without token and host.
         */
        fun create(osKind: String, email: String, uuid: String): MpPushDeviceDto {
            return MpPushDeviceDto(osKind, email, uuid)
        }
    }
}

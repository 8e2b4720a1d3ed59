package app.push2

import com.google.gson.annotations.SerializedName as c_2

class MpPushRequestDto(
    @c_2("osKind")
    private val osKind: String,

    @c_2("email")
    private val email: String,

    @c_2("uuid")
    private val uuid: String,

    @c_2("token")
    private val token: String,

    @c_2("host")
    private val host: String

) {
    companion object {
        /**
         * Only forwards to the constructor. All five values are required and non-null.
         */
        fun create(osKind: String, email: String, uuid: String, token: String, host: String): MpPushRequestDto {
        return MpPushRequestDto(osKind, email, uuid, token, host)
        }
    }
}

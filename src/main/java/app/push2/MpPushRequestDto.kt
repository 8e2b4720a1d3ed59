/*
 * A Gson-serialized push request carrying os kind, email, uuid, token and host. Every field is
 * private, so the values leave the object only through serialization, and create simply forwards
 * its five arguments to the constructor.
 */
package app.push2

import com.google.gson.annotations.SerializedName

class MpPushRequestDto(
    @SerializedName("osKind")
    private val osKind: String,

    @SerializedName("email")
    private val email: String,

    @SerializedName("uuid")
    private val uuid: String,

    @SerializedName("token")
    private val token: String,

    @SerializedName("host")
    private val host: String

) {
    companion object {
        fun create(osKind: String, email: String, uuid: String, token: String, host: String): MpPushRequestDto {
        return MpPushRequestDto(osKind, email, uuid, token, host)
        }
    }
}

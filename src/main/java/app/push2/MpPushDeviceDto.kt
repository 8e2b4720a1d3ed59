/*
 * A Gson-serialized device entry holding the os kind, email and uuid. The fields are private, so
 * only serialization reads them. create just calls the constructor.
 */
package app.push2

import com.google.gson.annotations.SerializedName

class MpPushDeviceDto(
    @SerializedName("osKind")
    private val osKind: String,

    @SerializedName("email")
    private val email: String,

    @SerializedName("uuid")
    private val uuid: String,

) {
    companion object {
        fun create(osKind: String, email: String, uuid: String): MpPushDeviceDto {
            return MpPushDeviceDto(osKind, email, uuid)
        }
    }
}

/*
 * A Gson wrapper whose response getter falls back to MpPushResponseDto.EMPTY when the field is
 * absent or null.
 */
package app.push2

import com.google.gson.annotations.SerializedName

data class MpPushResultDto(
    @SerializedName("response")
    private var _response: MpPushResponseDto?
) {
    constructor(): this(null)

    val response: MpPushResponseDto
        get() = _response ?: MpPushResponseDto.EMPTY
}

package app.push2

import com.google.gson.annotations.SerializedName as c_2

data class MpPushResultDto(
    @c_2("response")
    private var _response: MpPushResponseDto?
) {
    constructor(): this(null)

    /**
     * Never returns null. A missing response yields the shared EMPTY instance.
     */
    val response: MpPushResponseDto
        get() = _response ?: MpPushResponseDto.EMPTY
}

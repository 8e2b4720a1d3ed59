package app.push2

import h7.c_2

data class MpPushResultDto(
    @c_2("response")
    private var _response: MpPushResponseDto?
) {
    constructor(): this(null)

    /**
     * Never returns null. A missing response yields the shared EMPTY instance.
     */
    fun getResponse(): MpPushResponseDto {
        return _response ?: MpPushResponseDto.EMPTY
    }
}

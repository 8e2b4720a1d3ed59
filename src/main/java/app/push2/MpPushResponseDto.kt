package app.push2

import app.pushdata.PushData
import h7.c_2

data class MpPushResponseDto(
    @c_2("code")
    private val _code: Int?,

    @c_2("result")
    private val _result: Boolean?,

    @c_2("data")
    private val _data: PushData?,
) {
    companion object {
        /**
         * Stands for a missing response: code 0, result false, no data.
         */
        val EMPTY = MpPushResponseDto(0, false, null)
    }

    /**
     * Null fields read as the same defaults EMPTY uses.
     */
    fun getCode(): Int {
        return _code ?: 0
    }

    fun getData(): PushData? {
        return _data
    }

    fun isResult(): Boolean {
        return _result ?: false
    }
}

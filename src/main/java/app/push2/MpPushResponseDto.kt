package app.push2

import app.pushdata.PushData
import com.google.gson.annotations.SerializedName

data class MpPushResponseDto(
    @SerializedName("code")
    private val _code: Int?,

    @SerializedName("result")
    private val _result: Boolean?,

    @SerializedName("data")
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
    val code: Int
        get() = _code ?: 0

    val data: PushData?
        get() = _data

    val result: Boolean
        get() = _result ?: false

    /**
     * The call succeeded when the server reports a true result; code then carries no error.
     */
    val isSuccess: Boolean
        get() = result

    val errorCode: Int
        get() = code
}

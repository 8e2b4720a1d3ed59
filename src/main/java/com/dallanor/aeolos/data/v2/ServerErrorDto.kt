/*
 * Maps a server error object to MpServerError and fills missing fields with defaults;
 * ErrorResponseDto returns SUCCESS when its error field is absent.
 */
package com.dallanor.aeolos.data.v2

import com.dallanor.aeolos.model.v2.MpServerError
import com.google.gson.annotations.SerializedName

class ServerErrorDto(
    @SerializedName(CommonTags.CODE) private val _code: Int?,
    @SerializedName(CommonTags.MESSAGE) private val _message: String?,
) : MpServerError {
    override val message: String
        get() {
            return _message ?: ""
        }

    override val code: Int
        get() {
            return _code ?: -1
        }

    /**
     * A missing code yields false, and code reads -1; SUCCESS has code 0, so it yields true.
     */
    override val isRecoverable: Boolean
        get() {
            // V2 code==0, 200, 201을 성공으로 return 처리
        return _code == 0 || _code == 200 || _code == 201
        }

    companion object {
        val SUCCESS = ServerErrorDto(0, "success")
    }
}

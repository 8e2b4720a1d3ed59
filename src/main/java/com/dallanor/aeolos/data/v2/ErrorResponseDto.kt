package com.dallanor.aeolos.data.v2

import com.dallanor.aeolos.model.v2.MpServerError
import com.google.gson.annotations.SerializedName

/**
 * Callers always get a non-null error; the shared SUCCESS instance is returned, not a new one.
 */
data class ErrorResponseDto(
    @SerializedName(CommonTags.ERROR) private val _serverError: ServerErrorDto?
) {
    /**
     * ServerError 가 null 일때 success 로 처리하도록 Default 값을 할당.
     */
    val serverError: MpServerError
        get() = _serverError ?: ServerErrorDto.SUCCESS
}

/*
 * Holds an event attachment response as filled by Gson and exposes it through
 * MpEventAttachResponse, with non-null defaults for absent fields.
 */
package com.dallanor.aeolos.data.v2.calendar.attachment

import com.dallanor.aeolos.data.v2.ServerErrorDto
import com.dallanor.aeolos.model.v2.MpServerError
import com.dallanor.aeolos.model.v2.calendar.MpEventAttachResponse
import com.google.gson.annotations.SerializedName

data class EventAttachResponseDto internal constructor(
    @SerializedName("link") private var _link: String? = null,
    @SerializedName("error") private var _serverError: ServerErrorDto? = null,
) : MpEventAttachResponse {
    /**
     * A missing error reads as ServerErrorDto.SUCCESS, never null.
     */
    override val serverError: MpServerError
        get() = _serverError ?: ServerErrorDto.SUCCESS
    /**
     * An absent link reads as an empty string instead of null.
     */
    override val link: String
        get() = _link ?: ""
}

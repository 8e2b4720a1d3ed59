package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName as c_2

/**
 * Description defaults to null, so this can be built without arguments.
 */
data class ReportMaliciousMessageRequestDto(
    @c_2("description")
    private var _description: String? = null
) {
    companion object
}

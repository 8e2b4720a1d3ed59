/*
 * Request body holding only an optional free-text description for a malicious-message report.
 */
package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName

data class ReportMaliciousMessageRequestDto(
    @SerializedName("description")
    private var _description: String? = null
) {
    companion object
}

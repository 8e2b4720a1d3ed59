package com.dallanor.aeolos.data.v2.eas

import com.google.gson.annotations.SerializedName

/**
 * Carries an approval comment; build it through fromComment so blank comments give no instance.
 */
class ApprovalMethodRequestDto(@field:SerializedName("comment") private val _comment: String?) {
    companion object {
        // A null or blank comment means no request body is needed.
        fun fromComment(comment: String?): ApprovalMethodRequestDto? {
            return comment?.takeUnless { it.isBlank() }?.let { ApprovalMethodRequestDto(it) }
        }
    }
}

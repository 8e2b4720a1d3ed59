/*
 * Parses a document's overall approval status from its tag.
 */
package com.dallanor.aeolos.model.v2.eas

enum class MpDocumentApprovalStatus(val tagName: String) {
    STANDBY("standby") {},
    ON_PROGRESS("onProgress") {},
    NONE("none") {};

    companion object {
        fun fromTagName(tagName: String?): MpDocumentApprovalStatus {
            // Searches all entries in declaration order. Null or unmatched tags yield NONE.
            return MpDocumentApprovalStatus.values().firstOrNull { it.tagName == tagName } ?: NONE
        }
    }

}

/*
 * Parses document status tags and tells whether a status is final.
 */
package com.dallanor.aeolos.model.v2.eas

enum class MpDocumentStatus(val tagName: String) {
    ON_PROGRESS("onProgress") {},
    WITHHELD("withheld") {},
    CONFIRMED("confirmed") {},
    REJECTED("rejected") {},
    WITHDRAWN("withdrawn") {};

    companion object {
        fun fromTagName(tagName: String?): MpDocumentStatus {
            // A null or unknown tag yields ON_PROGRESS.
            return MpDocumentStatus.values().firstOrNull { it.tagName == tagName } ?: ON_PROGRESS
        }

        /**
         * WITHHELD and ON_PROGRESS are not finished; only CONFIRMED, REJECTED and WITHDRAWN are.
         */
        fun isFinished(status: MpDocumentStatus): Boolean {
            return when (status) {
                CONFIRMED, REJECTED, WITHDRAWN -> true
                else -> false
            }
        }
    }
}

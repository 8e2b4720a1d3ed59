/*
 * Parses form tags: only "certificate" yields CERTIFICATE, and anything else, including null,
 * yields DOCUMENT.
 */
package com.dallanor.aeolos.model.v2.eas

enum class MpFormType(val tagName: String) {
    DOCUMENT("document"), CERTIFICATE("certificate");

    companion object {
        fun fromTagName(tagName: String?): MpFormType {
            return if (tagName == CERTIFICATE.tagName) CERTIFICATE else DOCUMENT
        }
    }
}

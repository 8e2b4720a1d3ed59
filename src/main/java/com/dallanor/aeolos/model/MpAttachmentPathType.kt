/*
 * Attachment path kinds, each paired with its lower-case string form.
 */
package com.dallanor.aeolos.model

enum class MpAttachmentPathType(val pathType: String) {
    NORMAL("normal"),
    APPROVAL("approval"),
}

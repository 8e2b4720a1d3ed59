/*
 * Describes an attachment by id, file name, content type, size and inline flag.
 */
package com.dallanor.aeolos.model.v2.attachment

interface MpAttachment {
    val id: Long
    val fileName: String
    val contentType: String
    val size: Long
    val isInline: Boolean
}

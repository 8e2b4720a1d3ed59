/*
 * Describes a document attached to another, with its author and deletion flag.
 */
package com.dallanor.aeolos.model.v2.eas

import org.joda.time.DateTime

interface MpAttachedDocument {
    val id: Long
    val title: String
    val isDeleted: Boolean
    val createdAt: DateTime
    val user: MpDocumentUser
}

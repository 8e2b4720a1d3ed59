/*
 * Declares a message's list-level summary: subject, preview, size, sender and from, timing, plus
 * read, flag, star and attachment-count state.
 */
package com.dallanor.aeolos.data.v2.mail

import com.dallanor.aeolos.model.MpImportance
import org.joda.time.DateTime

interface IMessageSnippet {
    val subject: String
    val preview: String
    val size: Long
    val sender: RecipientDto
    val from: RecipientDto
    val category: String
    val importance: MpImportance
    val comment: String
    val requestedAt: DateTime

    val messageId: Long
    val isRead: Boolean
    val isFlagged: Boolean
    val attachmentCount: Int
    val isStarred: Boolean
}

/*
 * Describes a read-only board post as shown to users, with its counters, flags, author and
 * attachments; writer and link may be null, and linkTo is the only operation.
 */
package com.dallanor.aeolos.model.v2.board

import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import org.joda.time.DateTime

interface MpPost {
    val id: Long
    val boardId: Long
    val postType: MpPostType
    val title: String
    val contents: String
    val viewCount: Int
    val commentCount: Int
    val isSecret: Boolean
    val password: String?
    val isAnonymous: Boolean
    val isDeleted: Boolean
    val writer: MpWriter?
    val replyCount: Int
    val createdAt: DateTime
    val attachments: List<MpAttachment>

    val link: String?
    val isNotice: Boolean
    val isReported: Boolean
    fun linkTo(post: MpPost)
}

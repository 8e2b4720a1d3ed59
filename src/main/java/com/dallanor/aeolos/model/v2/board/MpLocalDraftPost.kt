/*
 * Holds read-only snapshots of a post being written or edited, before it is sent. The four factory
 * functions fix the write mode and post type, so callers only supply the content. The reply
 * factories set REPLY and keep the parent id, while the notice factories choose NOTICE or NORMAL
 * from a flag and leave replyPostId null. New drafts carry only uploaded files; modify drafts
 * carry both the changed existing attachments and the newly added ones.
 */
package com.dallanor.aeolos.model.v2.board

import com.dallanor.aeolos.model.MpUploadAttachment
import com.dallanor.aeolos.model.v2.attachment.MpAttachment

/**
 * With every default left in place, the constructor yields an empty NEW draft of type NORMAL with
 * no parent, no password and no attachments.
 */
class MpLocalDraftPost (
    val writeMode: MpPostWriteMode = MpPostWriteMode.NEW,
    val replyPostId: Long? = null,
    val password: String? = null,

    // STATE
    val postType: MpPostType = MpPostType.NORMAL,
    val title: String? = null,
    val contents: String? = null,

    // 새롭게 추가된 첨부파일 목록(게시글 신규, 수정)
    val newAttachments: List<MpUploadAttachment>? = null,

    // 기존 첨부파일 중 변경된 첨부파일 목록(게시글 수정)
    val attachments: List<MpAttachment>? = null,
) {
    companion object {
        /**
         * Every attachment passed here is treated as a new upload, so the existing-attachment list
         * stays null.
         */
        fun createReplyDraft(
            replyPostId: Long,
            title: String,
            contents: String?,
            password: String?,
            attachments: List<MpUploadAttachment>?
        ): MpLocalDraftPost {
            // The leading unnamed arguments fill writeMode, replyPostId and password in order, and
            // the trailing null sits in the eighth position, which is attachments.
            return MpLocalDraftPost(
                MpPostWriteMode.NEW,
                replyPostId,
                password,
                postType = MpPostType.REPLY,
                title = title,
                contents = contents,
                newAttachments = attachments,
                null
            )
        }

        /**
         * isNotice picks the type: true gives NOTICE and false gives NORMAL, with no parent post
         * recorded.
         */
        fun createNoticeDraft(
            isNotice: Boolean,
            title: String,
            contents: String?,
            password: String?,
            attachments: List<MpUploadAttachment>?
        ): MpLocalDraftPost {
            return MpLocalDraftPost(
                MpPostWriteMode.NEW,
                null,
                password,
                postType = if (isNotice) MpPostType.NOTICE else MpPostType.NORMAL,
                title = title,
                contents = contents,
                newAttachments = attachments,
                null
            )
        }

        /**
         * Changed existing files go to attachments and freshly added files go to newAttachments,
         * while the parent id is kept and the mode is MODIFY.
         */
        fun createReplyModify(
            replyPostId: Long,
            title: String,
            contents: String?,
            password: String?,
            changedAttachments: List<MpAttachment>?,
            addedAttachments: List<MpUploadAttachment>?
        ): MpLocalDraftPost {
            return MpLocalDraftPost(
                MpPostWriteMode.MODIFY,
                replyPostId,
                password,
                postType = MpPostType.REPLY,
                title = title,
                contents = contents,
                newAttachments = addedAttachments,
                changedAttachments
            )
        }

        /**
         * Works like createNoticeModify's draft counterpart, but in MODIFY mode, with the changed
         * existing attachments placed in attachments.
         */
        fun createNoticeModify(
            isNotice: Boolean,
            title: String,
            contents: String?,
            password: String?,
            changedAttachments: List<MpAttachment>?,
            addedAttachments: List<MpUploadAttachment>?
        ): MpLocalDraftPost {
            return MpLocalDraftPost(
                MpPostWriteMode.MODIFY,
                null,
                password,
                postType = if (isNotice) MpPostType.NOTICE else MpPostType.NORMAL,
                title = title,
                contents = contents,
                newAttachments = addedAttachments,
                changedAttachments
            )
        }
    }
}

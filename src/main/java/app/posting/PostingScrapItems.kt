/*
 * Carries the board, post, text, password and attachment values for a posting action as mutable
 * fields with defaults, plus two flags derived from postType and postingActionType on each read.
 */
package app.posting

import app.common.enums.PostActionType
import com.dallanor.aeolos.model.MpUploadAttachment
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos.model.v2.board.MpPostType

data class PostingScrapItems(
    var boardDisplayName: String = "",
    var boardId: Long = 0L,
    var boardRowId: Long = 0L,
    var boardType: MpBoardType = MpBoardType.NORMAL,
    var postId: Long = 0L,
    var postingActionType: PostActionType? = null,
    var isTitleChanged: Boolean = false,
    var isContentsChanged: Boolean = false,
    var contents: String? = null,
    var title: String = "",
    var password: String? = null,
    var isAnonymous: Boolean = false,
    var postType: MpPostType? = null,
    var hasReply: Boolean = false,
    var changedAttachments: List<MpAttachment> = emptyList(),
    var addedAttachments: List<MpUploadAttachment> = emptyList()
) {
    /**
     * True only when postType is NOTICE; a null postType yields false.
     */
    val isNotice: Boolean
        get() = postType == MpPostType.NOTICE

    /**
     * Requires both the MODIFY action and the REPLY post type; a new reply or a modified normal
     * post gives false.
     */
    val isModifyingReply: Boolean
        get() = postingActionType == PostActionType.MODIFY && postType == MpPostType.REPLY
}

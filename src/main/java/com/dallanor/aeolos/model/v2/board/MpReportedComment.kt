package com.dallanor.aeolos.model.v2.board

/**
 * A reported comment is identified by its board, post and comment ids together.
 */
data class MpReportedComment(
    val boardId: Long,
    val postId: Long,
    val commentId: Long,
) {
    /** The board row the report was made on. */
    val boardRowId: Long
        get() = boardId
}

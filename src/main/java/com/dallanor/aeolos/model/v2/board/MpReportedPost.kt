package com.dallanor.aeolos.model.v2.board

/**
 * A reported post is identified by its board and post ids together.
 */
data class MpReportedPost(
    val boardId: Long,
    val postId: Long,
) {
    /** The board row the report was made on. */
    val boardRowId: Long
        get() = boardId
}

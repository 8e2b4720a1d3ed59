package com.dallanor.aeolos.ui.board.bodies

import com.dallanor.aeolos.model.v2.board.MpBoardCommentSortType

/**
 * Handles a selected [MpBoardCommentSortType] by forwarding it to the activity.
 */
private class CommentSortHandler(
    private val activity: BoardBodiesActivity,
) : (MpBoardCommentSortType) -> Unit {
    override fun invoke(type: MpBoardCommentSortType) = onSortTypeSelected(type)

    /**
     * Every selection is forwarded unchanged, including a repeat of the current sort type.
     */
    fun onSortTypeSelected(type: MpBoardCommentSortType) = activity.changeCommentSort(type)
}

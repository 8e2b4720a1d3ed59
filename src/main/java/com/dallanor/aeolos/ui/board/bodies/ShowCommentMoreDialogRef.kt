/*
 * Function object that takes a comment and asks the activity to show the menu for that comment.
 */
package com.dallanor.aeolos.ui.board.bodies

import com.dallanor.aeolos.model.v2.board.MpComment

private class ShowCommentMoreDialogRef(private val receiver: BoardBodiesActivity) : (MpComment) -> Unit {
    override fun invoke(comment: MpComment) = handleCommentMore(comment)

    fun handleCommentMore(comment: MpComment) = receiver.showCommentMenu(comment)
}

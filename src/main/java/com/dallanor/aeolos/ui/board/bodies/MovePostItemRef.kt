/*
 * Function object that receives the board node picked as a move target and hands it to
 * onMoveTargetSelected.
 */
package com.dallanor.aeolos.ui.board.bodies

import com.dallanor.aeolos.model.v2.board.MpBoardNode

private class MovePostItemRef(private val receiver: BoardBodiesActivity) : (MpBoardNode) -> Unit {
    override fun invoke(node: MpBoardNode) = handleMovePostItem(node)

    fun handleMovePostItem(node: MpBoardNode) = receiver.onMoveTargetSelected(node)
}

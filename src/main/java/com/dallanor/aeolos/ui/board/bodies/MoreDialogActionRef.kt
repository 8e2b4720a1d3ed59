/*
 * Function object that takes a chosen more-menu action and passes it unchanged to the activity's
 * onMoreAction, so it fits wherever a plain function type is expected.
 */
package com.dallanor.aeolos.ui.board.bodies

import com.dallanor.aeolos.data.v2.board.BoardMoreAction

/**
 * Forwards a selected [BoardMoreAction] to [BoardBodiesActivity] (`moreDialogAction`).
 */
private class MoreDialogActionRef(private val receiver: BoardBodiesActivity) : (BoardMoreAction) -> Unit {
    override fun invoke(action: BoardMoreAction) = handleMoreAction(action)

    fun handleMoreAction(action: BoardMoreAction) = receiver.onMoreAction(action)
}

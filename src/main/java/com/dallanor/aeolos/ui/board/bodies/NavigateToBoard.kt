/*
 * No-argument callback that restarts through ReAuthHelper with the view model's member id and user
 * email, passing false as the last argument.
 */
package com.dallanor.aeolos.ui.board.bodies

import app.ui.ReAuthHelper

private class NavigateToBoard(private val activity: BoardBodiesActivity) : () -> Unit {
    override fun invoke() = openBoard()

    fun openBoard() {
        ReAuthHelper.startRestartWithEmail(
            activity,
            activity.postBodyViewModel.getMemberId(),
            activity.postBodyViewModel.getUserEmail(),
            false,
        )
    }
}

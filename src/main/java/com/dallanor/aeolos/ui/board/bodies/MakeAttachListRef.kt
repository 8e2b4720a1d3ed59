/*
 * No-argument callback that asks the activity to set up its attachments.
 */
package com.dallanor.aeolos.ui.board.bodies

private class MakeAttachListRef(private val receiver: BoardBodiesActivity) : () -> Unit {
    override fun invoke() = handleMakeAttachList()

    fun handleMakeAttachList() = receiver.setupAttachments()
}

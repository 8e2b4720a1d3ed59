/*
 * No-argument callback that shows the activity's confirm dialog from string resources; both click
 * listeners it passes do nothing when clicked.
 */
package com.dallanor.aeolos.ui.board.bodies

import com.dallanor.aeolos2.R

private class ShowWorkingFailedDialog(private val activity: BoardBodiesActivity) : () -> Unit {
    // Показывает сообщение app_working_failed в диалоге подтверждения
    override fun invoke(): Unit = showDialog()

    fun showDialog() {
        // The confirm label and app_working_failed message are looked up again on every call.
        activity.dialogHost.showConfirmDialog(
            activity,
            "",
            activity.resources.getString(R.string.comm_dialog_confirm),
            null,
            activity.resources.getString(R.string.app_working_failed),
            DialogDismissListener,
            DialogNoOpListener,
        )
    }
}

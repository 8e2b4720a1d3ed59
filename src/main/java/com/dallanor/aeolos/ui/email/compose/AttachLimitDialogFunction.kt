package com.dallanor.aeolos.ui.email.compose

/**
 * Passes the limit flag straight to showAttachOverSizeDialog on the held activity.
 */
internal class AttachLimitDialogFunction(
    private val receiver: ComposeActivity
) : (Boolean) -> Unit {
    override fun invoke(limitExceeded: Boolean) {
        receiver.showAttachOverSizeDialog(limitExceeded)
    }
}

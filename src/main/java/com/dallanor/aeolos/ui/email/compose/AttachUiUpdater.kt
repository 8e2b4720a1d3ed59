package com.dallanor.aeolos.ui.email.compose

internal class AttachUiUpdater(
    private val receiver: ComposeActivity
) : () -> Unit {
    override fun invoke() {
        // Calls updateAttachCount on the held activity each time it is invoked.
        receiver.updateAttachCount()
    }
}

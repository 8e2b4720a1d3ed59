package com.dallanor.aeolos.ui.email.compose

internal class AttachUiUpdater(
    private val receiver: ComposeActivity
) : () -> Unit {
    override fun invoke() {
        // Calls updateAttachUi on the held activity each time it is invoked.
        receiver.updateAttachUi()
    }
}

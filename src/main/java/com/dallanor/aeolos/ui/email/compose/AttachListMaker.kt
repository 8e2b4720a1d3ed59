package com.dallanor.aeolos.ui.email.compose

internal class AttachListMaker(
    private val receiver: ComposeActivity
) : () -> Unit {
    override fun invoke() {
        // Calls initAttachList on the held activity each time it is invoked.
        receiver.initAttachList()
    }
}

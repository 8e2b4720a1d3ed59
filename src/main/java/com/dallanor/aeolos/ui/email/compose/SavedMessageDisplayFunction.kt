package com.dallanor.aeolos.ui.email.compose

import com.dallanor.aeolos.model.MpLocalDraftMessage

internal class SavedMessageDisplayFunction(
    private val receiver: ComposeActivity
) : (MpLocalDraftMessage) -> Unit {
    override fun invoke(message: MpLocalDraftMessage) {
        // Passes the draft message unchanged to showSavedMessage on the held activity.
        receiver.showSavedMessage(message)
    }
}

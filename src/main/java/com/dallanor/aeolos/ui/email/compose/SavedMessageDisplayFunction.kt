package com.dallanor.aeolos.ui.email.compose

import com.dallanor.aeolos.model.MpLocalDraftMessage

internal class SavedMessageDisplayFunction(
    private val receiver: ComposeActivity
) : (MpLocalDraftMessage) -> Unit {
    override fun invoke(message: MpLocalDraftMessage) {
        // Passes the draft message unchanged to setupDraft on the held activity.
        receiver.setupDraft(message)
    }
}

package com.dallanor.aeolos.ui.email.compose

import com.dallanor.aeolos.model.v2.mail.MpMailComposeFinishType

/**
 * Passes the finish type unchanged to onComposeFinish on the held activity.
 */
internal class FinishActionHandler(
    private val receiver: ComposeActivity
) : (MpMailComposeFinishType) -> Unit {
    override fun invoke(finishType: MpMailComposeFinishType) {
        receiver.onComposeFinish(finishType)
    }
}

/*
 * Holds an activity, draft and send type fixed at construction; each invoke passes them to
 * sendDraft.
 */
package com.dallanor.aeolos.ui.email.compose

import com.dallanor.aeolos.model.MpLocalDraftMessage

internal class DraftSaveAction(
    private val activity: ComposeActivity,
    private val message: MpLocalDraftMessage,
    private val sendType: ComposeActivity.SendType
) : () -> Unit {
    override fun invoke() {
        activity.sendDraft(message, sendType)
    }
}

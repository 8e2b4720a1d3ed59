package com.dallanor.aeolos.ui.email.compose

import android.content.DialogInterface
import com.dallanor.aeolos.model.MpLocalDraftMessage

internal class DiscardDraftListener(
    private val activity: ComposeActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The draft is emptied and draftDirty cleared before finishCompose, so finishing starts
        // from an empty, clean draft.
        activity.viewModel.setDraft(MpLocalDraftMessage.empty)
        activity.draftDirty = false
        activity.finishCompose()
    }
}

package com.dallanor.aeolos.ui.email.compose

import android.content.DialogInterface
import com.dallanor.aeolos.model.MpLocalDraftMessage

internal class DiscardDraftListener(
    private val activity: ComposeActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The draft is emptied and draftDirty cleared before finishAndGoToHome, so finishing starts
        // from an empty, clean draft.
        activity.viewModel.draft = MpLocalDraftMessage.empty
        activity.draftDirty = false
        activity.finishAndGoToHome()
    }
}

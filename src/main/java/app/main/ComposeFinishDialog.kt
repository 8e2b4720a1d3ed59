/*
 * Bottom sheet with three ways to finish composing mail; each option sends its
 * MpMailComposeFinishType to the constructor's onSelect callback and then closes. Click listeners
 * are attached in onViewCreated, after the superclass call.
 */
package app.main

import android.os.Bundle
import android.view.View
import app.databinding.DialogComposeFinishBinding
import app.ui.base.BaseBottomSheet
import app.util.setOnSingleClickListener
import com.dallanor.aeolos.model.v2.mail.MpMailComposeFinishType
import com.dallanor.aeolos2.R

/**
 * onSelect is invoked only through selectAndClose, so a sheet closed any other way reports
 * nothing.
 */
class ComposeFinishDialog(
    private val onSelect: (MpMailComposeFinishType) -> Unit
) : BaseBottomSheet<DialogComposeFinishBinding, Bundle>(R.layout.dialog_compose_finish) {

    /**
     * onSelect runs before dismiss(), so the caller receives the choice first.
     */
    private fun selectAndClose(type: MpMailComposeFinishType) {
        onSelect(type)
        dismiss()
    }

    private fun bindClickListeners() {
        val dialogBinding = binding
        dialogBinding.clComposeFinishDraft.setOnSingleClickListener {
            selectAndClose(MpMailComposeFinishType.DRAFT)
        }
        dialogBinding.clComposeFinishNoDraft.setOnSingleClickListener {
            selectAndClose(MpMailComposeFinishType.NO_DRAFT)
        }
        dialogBinding.clComposeFinishContinue.setOnSingleClickListener {
            selectAndClose(MpMailComposeFinishType.CONTINUE)
        }
        // The close icon dismisses without calling onSelect, so no choice reaches the caller.
        dialogBinding.ivListClose.setOnSingleClickListener { dismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound only after super.onViewCreated, so the views reached through binding belong to the
        // created view.
        bindClickListeners()
    }

}

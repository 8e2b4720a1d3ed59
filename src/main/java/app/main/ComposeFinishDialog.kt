package app.main

import android.os.Bundle
import android.view.View
import app.databinding.DialogComposeFinishBinding
import app.ui.base.BaseBottomSheet
import app.util.setOnSingleClickListener
import com.dallanor.aeolos.model.v2.mail.MpMailComposeFinishType
import com.dallanor.aeolos2.R

class ComposeFinishDialog(
    private val onSelect: (MpMailComposeFinishType) -> Unit
) : BaseBottomSheet(R.layout.dialog_compose_finish) {

    /**
     * onSelect runs before t2(), so the caller receives the choice first.
     */
    private fun selectAndClose(type: MpMailComposeFinishType) {
        onSelect(type)
        t2()
    }

    private fun bindClickListeners() {
        // The cast throws ClassCastException unless binding is a DialogComposeFinishBinding.
        val dialogBinding = binding as DialogComposeFinishBinding
        dialogBinding.clComposeFinishDraft.setOnSingleClickListener {
            selectAndClose(MpMailComposeFinishType.DRAFT)
        }
        dialogBinding.clComposeFinishNoDraft.setOnSingleClickListener {
            selectAndClose(MpMailComposeFinishType.NO_DRAFT)
        }
        dialogBinding.clComposeFinishContinue.setOnSingleClickListener {
            selectAndClose(MpMailComposeFinishType.CONTINUE)
        }
        // The close icon calls t2() without calling onSelect, so no choice reaches the caller.
        dialogBinding.ivListClose.setOnSingleClickListener { t2() }
    }

    override fun bindUI(rootView: View, savedInstanceState: Bundle?) {
        bindClickListeners()
    }

}

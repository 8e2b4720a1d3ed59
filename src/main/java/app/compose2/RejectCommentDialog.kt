/*
 * Collects a comment for rejecting an approval request and submits it once the user confirms. The
 * text watcher keeps the submit button enabled only while the field holds text. A throttled click
 * shows a confirm dialog, and confirming sends a reject action to the activity-shared
 * ApprovalViewModel, then closes the dialog. On creation the dialog focuses the field and asks for
 * the soft keyboard.
 */
package app.compose2

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import app.databinding.SubmitFormBinding
import app.log.LogWriter
import app.ui.base.BaseDialogFragment
import app.ui.base.ThrottledClickListener
import app.util.setOnSingleClickListener
import com.dallanor.aeolos.model.MpMessageApprovalActionParam
import com.dallanor.aeolos2.R
import mail.approval.ApprovalViewModel
import java.io.UnsupportedEncodingException

class RejectCommentDialog : BaseDialogFragment<SubmitFormBinding, Parcelable>(
    R.layout.dialog_approval_reject
) {
    /**
     * Activity-scoped, so the submitted rejection is handled by the same model that the approval
     * screen uses.
     */
    private val rejectModel: ApprovalViewModel by activityViewModels()

    private val commentWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // The encoding check runs only while the field is focusable. An encoding failure is
            // logged rather than thrown.
            if (binding.inputField.isFocusable) {
                try {
                    // Encodes the text as KSC5601; the bytes are not used.
                    val utf = binding.inputField.text.toString().toByteArray(charset("KSC5601"))
                } catch (e: UnsupportedEncodingException) {
                    LogWriter.info(
                        "RejectBottomSheet",
                        -1L, "unsupported encoding exception: " + e
                    )
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
            binding.submitButton.apply {
                // Both flags follow emptiness alone, so typing "a" enables submit and deleting
                // back to "" disables it. A single space counts as text.
                isActivated = (s.toString().isNotEmpty())
                isEnabled = (s.toString().isNotEmpty())
            }
        }
    }
    /**
     * Throttled so that rapid taps open no more than one confirm dialog at a time.
     */
    private val rejectClickListener = object : ThrottledClickListener() {
        override fun onThrottledClick(view: View) {
            // The comment is read at click time. That exact text is what the confirm callback
            // later submits.
            val comment = binding.inputField.text.toString()
            try {
                showRejectConfirm(comment)
            } catch (e: UnsupportedEncodingException) {
                LogWriter.info(
                    "RejectBottomSheet",
                    -1L, "unsupported encoding exception: " + e
                )
            }
        }
    }

    private fun showRejectConfirm(comment: String) {
        dialogHelper.showConfirmDialog(
            requireContext(),
            "",
            getString(R.string.comm_dialog_confirm),
            getString(R.string.comm_dialog_cancel), 
            getString(R.string.bodies_approve_reject),
            { _, _ -> onConfirmReject(comment) },
            { _, _ -> onCancelReject() },
            false)
    }

    /**
     * The action is submitted before dismiss, while the shared model is still reachable through
     * this fragment.
     */
    private fun onConfirmReject(comment: String) {
        rejectModel.submitAction(MpMessageApprovalActionParam.createReject(comment))

        dismiss()
    }

    private fun onCancelReject() {
    }

    override fun setupViews() {
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding.apply {
            // The logo in the input bar acts as the close control.
            inputBar.apply {
                titleText.text = getString((R.string.bodies_approve_reject_title))
                logo.setOnSingleClickListener {
                    dismiss()
                }
            }
            inputField.apply {
                addTextChangedListener(commentWatcher)
                // The form starts as its rule says for the text it holds (empty: submit disabled).
                commentWatcher.afterTextChanged(text)
                requestFocus()
            }
            submitButton.setOnClickListener(rejectClickListener)
        }
        // The keyboard request is skipped when there is no dialog window.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    companion object Companion {
    }
}

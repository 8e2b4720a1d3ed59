/*
 * Collects a comment for a chosen document action and reports each user event as an
 * `ApprovalCommentAction` to one of two view models. When `Param.target` equals
 * `EasBodiesActivity.TAG`, events go to the activity-scoped `AppViewModel`. Otherwise they go to
 * an `EasDocumentViewModel` scoped to the parent fragment. The confirm button only posts the
 * action tag and comment text, and the receiver decides what follows. Cancel posts `Cancel` and
 * then dismisses, and every dismissal posts `Dismiss` from `onDismiss`. REJECT keeps confirm
 * disabled until the comment is non-empty.
 */
package app.ui.dialog

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import approval3.AppViewModel
import app.databinding.FormBinding2 as FormBinding
import app.renneren.EasDocumentViewModel
import app.ui.base.BaseDialogFragment
import app.ui.dialog.ApprovalCommentDialog.Companion.ApprovalCommentAction
import app.util.hideKeyboard
import app.util.setOnSingleClickListener
import app.common.enums.DocumentActionType
import com.dallanor.aeolos.ui.eas.bodies.EasBodiesActivity
import com.dallanor.aeolos2.R
import kotlinx.parcelize.Parcelize

class ApprovalCommentDialog :
    BaseDialogFragment<FormBinding, ApprovalCommentDialog.Param>(R.layout.dialog_eas_approval_comment) {

    private val approvalViewModel by activityViewModels<AppViewModel>()
    /**
     * `requireParentFragment()` throws when there is no parent fragment. It is reached only
     * through `easApprovalViewModel`, which is itself created lazily and used only in the
     * non-bodies branches.
     */
    private val parentOwner by lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }
    /**
     * Using the parent fragment as owner makes this dialog share the parent's instance. If the
     * parent offers no default factory, this fragment's own factory is used.
     */
    private val easApprovalViewModel by viewModels<EasDocumentViewModel>(
        { parentOwner }, factoryProducer = {
            (parentOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )

    /**
     * `actionType` is a tag resolved by `DocumentActionType.fromTag` and sent back in
     * `ApprovalConfirm`. `target` selects which view model receives events.
     */
    @Parcelize
    data class Param(val actionType: String, val target: String) :
        Parcelable

    override fun setupViews() = Unit

    /**
     * super.onViewCreated is not called and setupViews is a no-op, so all view setup happens in
     * setupCommentViews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupCommentViews()
    }

    // Opened from the bodies screen: actions go to the activity-scoped view model
    private val isBodies
        get() = getParam().target == EasBodiesActivity.TAG

    private fun setupCommentViews() {
        val action = DocumentActionType.fromTag(getParam().actionType)
        binding.textFirst.text = getString(action.stringRes)

        binding.editText.requestFocus()
        // `ShowKeyboard` is posted 100 ms after focus is requested, on the main looper, and
        // showing the keyboard is left to the receiving view model.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isBodies) {
                approvalViewModel.postCommentAction(ApprovalCommentAction.ShowKeyboard(binding.editText))
            } else {
                easApprovalViewModel.postCommentAction(ApprovalCommentAction.ShowKeyboard(binding.editText))
            }
        }, 100)
        binding.setViewModel(action)
        // Confirm does not dismiss the dialog itself. It sends the original tag and the current
        // text, which may be empty for actions other than REJECT.
        binding.textFirst.setOnSingleClickListener {
            if (isBodies) {
                approvalViewModel.postCommentAction(
                    ApprovalCommentAction.ApprovalConfirm(
                        getParam().actionType,
                        binding.editText.text.toString()
                    )
                )
            } else {
                easApprovalViewModel.postCommentAction(
                    ApprovalCommentAction.ApprovalConfirm(
                        getParam().actionType,
                        binding.editText.text.toString()
                    )
                )
            }
        }
        // Because dismissing triggers `onDismiss`, the receiver gets `Cancel` followed by
        // `Dismiss`.
        binding.textSecond.setOnClickListener {
            if (isBodies) {
                approvalViewModel.postCommentAction(ApprovalCommentAction.Cancel)
            } else {
                easApprovalViewModel.postCommentAction(ApprovalCommentAction.Cancel)
            }
            hideKeyboardAndDismiss()
        }

        // Tapping this area asks for the keyboard again and moves focus back to the comment field.
        binding.layoutSecond.setOnClickListener {
            if (isBodies) {
                approvalViewModel.postCommentAction(ApprovalCommentAction.ShowKeyboard(binding.editText))
            } else {
                easApprovalViewModel.postCommentAction(ApprovalCommentAction.ShowKeyboard(binding.editText))
            }
            binding.editText.requestFocus()
        }

        // Length is checked with no trimming, so a single space enables confirm. For example,
        // typing "a" gives red text on an orange tint with the button enabled, while clearing back
        // to "" restores white text on cool gray with the button disabled.
        if (action == DocumentActionType.REJECT) {
            binding.textFirst.isEnabled = false
            binding.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val isEnable = (s?.toString()?.length ?: 0) > 0
                    binding.textFirst.isEnabled = isEnable
                    val (textColorRes, bgRes) = if (isEnable) {
                        R.color.red_h0 to R.color.orange_h20
                    } else {
                        R.color.material_white to R.color.cool_gray_300
                    }
                    binding.textFirst.setTextColor(binding.root.context.getColor(textColorRes))
                    binding.textFirst.backgroundTintList =
                        ColorStateList.valueOf(binding.root.context.getColor(bgRes))
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        } else {
            // Non-REJECT actions are enabled right away with fixed green styling, and no watcher
            // is attached.
            binding.textFirst.isEnabled = true
            binding.textFirst.setTextColor(binding.root.context.getColor(R.color.eas_type_approval_text))
            binding.textFirst.backgroundTintList =
                ColorStateList.valueOf(
                    binding.root.context.getColor(R.color.green_h168)
                )
        }
    }

    /**
     * If a view holds focus, the keyboard is hidden and dismissal waits 100 ms on that view's
     * queue. If nothing holds focus, the dialog dismisses immediately.
     */
    private fun hideKeyboardAndDismiss() {
        dialog?.currentFocus?.let {
            requireActivity().hideKeyboard()
            it.postDelayed({ dismiss() }, 100)
        } ?: dismiss()
    }

    /**
     * This runs for any dismissal, including Cancel and paths that post no other event, so
     * receivers can count on a final `Dismiss`.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (isBodies) {
            approvalViewModel.postCommentAction(ApprovalCommentAction.Dismiss)
        } else {
            easApprovalViewModel.postCommentAction(ApprovalCommentAction.Dismiss)
        }
    }

    companion object {
        /**
         * `ShowKeyboard` carries the live `EditText`, and `ApprovalConfirm` carries the action tag
         * and raw comment text.
         */
        sealed class ApprovalCommentAction {
            object Cancel : ApprovalCommentAction()
            object Dismiss : ApprovalCommentAction()
            data class ShowKeyboard(val editTextView: EditText) : ApprovalCommentAction()
            data class ApprovalConfirm(val actionType: String, val comment: String) :
                ApprovalCommentAction()
        }
    }
}

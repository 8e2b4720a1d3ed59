/*
 * Shows a bottom sheet that offers document actions and passes the chosen one to a callback.
 * `newInstance` stores the action list and callback before the view exists, and `setupViews` reads
 * them when the view is created. REJECT is not placed in the adapter list; it is reached through
 * `emptyText` instead. Any selection calls the callback first and then dismisses the sheet.
 */
package app.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.databinding.EmptyListBinding
import app.eas.ui.ActionTypeAdapter
import app.ui.base.BaseBottomSheet
import app.util.setOnSingleClickListener
import app.util.setVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.common.enums.DocumentActionType
import com.dallanor.aeolos2.R

class ApprovalActionDialog : BaseBottomSheet<EmptyListBinding, Parcelable>(
    R.layout.dialog_eas_approval,
    R.style.BottomDialogGrayRoundStyle
) {
    private var actionTypes: List<DocumentActionType> = emptyList()
    private var onActionSelected: (DocumentActionType) -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Once shown, the sheet is forced fully expanded with its collapsed state skipped, and its
        // grandparent container is asked to lay out again.
        dialog?.setOnShowListener {
            (it as BottomSheetDialog)
                .findViewById<View>(R.id.design_bottom_sheet)
                ?.also { bottomSheet ->
                    it.behavior.skipCollapsed = true
                    it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheet.parent.parent.requestLayout()
                }
        }
        setupViews()
    }

    private fun setupViews() {
        val emptyListBinding = binding as EmptyListBinding
        // REJECT is split off from the list, and `emptyText` is visible only when REJECT is among
        // `actionTypes`. For example, [APPROVE, REJECT] gives the adapter [APPROVE] and shows the
        // text.
        val typeExceptReject = actionTypes.filterNot { it == DocumentActionType.REJECT }
        emptyListBinding.emptyText.setVisible(actionTypes.contains(DocumentActionType.REJECT))
        emptyListBinding.recyclerView.adapter = ActionTypeAdapter(typeExceptReject, ::selectAction)
        emptyListBinding.emptyText.setOnSingleClickListener {
            selectAction(DocumentActionType.REJECT)
        }
    }

    /**
     * The callback runs before `dismiss()`, so it still executes while the fragment is attached.
     */
    private fun selectAction(action: DocumentActionType) {
        onActionSelected(action)
        dismiss()
    }

    companion object {
        fun newInstance(
            actionTypeList: List<DocumentActionType>,
            showApprovalCommentDialog: (DocumentActionType) -> Unit
        ): ApprovalActionDialog = ApprovalActionDialog().apply {
            actionTypes = actionTypeList
            onActionSelected = showApprovalCommentDialog
        }
    }
}

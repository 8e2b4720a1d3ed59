/*
 * A dialog that shows one approval line in a list, with optional withdraw and approval controls.
 * Its create factory fills private fields with the item, the two permission flags and three
 * callbacks. Each callback starts as a shared no-op object, so a dialog built without the factory
 * still runs. onViewCreated binds the list, then shows or hides each control from the flags and
 * wires its click. Every dismissal, including the close icon, ends by running the dismiss
 * callback.
 */
package app.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecyclerBinding
import app.eas.ui.ApprovalLineAdapter
import app.eas2.EasApprovalLineItem
import app.ui.base.BaseDialogFragment
import app.util.setOnSingleClickListener
import app.util.setVisible
import com.dallanor.aeolos2.R

class ApproveLineDialog : BaseDialogFragment<RecyclerBinding, Parcelable>(R.layout.dialog_eas_approve_line) {

    /**
     * Sets the fields straight on the new instance rather than through an arguments Bundle.
     */
    companion object Factory {
        fun create(
            param: EasApprovalLineItem,
            canWithDraw: Boolean,
            canApprove: Boolean,
            withDraw: () -> Unit,
            showApproval: () -> Unit,
            dismissCallback: () -> Unit
        ): ApproveLineDialog {
            val dialog = ApproveLineDialog()
            dialog.data = param
            dialog.canWithDraw = canWithDraw
            dialog.canApprove = canApprove
            dialog.withDrawAction = withDraw
            dialog.showApprovalAction = showApproval
            dialog.dismissAction = dismissCallback
            return dialog
        }
    }
    private var data: EasApprovalLineItem? = null
    private var canWithDraw = false
    private var canApprove = false

    private var withDrawAction: () -> Unit = DefaultWithDrawAction
    private var showApprovalAction: () -> Unit = DefaultShowApprovalAction
    private var dismissAction: () -> Unit = DefaultDismissAction

    private val adapter = ApprovalLineAdapter()

    override fun setupViews() {
    }

    /**
     * Runs after the base dismissal on every dismiss path, so callers get a single notification.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            imageOne.setOnClickListener { handleCloseClick(it) }
            recyclerView.layoutManager = LinearLayoutManager(root.context)
            recyclerView.adapter = adapter
            // When data is null, nothing is submitted and the list stays empty.
            data?.let {
                adapter.submitItem(it)
            }
            // The bottom bar appears when at least one action is allowed. The withdraw icon and
            // the approval text each follow their own flag.
            bottomLayout.setVisible(canApprove || canWithDraw)
            imageTwo.setVisible(canWithDraw)
            subtitleText.setVisible(canApprove)
            imageTwo.setOnSingleClickListener {
                withDrawAction()
            }
            subtitleText.setOnSingleClickListener {
                showApprovalAction()
            }
        }
    }


    private fun handleCloseClick(v: View) {
        dismiss()
    }
}

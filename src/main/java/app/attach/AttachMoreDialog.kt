/*
 * A bottom sheet offering three actions on an attachment. The caller passes the three callbacks to
 * create, which stores them in fields. Tapping a row runs that row's callback and then dismisses
 * the sheet.
 */
package app.attach

import android.os.Bundle
import android.view.View
import app.databinding.BottomSheetBinding2
import app.ui.base.BaseBottomSheet
import app.util.setOnSingleClickListener
import com.dallanor.aeolos2.R

class AttachMoreDialog : BaseBottomSheet<BottomSheetBinding2, Bundle>(R.layout.dialog_attach_more, R.style.BottomDialogGrayRoundStyle) {

    /**
     * Each action defaults to an empty lambda, so an instance not built through create does
     * nothing on tap.
     */
    private var reDownloadAction: () -> Unit = {}
    private var exportAction: () -> Unit = {}
    private var shareAction: () -> Unit = {}

    companion object {
        fun create(reDownloadAttach: () -> Unit,
                   exportAttach: () -> Unit,
                   shareAttach: () -> Unit): AttachMoreDialog = AttachMoreDialog().apply {
            reDownloadAction = reDownloadAttach
            exportAction = exportAttach
            shareAction = shareAttach
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            // The rows map in this order: the first row exports, the second re-downloads and the
            // third shares, which differs from the order of create's parameters.
            itemFirst.setOnSingleClickListener {
                exportAction.invoke()
                dismiss()
            }
            itemSecond.setOnSingleClickListener {
                reDownloadAction.invoke()
                dismiss()
            }
            itemThird.setOnSingleClickListener {
                shareAction.invoke()
                dismiss()
            }
        }
    }
}

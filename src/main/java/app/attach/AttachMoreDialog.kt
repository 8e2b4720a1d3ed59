package app.attach

import android.os.Bundle
import android.view.View
import app.databinding.BottomSheetBinding2
import app.ui.base.BaseBottomSheet
import app.util.setOnSingleClickListener
import com.dallanor.aeolos2.R

class AttachMoreDialog : BaseBottomSheet(R.layout.dialog_attach_more, R.style.BottomDialogGrayRoundStyle) {

    /**
     * No-op defaults, so a tap before create sets an action does nothing. The actions live only in
     * fields, so an instance the system rebuilds gets these defaults back.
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
        (binding as BottomSheetBinding2).apply {
            // Each option runs its action before closing the sheet, so the callback fires while
            // the dialog is still attached.
            bsivReDownload.setOnSingleClickListener {
                reDownloadAction.invoke()
                dismiss()
            }
            bsivExport.setOnSingleClickListener {
                exportAction.invoke()
                dismiss()
            }
            bsivShare.setOnSingleClickListener {
                shareAction.invoke()
                dismiss()
            }
        }
    }
}

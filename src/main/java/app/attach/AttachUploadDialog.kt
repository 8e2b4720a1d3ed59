/*
 * Shows a bottom sheet with four attachment options and reports the chosen AttachType to a
 * callback. newInstance stores the callback directly on the instance rather than in arguments. If
 * the system recreates the sheet, the callback is therefore null, and a tap only dismisses it.
 * onViewCreated styles two rows and wires the clicks, and each click handler logs, dismisses and
 * then notifies.
 */
package app.attach

import android.os.Bundle
import android.view.View
import app.attach.AttachUtils.AttachType
import app.databinding.BottomSheetBinding3
import app.log.LogWriter
import app.ui.base.BaseBottomSheet
import com.dallanor.aeolos2.R

/**
 * 첨부 파일 선택(사진/동영상/파일 탐색기/갤러리)을 제공하는 BottomSheet.
 * 선택된 [AttachType] 을 콜백으로 호출 측에 전달한다.
 */
class AttachUploadDialog : BaseBottomSheet<BottomSheetBinding3, Bundle>(
    R.layout.dialog_attach_upload, R.style.BottomDialogGrayRoundStyle
) {
    /**
     * Null until newInstance sets it; notifyPicked tolerates null via a safe call.
     */
    private var pickListener: ((AttachType) -> Unit)? = null

    companion object {
        /**
         * [openFileExplorer] 는 버튼 선택 시 호출되는 콜백.
         */
        fun newInstance(
            openFileExplorer: (AttachType) -> Unit
        ): AttachUploadDialog {
            return AttachUploadDialog().apply { pickListener = openFileExplorer }
        }
    }

    private fun notifyPicked(type: AttachType) {
        // The sheet is dismissed before the listener is invoked.
        dismiss()
        // Runs after dismiss, so the caller can open a picker or camera without the sheet still
        // showing.
        pickListener?.invoke(type)
    }

    private fun bindClicks() {
        val binding = getBinding()
        // Binding names do not follow option order: optionTwo is photo, optionOne video,
        // optionFour gallery, optionThree files.
        binding.optionTwo.setOnClickListener { onCreatePhotoClick(it) }
        binding.optionOne.setOnClickListener { onCreateVideoClick(it) }
        binding.optionFour.setOnClickListener { onGalleryClick(it) }
        binding.optionThree.setOnClickListener { onFilesClick(it) }
    }

    private fun onCreatePhotoClick(v: View?) {
        LogWriter.debug("AttachUploadDialog", -1L, "Create a Photo")
        notifyPicked(AttachType.CAMERA)
    }

    private fun onCreateVideoClick(v: View?) {
        LogWriter.debug("AttachUploadDialog", -1L, "Create a Video")
        notifyPicked(AttachType.CAMCORDER)
    }

    private fun onGalleryClick(v: View?) {
        LogWriter.debug("AttachUploadDialog", -1L, "Select from Gallery")
        notifyPicked(AttachType.GALLERY)
    }

    private fun onFilesClick(v: View?) {
        LogWriter.debug("AttachUploadDialog", -1L, "Select from File")
        notifyPicked(AttachType.FILES)
    }

    private fun applyBackgrounds() {
        val binding = getBinding()
        // Only these two rows get rounded top and bottom backgrounds respectively.
        binding.optionTwo.setBackground(R.drawable.bg_bottom_top_radius)
        binding.optionThree.setBackground(R.drawable.bg_bottom_bottom_radius)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps use the binding, so they run after super.onViewCreated has set it up.
        applyBackgrounds()
        bindClicks()
    }

}

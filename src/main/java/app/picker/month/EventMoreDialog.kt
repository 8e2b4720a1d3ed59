/*
 * Shows edit and delete actions for an event, each only when its Param flag allows. A tap runs the
 * matching callback from Param and then dismisses the sheet.
 */
package app.picker.month

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.ui.base.BaseBottomSheet
import app.util.setOnSingleClickListener
import util.setVisible
import com.dallanor.aeolos2.R
import app.databinding.BottomSheetBinding4
import kotlinx.parcelize.Parcelize

class EventMoreDialog : BaseBottomSheet<BottomSheetBinding4, EventMoreDialog.Param>(R.layout.dialog_bottom_calendar_detail_more, R.style.BottomDialogGrayRoundStyle) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // secondItem is the edit action and firstItem the delete action.
            secondItem.setVisible(getParam().editable)
            firstItem.setVisible(getParam().deletable)
            secondItem.setOnSingleClickListener {
                // 수정
                getParam().editFunc.invoke()
                // The callback runs before dismiss, while the sheet is still showing.
                dismiss()
            }

            firstItem.setOnSingleClickListener {
                // 삭제
                getParam().deleteFunc.invoke()
                dismiss()
            }

        }
    }

    /**
     * Both flags default to true, so only the two callbacks must be given.
     */
    @Parcelize
    data class Param(
            val editFunc: () -> Unit,
            val deleteFunc: () -> Unit,
            val editable: Boolean = true,
            val deletable: Boolean = true
    ): Parcelable
}

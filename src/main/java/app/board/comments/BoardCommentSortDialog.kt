/*
 * Shows a bottom sheet for picking the comment sort order, REGISTER or RECENT. The sort in Param
 * gets its row highlighted and its icon shown; any other sort type highlights nothing. Tapping a
 * row passes that type to Param.sortFunc and dismisses, even when it equals the current sort.
 */
package app.board.comments

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.databinding.InfoCardBinding
import app.ui.base.BaseBottomSheet
import app.util.setOnSingleClickListener
import app.util.setVisible
import app.view.setBackgroundTint
import com.dallanor.aeolos.model.v2.board.MpBoardCommentSortType
import com.dallanor.aeolos2.R
import kotlinx.parcelize.Parcelize

class BoardCommentSortDialog : BaseBottomSheet<InfoCardBinding, BoardCommentSortDialog.Param>(R.layout.dialog_board_comment_sort) {

    @Parcelize
    data class Param(val sortType: MpBoardCommentSortType, val sortFunc: (sort: MpBoardCommentSortType) -> Unit) : Parcelable

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindCurrentSort()
        setupClickListeners()
    }

    private fun bindCurrentSort() {
        binding.apply {
            setTitle(getString(R.string.board_sort_title))
            when (param.sortType) {
                MpBoardCommentSortType.REGISTER -> {
                    secondIcon.setVisible(true)
                    clRegister.highlightSelected()
                }
                MpBoardCommentSortType.RECENT -> {
                    icon.setVisible(true)
                    clRecent.highlightSelected()
                }
                else -> {}
            }
        }
    }

    /**
     * With PorterDuff ADD, the orange_h37 tint is added onto the rounded-corner background instead
     * of replacing it.
     */
    private fun View.highlightSelected() {
        setBackgroundResource(R.drawable.bg_corner_radius)
        setBackgroundTintMode(PorterDuff.Mode.ADD)
        setBackgroundTint(resources.getColor(R.color.orange_h37, null))
    }

    private fun setupClickListeners() {
        binding.apply {
            clRegister.setOnSingleClickListener {
                applySort(MpBoardCommentSortType.REGISTER)
            }
            clRecent.setOnSingleClickListener {
                applySort(MpBoardCommentSortType.RECENT)
            }
            // Closes without calling sortFunc, so the current sort stays unchanged.
            item.icon.setOnSingleClickListener {
                dismiss()
            }
        }
    }

    private fun applySort(type: MpBoardCommentSortType) {
        param.sortFunc(type)
        dismiss()
    }
}

/*
 * A bottom sheet of board actions (reply, move, edit, delete, report, block). The visible items
 * come from the (action, visible) pairs handed to Factory.create together with a callback. On view
 * creation it shows or hides each listed item and gives rounded backgrounds to three visual
 * groups. It also wires single-click handlers that send the chosen action to the callback and then
 * close the sheet. The pairs and the callback are plain fields set only by the factory, so an
 * instance built any other way keeps the layout's visibility and only closes on a tap.
 */
package app.board.comments

import android.os.Bundle
import android.view.View
import app.databinding.DialogBottomBoardMoreBinding
import app.ui.base.BaseBottomSheet
import com.dallanor.aeolos.data.v2.board.BoardMoreAction
import com.dallanor.aeolos.ui.custom.MpBottomSheetItemView
import com.dallanor.aeolos2.R
import app.util.setOnSingleClickListener
import app.util.setVisible

class BoardMoreBottomSheet : BaseBottomSheet<DialogBottomBoardMoreBinding, Bundle>(
    R.layout.dialog_bottom_board_more,
    R.style.BottomDialogGrayRoundStyle,
) {

    /**
     * The order of the pairs matters: it decides which item in a group gets the top rounding and
     * which gets the bottom rounding.
     */
    private var actionItems: List<Pair<BoardMoreAction, Boolean>> = emptyList()
    private var onActionSelected: (BoardMoreAction) -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding as DialogBottomBoardMoreBinding) {
            applyVisibility()
            applyBackgrounds()

            bsivReply.setOnSingleClickListener { notifyAction(BoardMoreAction.REPLY) }
            bsivMove.setOnSingleClickListener { notifyAction(BoardMoreAction.MOVE) }
            bsivEdit.setOnSingleClickListener { notifyAction(BoardMoreAction.EDIT) }
            bsivDelete.setOnSingleClickListener { notifyAction(BoardMoreAction.DELETE) }
            bsivReport.setOnSingleClickListener { notifyAction(BoardMoreAction.REPORT) }
            bsivBlock.setOnSingleClickListener { notifyAction(BoardMoreAction.BLOCK) }
        }
    }

    private fun applyVisibility() {
        // Actions missing from the list keep whatever visibility the layout gives them.
        for ((action, visible) in actionItems) {
            findItemView(action).setVisible(visible)
        }
    }

    private fun applyBackgrounds() {
        // Filtering by exclusion leaves the REPLY, MOVE and EDIT group.
        val serverVisible = actionItems.filter {
            it.first != BoardMoreAction.DELETE &&
                    it.first != BoardMoreAction.BLOCK &&
                    it.first != BoardMoreAction.REPORT
        }
        with(binding as DialogBottomBoardMoreBinding) {
            // With zero visible items, no background changes. With one, that item is rounded on
            // all sides. With more, only the first and last change. For example,
            // [(REPLY,true),(MOVE,false),(EDIT,true)] gives REPLY the top rounding and EDIT the
            // bottom rounding.
            when (serverVisible.count { it.second }) {
                1 -> findItemView(serverVisible.first {
                    it.second
                }.first).setBackground(R.drawable.bg_bottom_radius)

                in 2..Int.MAX_VALUE -> {
                    // If one action is listed visible twice, first and last are the same item, and
                    // the bottom background set second wins.
                    val visibleItems = serverVisible.filter { it.second }
                    findItemView(visibleItems.first().first).setBackground(R.drawable.bg_bottom_top_radius)
                    findItemView(visibleItems.last().first).setBackground(R.drawable.bg_bottom_bottom_radius)
                }
            }
        }

        // BLOCK / REPORT
        val reportEntries = actionItems.filter {
            (it.first == BoardMoreAction.BLOCK || it.first == BoardMoreAction.REPORT) && it.second
        }
        // With only one of BLOCK/REPORT visible, that item is rounded on all sides.
        if (reportEntries.size == 1) {
            findItemView(reportEntries.first().first).setBackground(R.drawable.bg_bottom_radius)
        } else if (reportEntries.isNotEmpty()) {
            // The first and last visible entries follow list order, not layout order.
            findItemView(reportEntries.first().first).setBackground(R.drawable.bg_bottom_top_radius)
            findItemView(reportEntries.last().first).setBackground(R.drawable.bg_bottom_bottom_radius)
        }

        // DELETE
        val hasDeleteVisible = actionItems.any { it.first == BoardMoreAction.DELETE && it.second }
        if (hasDeleteVisible) {
            // DELETE forms a group of its own, so when visible it is always rounded on all sides.
            findItemView(BoardMoreAction.DELETE).setBackground(R.drawable.bg_bottom_radius)
        }
    }

    private fun notifyAction(action: BoardMoreAction) {
        // The callback runs before the sheet is dismissed.
        onActionSelected(action)
        dismiss()
    }

    private fun findItemView(action: BoardMoreAction): MpBottomSheetItemView {
        return with(binding as DialogBottomBoardMoreBinding) {
            // This when is an expression with no else branch, so it must cover every
            // BoardMoreAction value to compile.
            when (action) {
                BoardMoreAction.REPLY -> bsivReply
                BoardMoreAction.MOVE -> bsivMove
                BoardMoreAction.EDIT -> bsivEdit
                BoardMoreAction.DELETE -> bsivDelete
                BoardMoreAction.BLOCK -> bsivBlock
                BoardMoreAction.REPORT -> bsivReport
            }
        }
    }

    companion object Factory {
        fun create(
            viewList: List<Pair<BoardMoreAction, Boolean>>,
            func: (BoardMoreAction) -> Unit
        ): BoardMoreBottomSheet {
            // The fields are assigned right after construction, before the sheet is shown or its
            // view is created.
            return BoardMoreBottomSheet().apply {
                actionItems = viewList
                onActionSelected = func
            }
        }
    }
}

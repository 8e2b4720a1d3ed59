/*
 * Feeds the board drawer's tree of boards into a RecyclerView and routes taps on its rows. Root
 * rows of listable types expand or collapse. Other rows outside the four system boards select
 * their board in BoardsViewModel. The view model also tracks which types are expanded.
 * highlightBoard and updateSelection change node state in place and notify only the rows they
 * alter.
 */
package app.board6

import android.view.View
import android.view.ViewGroup
import app.board.BoardListener
import app.board5.BoardParams
import app.board5.BoardsViewModel
import app.ui.base.TreeListAdapter
import app.util.setOnSingleClickListener
import com.dallanor.aeolos.model.MpNode
import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos.model.v2.board.MpSystemBoard

class BoardDrawerListAdapter(
    private val vm: BoardsViewModel,
    private val drawerTransfer: BoardListener
): TreeListAdapter<MpBoard, BoardDrawerViewHolder>() {

    override fun toggleNode(selectedNode: MpNode<MpBoard>) {
        // Records the node's type in the view model before the base toggle runs. The type is
        // removed when the node was expanded and added when it was collapsed.
        if (selectedNode.isExpanded) {
            vm.removeType(selectedNode.item.type)
        } else {
            vm.addType(selectedNode.item.type)
        }
        super.toggleNode(selectedNode)
    }

    override fun onBindViewHolder(holder: BoardDrawerViewHolder, position: Int) {
        val node = items[position]
        holder.bindData(node)
        bindClick(holder.itemView, node)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardDrawerViewHolder {
        return BoardDrawerViewHolder(parent, drawerTransfer)
    }

    private fun bindClick(view: View, node: MpNode<MpBoard>) {
        // Rows are recycled, so the old listener is cleared first. A row that matches neither
        // branch below is left with no row-click listener.
        view.setOnClickListener(null)
        if (node.isRoot && MpBoardType.isListable(node.item.type)) {
            view.setOnSingleClickListener {
                toggleNode(node)
            }
        } else if (!NORMAL_BOARD_IDS.contains(node.item.postCount)) {
            view.setOnSingleClickListener {
                drawerTransfer.onBoardRemoved(node.item)
                vm.setSelectedBoard(BoardParams.fromBoard(node.item))
            }
        }
    }

    fun highlightBoard(boardId: Long) {
        items.forEachIndexed { index, node ->
            if (node.item.postCount == boardId) {
                node.setExpanded(true)
                notifyItemChanged(index)
            }
        }
    }

    fun updateSelection(params: BoardParams) {
        items.forEachIndexed { index, node ->
            if (!node.isExpanded) {
                node.children.forEach { _node ->
                    if (_node.item.id == params.rowId) {
                        _node.setSelected(true)
                    } else if (_node.isSelected) {
                        _node.setSelected(false)
                    }
                }
            }
            // Only the newly matching row and a previously selected row are notified. For example,
            // moving the selection from row 3 to row 5 rebinds just those two rows.
            if (node.item.id == params.rowId) {
                node.setSelected(true)
                notifyItemChanged(index)
            } else if (node.isSelected) {
                node.setSelected(false)
                notifyItemChanged(index)
            }
        }
    }

    companion object {
        private val NORMAL_BOARD_IDS = setOf(
            MpSystemBoard.NORMAL.id,
            MpSystemBoard.NOTICE.id,
            MpSystemBoard.ANONYMOUS.id,
            MpSystemBoard.FAVORITE.id
        )
    }
}

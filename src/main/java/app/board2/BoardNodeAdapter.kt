/*
 * Shows a flat list of board nodes in a RecyclerView, where top-level nodes become folder rows,
 * other non-empty nodes become checkbox rows and the rest become blank rows. Expanding a folder
 * splices its models into the list after it, and collapsing removes the following rows up to the
 * next node at the same or a higher level. The row whose boardType is ROOT_BOARD works as a
 * select-all box: it is checked when every non-empty child of the other top-level nodes is
 * visible, and clicking it flips all of them. Every checkbox click ends by calling updateSetting.
 */
package app.board2

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BoardSelectChildBinding
import app.databinding.BoardSelectItemBinding
import app.databinding.BoardSelectItemBinding2
import app.ui.base.ThrottledClickListener
import app.util.setVisible
import com.dallanor.aeolos.model.v2.board.MpBoardNode
import com.dallanor.aeolos2.R

class BoardNodeAdapter(
    private val context: Context,
    private val viewModel: BoardSelectionViewModel,
    private val updateSetting: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter keeps the given list itself rather than a copy, and expand and collapse later add
     * and remove items in it in place.
     */
    var nodes: MutableList<MpBoardNode> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        setHasStableIds(true)
    }

    /**
     * Empty nodes keep their visibility. The full redraw is needed because the select-all row
     * works out its own state from the children each time it is bound.
     */
    private fun updateNodeChecked(node: MpBoardNode, checked: Boolean) {
        if (!node.isEmptyNode) {
            node.isVisible = checked
        }
        notifyDataSetChanged()
    }

    /**
     * Stable ids come from the node's hashCode, matching setHasStableIds(true) in init.
     */
    override fun getItemId(position: Int): Long =
        nodes[position].hashCode().toLong()

    /**
     * Level is checked before emptiness, so an empty node at level 1 still gets a folder row,
     * while an empty node at level 2 gets TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int = when {
        nodes[position].level == TOP_LEVEL -> TYPE_PUBLIC_ROOT
        nodes[position].isEmptyNode -> TYPE_EMPTY
        else -> TYPE_CHECKBOX_ROOT
    }

    /**
     * EmptyViewHolder has nothing to bind, so it falls through.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FolderViewHolder -> holder.bind(nodes[position], position)
            is FolderCheckViewHolder -> holder.bind(nodes[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_PUBLIC_ROOT -> FolderViewHolder(
                BoardSelectItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            TYPE_CHECKBOX_ROOT -> FolderCheckViewHolder(
                BoardSelectChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> EmptyViewHolder(
                BoardSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

    override fun getItemCount(): Int = nodes.size

    inner class FolderViewHolder(private val binding: BoardSelectItemBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(node: MpBoardNode, position: Int) {
            bindTitle(node)
            // The select-all row shows only the right checkbox icon, and every other top-level row
            // shows only the left expand or collapse arrow.
            if (node.boardType == ROOT_BOARD) {
                bindCheckbox(node)
            } else {
                bindExpandIcon(node, position)
            }
        }

        private fun bindTitle(node: MpBoardNode) {
            binding.titleText.text = node.name
            binding.leftIcon.setVisible(node.boardType != ROOT_BOARD)
            binding.rightIcon.setVisible(node.boardType == ROOT_BOARD)
        }

        private fun bindExpandIcon(node: MpBoardNode, position: Int) {
            binding.leftIcon.setImageResource(
                if (node.state == MpBoardNode.STATE.OPENED) R.drawable.ic_expand_gray else R.drawable.ic_collapse_gray
            )
            binding.rootLayout.setOnClickListener(createToggleListener(node, position))
        }

        private fun bindCheckbox(node: MpBoardNode) {
            // The root node's isVisible is overwritten at each bind, so its stored value always
            // follows the children rather than the other way round.
            val allChecked = allChildrenChecked(collectVisibleNodes())
            node.isVisible = allChecked
            binding.rightIcon.setImageResource(
                if (allChecked) R.drawable.ic_alarm_checked else R.drawable.ic_alarm_unchecked
            )
            binding.rightIcon.setColorFilter(
                if (node.isVisible) context.resources.getColor(
                    R.color.orange_h21,
                    null
                ) else context.resources.getColor(R.color.calendar_checkbox_all, null),
                PorterDuff.Mode.SRC_IN
            )
            binding.rootLayout.setOnClickListener(createClickListener(node))
        }

        private fun createToggleListener(node: MpBoardNode, position: Int) =
            ExpandCollapseClickListener(node, position)

        inner class ExpandCollapseClickListener(private val node: MpBoardNode, private val position: Int) :
            ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                when {
                    node.state == MpBoardNode.STATE.OPENED -> collapseNode(
                        node,
                        position
                    )

                    node.state == MpBoardNode.STATE.CLOSED -> expandNode(node, position)
                }
            }
        }

        /**
         * Example: the node is at position 2 with level 1 and is followed by levels 2, 2, 1. The
         * sublist starts at 3, the first level <= 1 is at offset 2, so rows 3 and 4 are removed.
         * If no later node is at level 1 or above, everything to the end of the list is removed.
         */
        private fun collapseNode(node: MpBoardNode, position: Int) {
            val start = position + 1
            val subList = nodes.subList(start, nodes.size)
            val end = subList.indexOfFirst { it.level <= node.level }.takeIf { it >= 0 } ?: subList.size
            // Removed descendants are marked CLOSED because expandNode inserts only direct models,
            // so a nested child shown again must not claim to be open.
            end.apply { nodes.subList(start, start + end).forEach { it.state = MpBoardNode.STATE.CLOSED } }
            nodes.subList(start, start + end).clear()
            val removedItemCount = end
            notifyItemRangeRemoved(start, removedItemCount)
            notifyItemRangeChanged(start, removedItemCount)
            // Rebinding from the clicked row onward refreshes the positions that each
            // ExpandCollapseClickListener captured at bind time.
            notifyItemRangeChanged(position, nodes.size - position)
            node.state = MpBoardNode.STATE.CLOSED
        }

        private fun expandNode(node: MpBoardNode, position: Int) {
            // Example: position 2 with 3 models inserts them at rows 3 to 5. Only the direct
            // models are inserted, not their own children.
            nodes.addAll(position + 1, node.models)
            notifyItemRangeInserted(position + 1, node.models.size)
            notifyItemRangeChanged(position + node.models.size, nodes.size - (position + node.models.size))
            notifyItemRangeChanged(position, nodes.size - position)
            node.state = MpBoardNode.STATE.OPENED
        }


        // Children of all expandable top-level boards
        private fun collectVisibleNodes() =
            nodes.asSequence()
                .filter { it.boardType != ROOT_BOARD && it.level == TOP_LEVEL }
                .map { it.models }
                .flatMap { it.asSequence() }
                .toList()

        /**
         * An empty child list counts as all checked, and empty nodes are skipped. Example: visible
         * A, an empty node and hidden B give false.
         */
        private fun allChildrenChecked(children: List<MpBoardNode>) =
            children.isEmpty() || children.asSequence()
                .filter { !it.isEmptyNode }
                .all { it.isVisible }

        /**
         * The root's current state is read first, the opposite is pushed to the children of every
         * top-level node, and then the root itself is set and the list redrawn.
         */
        private fun createClickListener(node: MpBoardNode) = View.OnClickListener {
            val isChecked = node.isVisible
            nodes.asSequence()
                .filter { it.level == TOP_LEVEL }
                .forEach { it.setChildrenVisible(!isChecked) }
            updateNodeChecked(node, !isChecked)
            updateSetting()
        }
    }

    private inner class FolderCheckViewHolder(private val binding: BoardSelectChildBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(node: MpBoardNode) {
            binding.labelText.text = node.name
            val isChecked = node.isVisible
            binding.colorIcon.setImageResource(if (isChecked) R.drawable.ic_alarm_checked else R.drawable.ic_alarm_unchecked)
            binding.colorIcon.setColorFilter(
                if (isChecked) context.resources.getColor(R.color.orange_h21, null) else context.resources.getColor(
                    R.color.calendar_checkbox_all,
                    null
                ),
                PorterDuff.Mode.SRC_IN
            )
            binding.colorIcon.setVisible(!node.isEmptyNode)
            binding.rootLayout.setOnClickListener(createClickListener(node))
        }

        /**
         * The redraw inside updateNodeChecked rebinds the select-all row, which then recomputes
         * its checkbox from the changed child.
         */
        private fun createClickListener(node: MpBoardNode) = View.OnClickListener {
            updateNodeChecked(node, !node.isVisible)
            viewModel.updateAllSelected()
            updateSetting()
        }
    }

    private inner class EmptyViewHolder(binding: BoardSelectItemBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * TOP_LEVEL is compared with node.level, ROOT_BOARD with node.boardType, and the three TYPE
     * values are view types only.
     */
    companion object {
        private const val TOP_LEVEL = 1
        private const val ROOT_BOARD = 0
        private const val TYPE_PUBLIC_ROOT = 0
        private const val TYPE_CHECKBOX_ROOT = 1
        private const val TYPE_EMPTY = 2
    }
}

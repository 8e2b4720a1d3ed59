/*
 * Keeps a RecyclerView tree as a flat list of the visible nodes in display order, each expanded
 * node followed by the rows of its children. The constructor and setNodes build that list from the
 * roots, and toggleNode expands or collapses one node by inserting or removing rows in place and
 * sending range notifications at their positions. Expansion state lives on the nodes, through
 * isExpanded and toggleExpanded.
 */
package app.ui.base

import androidx.recyclerview.widget.RecyclerView
import com.dallanor.aeolos.model.MpNode

abstract class TreeListAdapter<D, VH : RecyclerView.ViewHolder>(
    nodes: List<MpNode<D>> = emptyList()
) : RecyclerView.Adapter<VH>() {
    protected val items = mutableListOf<MpNode<D>>()

    /**
     * The same list as items, exposed read-only to subclasses.
     */
    protected val visibleNodes: List<MpNode<D>>
        get() = items

    init {
        addVisibleNodes(nodes)
    }

    open fun setNodes(nodes: List<MpNode<D>>) {
        items.clear()
        addVisibleNodes(nodes)
        // A whole-list notice, since the list is rebuilt from scratch.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    open fun toggleNode(selectedNode: MpNode<D>) {
        // A leaf has no rows to show or hide, so selecting one does nothing.
        if (selectedNode.isLeaf) return

        val expand = selectedNode.isExpanded
        // Taken before any change; children sit right after their parent, so the affected range
        // starts at currentIndex + 1.
        val currentIndex = items.indexOf(selectedNode)

        if (expand) {
            // Example: items [A, a1, a2, B] with A expanded; collapsing A removes a1 and a2,
            // returns 2 and notifies removal at positions 1 and 2.
            val removedCount = removeChildren(selectedNode, shouldToggle = true)
            notifyItemRangeRemoved(currentIndex + 1, removedCount)
        } else {
            val addedCount = insertChildren(selectedNode, currentIndex + 1)
            notifyItemRangeInserted(currentIndex + 1, addedCount)
        }

        // Rebinds the parent row so it can redraw its expanded state.
        notifyItemChanged(currentIndex)
    }

    // Flattens the tree, descending only into expanded non-leaf nodes
    private fun addVisibleNodes(list: List<MpNode<D>>) {
        for (node in list) {
            items.add(node)
            if (!node.isLeaf && node.isExpanded) {
                addVisibleNodes(node.children)
            }
        }
    }

    // Inserts the children (and expanded descendants) at startIndex and returns how many were inserted
    private fun insertChildren(parent: MpNode<D>, startIndex: Int): Int {
        var count = 0
        for (node in parent.children) {
            // count is also the offset of the next slot, so each child lands after the previous
            // child's expanded subtree: A at 0 with children a1 (expanded, child x) and a2 puts a1
            // at 1, x at 2, a2 at 3 and returns 3.
            items.add(startIndex + count, node)
            count++
            if (node.isExpanded) {
                count += insertChildren(node, startIndex + count)
            }
        }
        // Only the node being opened is toggled here; descendants keep the state they had.
        if (!parent.isExpanded) parent.toggleExpanded()
        return count
    }

    // Removes the children (collapsing expanded ones) and returns how many were removed
    private fun removeChildren(parent: MpNode<D>, shouldToggle: Boolean): Int {
        if (parent.isLeaf) return 0
        val children = parent.children
        var removed = children.size
        // Removes every item equal to one of the children; deeper rows are removed by the
        // recursion below.
        items.removeAll(children)
        for (child in children) {
            if (child.isExpanded) {
                // Expanded children are collapsed as they are removed, so reopening the parent
                // later shows only its direct children.
                child.toggleExpanded()
                // shouldToggle is false because the child was already toggled just above.
                removed += removeChildren(child, shouldToggle = false)
            }
        }
        if (shouldToggle) parent.toggleExpanded()
        return removed
    }
}

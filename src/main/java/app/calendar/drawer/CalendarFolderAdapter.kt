/*
 * Shows the calendar drawer as one flat RecyclerView list that mixes display-type entries and
 * calendar folder nodes, with an open folder's children spliced in directly after it. Folder rows
 * come in three kinds, chosen by level and folder type. The ALL row's check mark sums up every
 * level-2 calendar and toggles them all together. Other level-1 rows expand or collapse, and
 * level-2 rows toggle one calendar each. Visibility changes go out through updateCalendarVisible,
 * and the expand state of the personal and shared roots is written into the shared drawer state
 * object.
 */
package app.calendar.drawer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar.drawer2.CalendarDrawerController
import app.calendar.drawer2.CalendarDrawerViewHolder
import app.calendar6.CalendarDisplayType
import app.calendar6.DisplayTypeNode
import app.calendar6.CalendarFolderNode
import app.calendar6.CalendarFolderNode.ExpandState
import app.calendar6.CalendarNode
import app.calendar6.FolderType
import app.databinding.CalendarFolderItemBinding
import app.databinding.DrawerItemCalendarBinding
import app.support2.ColorParser
import app.ui.base.MenuConsumer
import app.ui.base.ThrottledClickListener
import app.util.setVisible
import app.util.setVisibleAll
import com.dallanor.aeolos2.R

/**
 * folderList is read only by folder holders, for the ALL row; it is separate from nodes, which
 * holds what is currently shown and is edited in place by expand and collapse.
 */
class CalendarFolderAdapter(
    private val context: Context,
    private val rootFolderCollapseState: CalendarDrawerController.CalendarDrawerState,
    private val folderList: List<CalendarNode>,
    private val selectDrawerMenu: MenuConsumer<CalendarDisplayType>,
    private val getSelectedDisplayType: () -> CalendarDisplayType,
    private val updateCalendarVisible: (Boolean, List<Long>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list rebinds every row, while expand and collapse edit this list in place
     * and send range notifications instead of going through the setter.
     */
    var nodes: MutableList<CalendarNode> = mutableListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun submitNodes(list: List<CalendarNode>) {
        // toMutableList makes a new list, so later in-place inserts and removals never touch the
        // caller's list.
        nodes = list.toMutableList()
    }

    init {
        // Ids come from each node's id in getItemId, so ids must be unique across nodes for
        // RecyclerView to track rows correctly.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CalendarDrawerViewHolder -> holder.bind(nodes[position] as DisplayTypeNode)
            is FolderViewHolder -> holder.bind(nodes[position] as CalendarFolderNode)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type 0 is a display-type entry and any other value a folder row, matching the
            // numbers returned by getItemViewType.
            0 -> {
                val binding = DrawerItemCalendarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CalendarDrawerViewHolder(context, binding, selectDrawerMenu, getSelectedDisplayType)
            }

            else -> {
                val binding = CalendarFolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FolderViewHolder(context, binding, folderList, rootFolderCollapseState)
            }
        }
    }

    override fun getItemCount(): Int = nodes.size

    override fun getItemId(position: Int): Long {
        return nodes[position].id
    }

    override fun getItemViewType(position: Int): Int {
        return when (nodes[position]) {
            is DisplayTypeNode -> 0
            is CalendarFolderNode -> 1
        }
    }

    inner class FolderViewHolder(
        private val context: Context,
        private val binding: CalendarFolderItemBinding,
        private val nodeAllList: List<CalendarNode>,
        private val rootFolderCollapseState: CalendarDrawerController.CalendarDrawerState
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Flips visibility starting from the node's current isVisible. A level-2 node reports just
         * its own calId. A level-1 ALL node sets the children of every level-1 folder to the new
         * state and reports all their non-empty calIds in one call. Any other level-1 node does
         * nothing.
         */
        private fun createCheckListener(node: CalendarFolderNode): ThrottledClickListener {
            return object : ThrottledClickListener() {
                override fun onThrottledClick(view: View) {
                    val newState = !node.isVisible
                    when (node.level) {
                        2 -> {
                            applyNodeChecked(node, newState)
                            updateCalendarVisible(newState, listOf(node.calId))
                        }

                        else -> {
                            if (node.folderType == FolderType.ALL) {
                                val list = mutableListOf<Long>()
                                val folders = nodeAllList
                                    .filterIsInstance<CalendarFolderNode>()
                                    .filter { it.level == 1 }
                                folders.forEach {
                                    it.children.forEach { calendar ->
                                        if (!calendar.isEmptyNode) list.add(calendar.calId)
                                    }
                                    // !node.isVisible still equals newState here because the ALL
                                    // node itself is updated only afterwards.
                                    it.setChildrenVisible(!node.isVisible)
                                }
                                applyNodeChecked(node, newState)
                                updateCalendarVisible(newState, list)
                            }
                        }
                    }
                }
            }
        }

        /**
         * position is the adapter position captured when the row was bound, so the range-changed
         * calls below rebind the rows from there on, letting their listeners capture the shifted
         * positions. Example: opening a node at 2 with three children inserts them at 3 to 5 and
         * rebinds every row from 2 onward.
         */
        private fun createToggleListener(node: CalendarFolderNode, position: Int): ThrottledClickListener {
            return object : ThrottledClickListener() {
                override fun onThrottledClick(view: View) {
                    when (node.expandState) {
                        ExpandState.CLOSED -> {
                            nodes.addAll(position + 1, node.children)
                            bindingAdapter?.notifyItemRangeInserted(
                                position + 1,
                                node.children.size
                            )
                            bindingAdapter?.notifyItemRangeChanged(
                                position + node.children.size,
                                nodes.size - (position + node.children.size)
                            )
                            bindingAdapter?.notifyItemRangeChanged(
                                position,
                                nodes.size - position
                            )
                            node.expandState = ExpandState.OPENED
                            applyRootCollapse(node, true)
                        }

                        ExpandState.OPENED -> {
                            // Example: a level-1 node at 3, level-2 nodes at 4 and 5 and a level-1
                            // node at 6 give endIndex 6, so two rows are removed; with no later
                            // node on the same or a higher level, every row to the end goes.
                            val startIndex = position + 1
                            var endIndex = nodes.size
                            // Descendants end at the next node on the same or a higher level
                            for (index in startIndex until nodes.size) {
                                val child = nodes[index] as CalendarFolderNode
                                if (child.level <= node.level) {
                                    endIndex = index
                                    break
                                }
                                // Removed descendants are marked closed, so reopening the parent
                                // later shows only its direct children, each collapsed.
                                child.expandState = ExpandState.CLOSED
                            }
                            nodes.subList(startIndex, endIndex).clear()
                            bindingAdapter?.notifyItemRangeRemoved(
                                startIndex,
                                endIndex - startIndex
                            )
                            bindingAdapter?.notifyItemRangeChanged(
                                startIndex,
                                nodes.size - startIndex
                            )
                            bindingAdapter?.notifyItemRangeChanged(
                                position,
                                nodes.size - position
                            )
                            node.expandState = ExpandState.CLOSED
                            applyRootCollapse(node, false)
                        }

                        else -> return
                    }
                }
            }
        }

        /**
         * Only PERSONAL and SHARED folders are remembered in the shared drawer state; toggling any
         * other type leaves it unchanged.
         */
        private fun applyRootCollapse(node: CalendarFolderNode, isExpanded: Boolean) {
            when (node.folderType) {
                FolderType.PERSONAL -> rootFolderCollapseState.apply {
                    personalState = if (isExpanded) ExpandState.OPENED else ExpandState.CLOSED
                }
                FolderType.SHARED -> rootFolderCollapseState.apply {
                    sharedState = if (isExpanded) ExpandState.OPENED else ExpandState.CLOSED
                }
                else -> {}
            }
        }

        private fun applyNodeChecked(node: CalendarFolderNode, isChecked: Boolean) {
            // Empty placeholder nodes keep their visibility, so they are never marked checked or
            // unchecked.
            if (node.isEmptyNode) return
            node.isVisible = isChecked
        }

        /**
         * The ALL row is checked only when no non-empty level-2 node in the constructor list is
         * hidden; with no level-2 nodes the node keeps its own state. Example: three level-2
         * calendars with one hidden give count 1, so the row is unchecked; if every level-2 node
         * is empty, count stays 0 and the row shows checked.
         */
        private fun bindAllRow(node: CalendarFolderNode) = binding.run {
            val currentState = node.isVisible
            val allChildLevel2 = nodeAllList
                .asSequence()
                .filterIsInstance<CalendarFolderNode>()
                .filter { it.level == 2 }
                .toList()

            val updatedState = if (allChildLevel2.isNotEmpty()) {
                var count = 0
                allChildLevel2
                    .filterNot { it.isEmptyNode }
                    .forEach {
                        if (!it.isVisible) count++
                    }
                count == 0
            } else {
                currentState
            }

            if (node.color.isNotBlank()) {
                arrowImage.setColorFilter(ColorParser.parseColorOr(node.color), PorterDuff.Mode.SRC_IN)
            } else {
                arrowImage.colorFilter = null
            }

            // Writing the computed state back makes the next click flip from what the row shows.
            node.isVisible = updatedState
            arrowImage.setVisible(true)
            arrowImage.setImageResource(
                if (updatedState) R.drawable.ic_calendar_drawer_checked
                else R.drawable.ic_calendar_drawer_unchecked
            )
            container.setOnClickListener(createCheckListener(node))
            titleText.setTextAppearance(R.style.DrawerFolderTheme)
        }

        /**
         * Common setup for every folder row, run before the level-specific binding, which may
         * override the visibility set here; an empty node gets a gray title and no check icon.
         */
        private fun bindFolderHeader(node: CalendarFolderNode) = binding.run {
            arrowImage.setVisible(!node.isEmptyNode)
            titleText.setVisible(true)
            subtitleText.setVisible(false)
            titleText.setTextColor(
                context.getColor(
                    if (!node.isEmptyNode) R.color.material_black
                    else R.color.material_gray_600
                )
            )
            iconImage.setImageResource(
                if (node.expandState == ExpandState.CLOSED) R.drawable.ic_caret_drawer_to_down
                else R.drawable.ic_caret_drawer_to_up
            )
            iconImage.setVisible(
                node.folderType != FolderType.ALL && node.level == 1
            )
            highlight.setVisible(node.level == 1)
            badge.setVisible(node.folderType == FolderType.ALL)
            titleText.text = node.name
        }

        private fun bindCalendarRow(node: CalendarFolderNode) = binding.run {
            // The row counts as the folder's default when the folder type id minus 10000 equals
            // calId (for example id 10003 and calId 3); such a row hides title and check icon and
            // shows only the subtitle.
            val isDefaultCalendar = node.folderType.id - 10000L == node.calId
            listOf(titleText, arrowImage).setVisibleAll(!isDefaultCalendar)
            subtitleText.setVisible(isDefaultCalendar)
            arrowImage.setImageResource(
                if (node.isVisible) R.drawable.ic_calendar_drawer_checked
                else R.drawable.ic_calendar_drawer_unchecked
            )
            // A blank color clears the filter, so a recycled view does not keep another calendar's
            // tint.
            if (node.color.isNotBlank()) {
                arrowImage.setColorFilter(ColorParser.parseColorOr(node.color), PorterDuff.Mode.SRC_IN)
            } else {
                arrowImage.colorFilter = null
            }
            container.setOnClickListener(if (!node.isEmptyNode) createCheckListener(node) else null)
            container.isClickable = !node.isEmptyNode
            // A recycled holder may still carry a root row's toggle listener on root; clearing it
            // stops a calendar row from expanding or collapsing anything.
            root.setOnClickListener(null)
            titleText.setTextAppearance(R.style.DrawerFolderTheme)
        }

        private fun bindRootRow(node: CalendarFolderNode) = binding.run {
            arrowImage.colorFilter = null
            arrowImage.setImageResource(node.folderType.getIconRes(context))
            arrowImage.setVisible(false)
            container.isClickable = false
            // bindingAdapterPosition is captured now, and it stays current because each expand or
            // collapse sends range-changed notifications that rebind the shifted rows.
            root.setOnClickListener(createToggleListener(node, bindingAdapterPosition))
            titleText.setTextAppearance(R.style.DrawerRootTheme)
        }

        fun bind(node: CalendarFolderNode) {
            bindFolderHeader(node)
            // Levels other than 1 and 2 get only the header setup.
            when (node.level) {
                1 -> if (node.folderType == FolderType.ALL) bindAllRow(node) else bindRootRow(node)
                2 -> bindCalendarRow(node)
            }
        }
    }
}

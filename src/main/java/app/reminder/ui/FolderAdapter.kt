/*
 * Shows calendar folders as a flat RecyclerView list in which level-1 nodes are expandable headers
 * and their children are check rows for the default alarm. Expanding a header inserts its children
 * into the folders list right after it. Collapsing removes every following row deeper than the
 * header. Because the adapter keeps the list given to setFolders, the caller's list changes too.
 * An ALL header shows a check instead of an expand button, and each bind recomputes that check
 * from the children of all other headers. Every user toggle first calls setChangeFlag, then
 * changes isDefaultAlarmEnabled and refreshes the list.
 */
package app.reminder.ui

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.calendar.reminder.CalendarReminderPresenter
import app.calendar6.CalendarFolderNode
import app.calendar6.CalendarFolderNode.ExpandState
import app.calendar6.FolderType
import app.databinding.CalendarSelectBinding
import androidx.databinding.DataBindingUtil
import app.databinding.FolderCheckItemBinding
import app.databinding.SelectRootItemBinding
import app.support2.ColorParser
import app.ui.base.ThrottledClickListener
import app.util.setVisible
import com.dallanor.aeolos2.R

class FolderAdapter(
    private val context: Context,
    private val presenter: CalendarReminderPresenter,
    private val setChangeFlag: () -> Unit,
) : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        private const val typeRoot = 0
        private const val typeChild = 1
        private const val typeDivider = 2
    }

    /**
     * In display order: each expanded header is followed by its descendants, which are removed
     * again when the header collapses.
     */
    private var folders: MutableList<CalendarFolderNode> = ArrayList()

    fun getFolders() = folders

    /**
     * The list is kept as given, not copied, and the expand toggle later changes it in place.
     */
    fun setFolders(cal: MutableList<CalendarFolderNode>) {
        this.folders = cal
        notifyDataSetChanged()
    }

    // Rebinds every row after the nodes' check flags changed under the adapter (the ALL toggle).
    fun refreshVisible() = notifyItemRangeChanged(0, itemCount)

    init {
        // Stable ids come from node ids, so every node in the list needs a distinct id.
        setHasStableIds(true)
    }

    /**
     * Divider rows have nothing to bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ExpandableFolderViewHolder -> holder.bind(folders[position], position)
            is FolderViewHolder -> holder.bind(folders[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            typeRoot -> ExpandableFolderViewHolder(SelectRootItemBinding.inflate(inflater, parent, false))
            typeChild -> FolderViewHolder(DataBindingUtil.inflate(inflater, R.layout.item_calendar_select_child_list, parent, false))
            else -> DividerViewHolder(CalendarSelectBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemCount() = folders.size

    override fun getItemId(position: Int): Long {
        return folders[position].id
    }

    /**
     * Level is tested first, so a level-1 node is a header even when it is an empty node; empty
     * nodes on deeper levels become dividers.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            folders[position].level == 1 -> typeRoot
            folders[position].isEmptyNode -> typeDivider
            else -> typeChild
        }
    }

    /**
     * Collects the direct children of every level-1 header except ALL, whether or not that header
     * is expanded; this is the set the ALL check reflects.
     */
    private fun flattenVisible(): List<CalendarFolderNode> =
        folders
            .filter { it.folderType != FolderType.ALL && it.level == 1 }
            .flatMap(CalendarFolderNode::children)

    private inner class ExpandableFolderViewHolder(private val binding: SelectRootItemBinding) : ViewHolder(binding.root) {

        // Handles a click on the ALL row. The new state is the inverse of the ALL node's flag and
        // is passed to every header through setChildrenVisible. The rebind that follows recomputes
        // the ALL flag in bindCheckAll from the children.
        private fun createClickListener(folder: CalendarFolderNode) : OnClickListener {
            return OnClickListener {
                setChangeFlag()
                val isTurnOn = folder.isDefaultAlarmEnabled.not()
                folders.filter { it.level == 1 }.forEach {
                    it.setChildrenVisible(isTurnOn)
                }
                applyCheck(folder, isTurnOn)
            }
        }

        // position is captured when the row is bound, which is why every toggle also rebinds all
        // rows from the header down, so later rows pick up their new positions.
        private fun createToggleListener(folder: CalendarFolderNode, position: Int) : ThrottledClickListener {
            return object : ThrottledClickListener() {
                override fun onThrottledClick(view: View) {
                    when (folder.expandState) {
                        ExpandState.CLOSED -> {
                            // Example: a header at 2 with 3 children in a list of 6 inserts rows 3
                            // to 5, the list grows to 9, and rows 2 to 8 are rebound.
                            folders.addAll(position + 1, folder.children)
                            notifyItemRangeInserted(position + 1, folder.children.size)
                            notifyItemRangeChanged(position + folder.children.size,
                                folders.size - (position + folder.children.size)
                            )
                            notifyItemRangeChanged(position, folders.size - position)
                            folder.expandState = ExpandState.OPENED
                        }
                        ExpandState.OPENED -> {
                            // Descendants reach up to the next folder on the same or a higher level
                            val start = position + 1
                            // end is the first later row at the header's level or above, or the
                            // list end. Example: levels [1, 2, 3, 1] with the header at 0 give end
                            // 3, so rows 1 and 2 are removed.
                            val end = folders.size.let {
                                folders.subList(position + 1, folders.size)
                                    .indexOfFirst { f -> f.level <= folder.level }
                                    .takeIf { i -> i != -1 }?.let(start::plus) ?: it
                            }
                            // Removed descendants are marked CLOSED, so reopening one later
                            // inserts only its direct children.
                            for (i in start until end) {
                                folders[i]
                                    .takeIf { it.level > folder.level }
                                    ?.expandState = ExpandState.CLOSED
                            }
                            folders.subList(start, end).clear()
                            notifyItemRangeRemoved(start, end - start)
                            // The count is capped so the range never runs past the shortened list.
                            notifyItemRangeChanged(start, (end - start).coerceAtMost(folders.size - start))
                            notifyItemRangeChanged(position, folders.size - position)
                            folder.expandState = ExpandState.CLOSED
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        // An empty list counts as all checked, and empty nodes are ignored: [empty node, checked
        // child] gives true.
        private fun allChildrenChecked(children: List<CalendarFolderNode>): Boolean =
            children.isEmpty() || children.filter { !it.isEmptyNode }.all {
                it.isDefaultAlarmEnabled
            }

        // Writes the computed value back into the ALL node, so after each bind its flag follows
        // the children rather than the last click.
        private fun bindCheckAll(folder: CalendarFolderNode) {
            val allChecked = allChildrenChecked(flattenVisible())
            folder.isDefaultAlarmEnabled = allChecked
            val resId = if (allChecked) R.drawable.ic_alarm_checked
                        else R.drawable.ic_alarm_unchecked
            binding.iconB.setImageResource(resId)
            binding.rootLayout.setOnClickListener(createClickListener(folder))
        }

        // ALL rows use iconB as their check mark and hide iconA and the shared marker; other
        // headers use iconA as the expand arrow.
        private fun bindFolderText(folder: CalendarFolderNode) {
            binding.labelText.text = folder.name
            binding.sharedIcon.setVisible(folder.folderType != FolderType.ALL && folder.isShared)
            binding.iconA.setVisible(folder.folderType != FolderType.ALL)
            binding.iconB.setVisible(folder.folderType == FolderType.ALL)
        }

        private fun bindExpandButton(folder: CalendarFolderNode, position: Int) {
            val resId = if (folder.expandState == ExpandState.CLOSED) {
                R.drawable.ic_expand_gray
            } else {
                R.drawable.ic_collapse_gray
            }
            binding.iconA.setImageResource(resId)
            binding.rootLayout.setOnClickListener(createToggleListener(folder, position))
        }

        // Both branches set the row's click listener, so a recycled holder never keeps the other
        // kind's handler.
        fun bind(folder: CalendarFolderNode, position: Int) {
            bindFolderText(folder)
            if (folder.folderType == FolderType.ALL) {
                bindCheckAll(folder)
            } else {
                bindExpandButton(folder, position)
            }
        }
    }

    private inner class FolderViewHolder(private val binding: FolderCheckItemBinding) : ViewHolder(binding.root) {

        /**
         * Flips this node's flag, refreshes the list through applyCheck, then lets the presenter
         * update the overall checked state.
         */
        private fun createClickListener(folder: CalendarFolderNode): OnClickListener {
            return OnClickListener {
                setChangeFlag()
                applyCheck(folder, !folder.isDefaultAlarmEnabled)
                presenter.updateAllCheckedState()
            }
        }

        fun bind(folder: CalendarFolderNode) {
            binding.labelText.text = folder.name
            val resId = if (folder.isDefaultAlarmEnabled) R.drawable.ic_alarm_checked else R.drawable.ic_alarm_unchecked
            binding.alarmIcon.setImageResource(resId)
            // The color dot is hidden for a blank color, but the color filter is still applied.
            if (folder.color.isNotBlank()) {
                binding.colorIcon.setVisible(true)
            } else {
                binding.colorIcon.setVisible(false)
            }
            binding.colorIcon.setColorFilter(ColorParser.parseColorOr(folder.color),
                PorterDuff.Mode.SRC_IN)
            // Empty nodes get no alarm icon, and applyCheck never changes their flag.
            binding.alarmIcon.setVisible(!folder.isEmptyNode)
            binding.rootLayout.setOnClickListener(createClickListener(folder))
        }
    }

    /**
     * Empty nodes keep their flag, yet the full refresh still runs so the ALL row recomputes its
     * check.
     */
    private fun applyCheck(folder: CalendarFolderNode, isChecked: Boolean) {
        if (!(folder.isEmptyNode)) {
            folder.isDefaultAlarmEnabled = isChecked
        }
        notifyDataSetChanged()
    }

    /**
     * Used for every view type other than root and child, that is, empty nodes below level 1; it
     * binds nothing.
     */
    private inner class DividerViewHolder(binding: CalendarSelectBinding) : ViewHolder(binding.root)
}

/*
 * Lists calendars for picking one, as a flat RecyclerView list of level-1 folder rows that expand
 * or collapse in place, with calendar rows under them. setCalendarList supplies the list and must
 * run before any rows appear. It keeps the caller's list object, so expanding and collapsing
 * insert into and remove from that same list. The row matching currentCalId is highlighted and
 * disabled, and a click on any other calendar row hands its node to callbackFunc.
 */
package app.calendar.drawer

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar6.CalendarFolderNode
import app.calendar6.CalendarFolderNode.ExpandState
import app.calendar6.FolderType
import app.databinding.CalendarFolderChildBinding
import app.databinding.CalendarFolderRootItemBinding
import app.databinding.CalendarSelectBinding
import app.support2.ColorParser
import app.util.setVisible
import app.util.setVisibleOrInvisible
import com.dallanor.aeolos2.R

class CalendarListAdapter(
    private val currentCalId: Long,
    private val callbackFunc: (CalendarFolderNode) -> Unit,
    private val checkCanScroll: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var cals: MutableList<CalendarFolderNode> = mutableListOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FolderExpandViewHolder -> holder.bind(cals[position], position)
            is CalendarItemViewHolder -> holder.bind(cals[position])

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val binding = CalendarFolderRootItemBinding.inflate(inflater, parent, false)
                FolderExpandViewHolder(binding)
            }

            1 -> {
                val binding = CalendarFolderChildBinding.inflate(inflater, parent, false)
                CalendarItemViewHolder(binding)
            }

            else -> {
                val binding = CalendarSelectBinding.inflate(inflater, parent, false)
                PlainViewHolder(binding)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCalendarList(cal: MutableList<CalendarFolderNode>) {
        cals = cal
        notifyDataSetChanged()
        // checkCanScroll is called only here, not after expand or collapse change the row count.
        checkCanScroll()
    }

    override fun getItemCount(): Int = cals.size

    override fun getItemViewType(position: Int): Int {
        val folder = cals[position]
        // Level 1 takes precedence over emptiness: an empty level-1 node is still a folder row,
        // while any other empty node gets type 2, a holder with no binding. Example: an empty
        // level-2 node gives 2, a non-empty one gives 1.
        return when {
            folder.level == 1 -> 0
            folder.isEmptyNode -> 2
            else -> 1
        }
    }

    inner class FolderExpandViewHolder(
        private val binding: CalendarFolderRootItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * position is captured at bind time, so after inserting or removing, the rows from
         * position on are rebound to refresh their captured positions. Opening adds the folder's
         * children right after it. Closing removes every following node that is deeper than the
         * folder and marks each of them closed.
         */
        private fun createFolderClickListener(
            folder: CalendarFolderNode,
            position: Int
        ): View.OnClickListener {
            return View.OnClickListener { view ->
                when (folder.expandState) {
                    ExpandState.CLOSED -> {
                        cals.addAll(position + 1, folder.children)
                        this@CalendarListAdapter.notifyItemRangeInserted(
                            position + 1,
                            folder.children.size
                        )
                        this@CalendarListAdapter.notifyItemRangeChanged(
                            position + folder.children.size,
                            cals.size - (position + folder.children.size)
                        )
                        this@CalendarListAdapter.notifyItemRangeChanged(position, cals.size - position)
                        folder.expandState = ExpandState.OPENED
                    }

                    ExpandState.OPENED -> {
                        val startIndex = position + 1
                        var endIndex = cals.size
                        // Descendants end at the next node on the same or a higher level
                        for (index in startIndex until cals.size) {
                            val child = cals[index]
                            if (child.level <= folder.level) {
                                endIndex = index
                                break
                            }
                            child.expandState = ExpandState.CLOSED
                        }
                        cals.subList(startIndex, endIndex).clear()
                        this@CalendarListAdapter.notifyItemRangeRemoved(startIndex, endIndex - startIndex)
                        this@CalendarListAdapter.notifyItemRangeChanged(startIndex, cals.size - startIndex)
                        this@CalendarListAdapter.notifyItemRangeChanged(position, cals.size - position)
                        folder.expandState = ExpandState.CLOSED
                    }

                    else -> return@OnClickListener
                }
            }
        }

        private fun bindFolderName(folder: CalendarFolderNode) = binding.run {
            nameText.text = folder.name
            // Only shared folders show the badge, and the caret icon follows expandState.
            badgeIcon.setVisible(folder.folderType == FolderType.SHARED)
            iconView.setImageResource(
                if (folder.expandState == ExpandState.CLOSED) R.drawable.ic_expand_gray
                else R.drawable.ic_collapse_gray
            )
        }

        fun bind(folder: CalendarFolderNode, position: Int) {
            bindFolderName(folder)
            binding.rootLayout.setOnClickListener(createFolderClickListener(folder, position))
        }
    }

    inner class CalendarItemViewHolder(
        private val binding: CalendarFolderChildBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Tint as inflated from the layout, kept so a row with a blank color can be reset after
         * the recycled holder was tinted for another calendar.
         */
        private val defaultIconTint: ColorStateList? = binding.iconRight.imageTintList

        private fun bindContent(folder: CalendarFolderNode) = binding.run {
            val context: Context = root.context
            nameView.text = folder.name
            if (folder.color.isNotBlank()) {
                iconRight.imageTintList = ColorStateList.valueOf(ColorParser.parseColorOr(folder.color))
            } else {
                iconRight.imageTintList = defaultIconTint
            }
            iconRight.setVisible(!folder.isEmptyNode)
            nameView.setTextColor(
                if (folder.isEmptyNode) context.getColor(R.color.material_gray_600)
                else context.getColor(R.color.material_gray_800)
            )
            nameView.setTextColor(
                if (folder.calId == currentCalId) context.getColor(R.color.material_black)
                else context.getColor(R.color.material_gray_800)
            )
            // Only the current calendar's row shows the divider and left icon, so a recycled view
            // drops any earlier highlight.
            divider.setVisible(folder.calId == currentCalId)
            iconLeft.setVisibleOrInvisible(folder.calId == currentCalId)
        }

        private fun bindClickListener(folder: CalendarFolderNode) = binding.run {
            // Only rows other than the current calendar report a pick; the current row is disabled
            // instead (and a recycled holder enabled again).
            rootLayout.isEnabled = folder.calId != currentCalId
            if (folder.calId != currentCalId) {
                rootLayout.setOnClickListener {
                    callbackFunc(folder)
                }
            }
        }

        fun bind(folder: CalendarFolderNode) {
            bindContent(folder)
            bindClickListener(folder)
        }
    }

    inner class PlainViewHolder(
        private val binding: CalendarSelectBinding
    ) : RecyclerView.ViewHolder(binding.root)
}

package app.reminder.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar5.EventAlarm
import app.calendar6.CalendarHelper
import app.databinding.ReminderChildBinding
import app.databinding.ReminderRootBinding
import app.reminder.model.ReminderNode
import app.ui.base.ThrottledClickListener
import app.util.setVisible
import com.google.android.material.snackbar.Snackbar
import com.dallanor.aeolos2.R

/**
 * Holds a flat list where rows of level 0 are groups and deeper rows are alarms. Expanding and
 * collapsing insert and remove rows in this same list.
 */
class ReminderAdapter(
    private val isAllDay: Boolean,
    private val reminderList: MutableList<ReminderNode>,
    private val sendReminderListToViewModel: (List<ReminderNode>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Stable ids come from node.id, so every node in reminderList needs a distinct id.
        setHasStableIds(true)
    }

    /** The alarms of the checked rows (group rows left out), in list order. */
    val checkedRecipients: List<EventAlarm>
        get() = reminderList.filter { it.isChecked && it.level != 0 }.map { it.alarm }

    override fun getItemCount(): Int {
        return reminderList.size
    }

    override fun getItemId(position: Int): Long {
        return reminderList[position].id
    }

    override fun getItemViewType(position: Int): Int {
        // The node level doubles as the view type. onCreateViewHolder treats 0 as a group row and
        // any other value as an alarm row.
        return reminderList[position].level
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is GroupViewHolder) {
            holder.bind(reminderList[position], position)
        } else if (holder is ReminderViewHolder) {
            holder.bind(reminderList[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val rootBinding = ReminderRootBinding.inflate(inflater, parent, false)
                GroupViewHolder(rootBinding)
            }
            else -> {
                val childBinding = ReminderChildBinding.inflate(inflater, parent, false)
                ReminderViewHolder(childBinding)
            }
        }
    }

    inner class GroupViewHolder(private val binding: ReminderRootBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(node: ReminderNode, position: Int) {
            binding.reminderText.text = node.title
            val icon = when (node.isExpanded) {
                true -> R.drawable.ic_collapse_gray
                else -> R.drawable.ic_expand_gray
            }
            binding.reminderIcon.setImageResource(icon)

            // The listener keeps the position from bind time. Each toggle rebinds every row from
            // that position onward, so those rows pick up fresh positions.
            binding.rootLayout.setOnClickListener(createToggleListener(node, position))

            // The divider shows only under groups whose alarm type is EMAIL.
            val visible = node.alarm.type == EventAlarm.AlarmAction.EMAIL
            binding.reminderDivider.setVisible(visible)
        }

        private fun createToggleListener(node: ReminderNode, position: Int) = object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                val expanded = node.isExpanded
                node.isExpanded = !expanded
                when (expanded) {
                    true -> {
                        // Collapse: drop the following rows up to the next node on the same or a higher level
                        val from = position + 1
                        var to = reminderList.size
                        for (i in from until reminderList.size) {
                            if (reminderList[i].level <= node.level) {
                                to = i
                                break
                            }
                            // Nested rows are marked collapsed as they go, so re-expanding shows
                            // only direct children.
                            reminderList[i].isExpanded = false
                        }
                        reminderList.subList(from, to).clear()
                        notifyItemRangeRemoved(from, to - from)
                        notifyItemRangeChanged(from, to - from)
                        notifyItemRangeChanged(position, reminderList.size - position)
                        node.isExpanded = false
                    }
                    else -> {
                        // Only direct children are inserted, right after the group row.
                        reminderList.addAll(position + 1, node.children)
                        notifyItemRangeInserted(position + 1, node.children.size)
                        notifyItemRangeChanged(position + node.children.size, reminderList.size - (position + node.children.size))
                        notifyItemRangeChanged(position, reminderList.size - position)
                        node.isExpanded = true
                    }
                }
            }
        }
    }

    private inner class ReminderViewHolder(private val binding: ReminderChildBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(node: ReminderNode) {
            binding.labelText.text = CalendarHelper.describeAlarm(node.alarm, isAllDay)
            val icon = when (node.isChecked) {
                true -> R.drawable.ic_alarm_checked
                else -> R.drawable.ic_alarm_unchecked
            }
            binding.iconView.setImageResource(icon)
            binding.rootLayout.setOnClickListener(createClickListener(node))
        }

        /**
         * A plain listener, unlike the throttled one on group rows.
         */
        private fun createClickListener(node: ReminderNode) = View.OnClickListener { v ->
            toggleChecked(node, this@ReminderAdapter, this@ReminderViewHolder, v)
        }

        private fun toggleChecked(node: ReminderNode, adapter: ReminderAdapter, holder: ReminderViewHolder, v: View) {
            val newState = node.isChecked
            node.isChecked = !newState
            // The count is taken after the flip and covers only nodes currently in reminderList.
            val count = adapter.reminderList.count { it.isChecked }
            // At most five alarms may be checked at once
            when {
                // Checking a sixth alarm reverts the flip and shows a message. The view model is
                // not notified.
                count > 5 -> {
                    node.isChecked = newState
                    val message = holder.binding.root.context.getString(R.string.calendar_noti_fail)
                    Snackbar.make(holder.binding.root, message, Snackbar.LENGTH_SHORT).show()
                    return
                }
            }
            // The adapter's own mutable list is handed over, not a snapshot.
            adapter.sendReminderListToViewModel.invoke(adapter.reminderList)
            holder.updateAlarmIcon(node.isChecked)
        }

        private fun updateAlarmIcon(checked: Boolean) {
            val icon = when (checked) {
                true -> R.drawable.ic_alarm_checked
                else -> R.drawable.ic_alarm_unchecked
            }
            binding.iconView.setImageResource(icon)
        }
    }

    /**
     * Returns a new EventAlarm with the type and minutes of each checked row, in list order. The
     * list is empty when nothing is checked.
     */
    fun getCheckedRecipients(): List<EventAlarm> {
        return reminderList.asSequence()
            .filter { it.isChecked }
            .map { EventAlarm(it.alarm.type, it.alarm.minutes) }
            .toList()
    }

    companion object
}

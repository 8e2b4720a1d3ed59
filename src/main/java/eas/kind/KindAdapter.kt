/*
 * Shows the kind tree as one flat RecyclerView list: level-1 nodes render as expandable parent
 * rows and all other nodes as checkable child rows. Tapping a parent flips its expand state and
 * inserts or removes the rows beneath it. Tapping a child flips its check state and asks
 * KindViewModel to save. Nothing shows until submitKinds supplies the list, which is then edited
 * in place.
 */
package eas.kind

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AlarmChildKindItemBinding
import app.databinding.EasAlarmRootKindItemBinding
import com.dallanor.aeolos2.R
import eas.kind.KindNode.CheckState.CHECKED
import eas.kind.KindNode.CheckState.UNCHECKED
import eas.kind.KindNode.ExpandState.CLOSED
import eas.kind.KindNode.ExpandState.OPENED

class KindAdapter(
    private val context: Context,
    private val viewModel: KindViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each open parent is directly followed by its children.
     */
    private var kinds: MutableList<KindNode> = mutableListOf()

    override fun getItemCount(): Int = kinds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == T_PARENT) {
            val binding = EasAlarmRootKindItemBinding.inflate(inflater, parent, false)
            ParentViewHolder(binding)
        } else {
            val binding = AlarmChildKindItemBinding.inflate(inflater, parent, false)
            ChildViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ParentViewHolder) {
            holder.bind(kinds[position])
        } else if (holder is ChildViewHolder) {
            holder.bind(kinds[position])
        }
    }

    /**
     * Only level 1 maps to the parent row type; any other level, including levels deeper than 2,
     * gets a child row.
     */
    override fun getItemViewType(position: Int): Int = kinds[position].let {
        when (it.level) {
            LEVEL_ROOT -> T_PARENT
            else -> T_CHILD
        }
    }

    inner class ParentViewHolder(private val binding: EasAlarmRootKindItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: KindNode) {
            setParentIcon(binding, item)
            binding.tvEasAlarmRootListName.text = context.getString(item.displayName)
            binding.clEasAlarmItemRoot.setOnClickListener(buildParentClickListener(binding, item, adapterPosition))
        }
    }

    inner class ChildViewHolder(private val binding: AlarmChildKindItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: KindNode) {
            setChildIcon(binding, item)
            binding.labelText.text = context.getString(item.displayName)
            binding.rootLayout.setOnClickListener(buildChildClickListener(binding, item))
        }
    }

    fun submitKinds(kindNode: MutableList<KindNode>) {
        // Stores the given list itself, not a copy, so later expand and collapse clicks add to and
        // remove from the caller's list.
        kinds = kindNode
        notifyDataSetChanged()
    }

    private fun buildChildClickListener(binding: AlarmChildKindItemBinding, item: KindNode): View.OnClickListener = View.OnClickListener {
        // The icon is updated here directly rather than through a notify call. saveChecked reads
        // check states from the view model's kinds list, so this toggle is saved only if item is
        // one of those node objects.
        item.checkState = if (item.checkState == CHECKED) UNCHECKED else CHECKED
        setChildIcon(binding, item)
        viewModel.saveChecked()
    }

    private fun buildParentClickListener(
        binding: EasAlarmRootKindItemBinding,
        item: KindNode,
        position: Int
    ): View.OnClickListener {
        return View.OnClickListener {
            item.expandState = if (item.expandState == OPENED) CLOSED else OPENED
            when (item.expandState) {
                OPENED -> {
                    // Inserts only the direct children; in a tree from KindTreeBuilder those have
                    // no children of their own. Example: reopening the APPROVAL root at 0 puts its
                    // four children back at 1 to 4, pushing INQUIRY from 1 to 5.
                    kinds.addAll(position + 1, item.children)
                    notifyItemRangeInserted(position + 1, item.children.size)
                    notifyItemRangeChanged(position + item.children.size, kinds.size - (position + item.children.size))
                    // Rebinding from position to the end refreshes every row below, so their click
                    // listeners get their new adapter positions.
                    notifyItemRangeChanged(position, kinds.size - position)
                }
                CLOSED -> {
                    // The node's shown descendants end at the next node on the same or a higher level
                    val nextPosition = ((position + 1) until kinds.size).firstOrNull {
                        kinds[it].level <= item.level
                    } ?: kinds.size
                    // Example: closing the APPROVAL root at 0 in the full eleven-row list scans
                    // from 1, stops at INQUIRY (level 1) at 5, and removes rows 1 to 4, leaving
                    // seven rows.
                    kinds.subList(position + 1, nextPosition).clear()
                    notifyItemRangeRemoved(position + 1, nextPosition - (position + 1))
                    notifyItemRangeChanged(position + 1, nextPosition - (position + 1))
                    notifyItemRangeChanged(position, kinds.size - position)
                }
            }
            setParentIcon(binding, item)
        }
    }

    private fun setChildIcon(binding: AlarmChildKindItemBinding, item: KindNode) = with(binding.iconView) {
        setImageResource(
            if (CHECKED == (item).checkState) {
                R.drawable.ic_alarm_checked
            } else {
                R.drawable.ic_alarm_unchecked
            }
        )
    }

    private fun setParentIcon(
        binding: EasAlarmRootKindItemBinding,
        item: KindNode
    ) = with(binding.ivEasAlarmRootListIcon) {
        setImageResource(
            if (item.expandState == OPENED) {
                R.drawable.ic_collapse_gray
            } else {
                R.drawable.ic_expand_gray
            }
        )
    }

    companion object {
        private const val LEVEL_ROOT = 1
        private const val T_PARENT = 1
        private const val T_CHILD = 2
    }
}

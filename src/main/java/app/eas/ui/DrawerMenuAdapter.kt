/*
 * Drives the drawer tree over TreeListAdapter's visibleNodes. A tap on DRAFTS or APPROVALS expands
 * or collapses that node through toggleNode. A tap on any other box first reports it to
 * selectDrawerMenu and then marks it selected through selectBox. expandApprovals sets the expanded
 * flag of every visible APPROVALS_OPENED row from outside.
 */
package app.eas.ui

import android.view.ViewGroup
import app.ui.base.MenuConsumer
import app.ui.base.TreeListAdapter
import app.util.setOnSingleClickListener
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox

class DrawerMenuAdapter(private val selectDrawerMenu: MenuConsumer<MpSystemEasBox>) :
    TreeListAdapter<MpSystemEasBox, DrawerItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DrawerItemViewHolder(parent)

    override fun onBindViewHolder(holder: DrawerItemViewHolder, position: Int) {
        val item = visibleNodes[position]
        holder.bindData(item)
        // The listener is set again on each bind and captures the node bound at that moment.
        holder.itemView.setOnSingleClickListener {
            when (item.value) {
                MpSystemEasBox.DRAFTS, MpSystemEasBox.APPROVALS -> toggleNode(item)
                else -> {
                    // The consumer hears about the box before the selection flags are updated.
                    selectDrawerMenu.accept(item.value)
                    selectBox(item.value)
                }
            }
        }
    }

    fun expandApprovals(shouldExpand: Boolean) {
        visibleNodes.forEachIndexed { index, item ->
            if (item.value == MpSystemEasBox.APPROVALS_OPENED) {
                // notifyItemChanged only redraws this row. It does not add or remove rows.
                item.setExpanded(shouldExpand)
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Marks selectedBox as selected and clears every other selection. Child flags are changed only
     * under collapsed items, whose children are not rows, and no notify is sent for children.
     */
    fun selectBox(selectedBox: MpSystemEasBox) {
        visibleNodes.forEachIndexed { index, item ->
            if (!item.isExpanded) {
                item.children.forEach {
                    when (it.value) {
                        selectedBox -> {
                            it.setSelected(true)
                        }
                        else -> {
                            if (it.isSelected) it.setSelected(false)
                        }
                    }
                }
            }
            when {
                // The chosen box is redrawn even if it was already selected. Any other selected
                // row is cleared and redrawn, and rows that were not selected are left alone.
                item.value == selectedBox -> {
                    item.setSelected(true)
                    notifyItemChanged(index)
                }
                item.isSelected -> {
                    item.setSelected(false)
                    notifyItemChanged(index)
                }
            }
        }
    }
}

/*
 * Binds one MpSystemEasBox tree node to a drawer row. It sets the binding's flags from the node's
 * expanded, selected and leaf state, and from whether the box is in one of two fixed sets. Root
 * and child nodes use different text styles.
 */
package app.eas.ui

import android.view.ViewGroup
import app.databinding.EasBoxBinding
import app.ui.base.TreeNodeViewHolder
import com.dallanor.aeolos.model.MpNode
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox
import com.dallanor.aeolos2.R

class DrawerItemViewHolder(parent: ViewGroup) :
    TreeNodeViewHolder<MpSystemEasBox, EasBoxBinding>(parent, R.layout.drawer_item_eas) {
    companion object {
        /**
         * These four boxes set flaggedFlag.
         */
        private val topLevelBoxes = setOf(
            MpSystemEasBox.DRAFTS,
            MpSystemEasBox.APPROVALS,
            MpSystemEasBox.INSPECTIONS,
            MpSystemEasBox.ORGANIZATION
        )
        /**
         * DRAFTS and APPROVALS set readFlag. In DrawerMenuAdapter, these are the two boxes that
         * toggle instead of being selected.
         */
        private val pinnedBoxes = setOf(
            MpSystemEasBox.DRAFTS,
            MpSystemEasBox.APPROVALS
        )
    }

    override fun bindData(data: MpNode<MpSystemEasBox>) {
        binding.setEasBox(data.value)
        // pushEnabled drives the expand arrow of a box with children (syncEnabled).
        binding.setPushEnabled(data.isExpanded)
        binding.setVisibleFlag(data.isSelected)
        // syncEnabled is true for any node with children.
        binding.setSyncEnabled(!data.isLeaf)
        binding.setFlaggedFlag(topLevelBoxes.contains(data.value))
        binding.setReadFlag(pinnedBoxes.contains(data.value))
        // The box nodes carry no unread count, so no count badge is shown.
        binding.setCount(null)
        // Top-level nodes use DrawerRootTheme and child nodes use DrawerLeafTheme.
        binding.labelText.setTextAppearance(if (!data.isChild) R.style.DrawerRootTheme else R.style.DrawerLeafTheme)
    }
}

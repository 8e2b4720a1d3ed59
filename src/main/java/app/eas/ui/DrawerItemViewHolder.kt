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
         * topLevelBoxes drives flaggedFlag and pinnedBoxes drives readFlag. DRAFTS and APPROVALS
         * set both.
         */
        private val topLevelBoxes = setOf(
            MpSystemEasBox.DRAFTS,
            MpSystemEasBox.APPROVALS,
            MpSystemEasBox.INSPECTIONS,
            MpSystemEasBox.ORGANIZATION
        )
        private val pinnedBoxes = setOf(
            MpSystemEasBox.DRAFTS,
            MpSystemEasBox.APPROVALS
        )
    }

    override fun bind(data: MpNode<MpSystemEasBox>) {
        binding.easBox = data.value
        binding.pushEnabled = data.isPushEnabled
        binding.visibleFlag = data.isSelected
        binding.syncEnabled = data.syncEnabled
        binding.flaggedFlag = topLevelBoxes.contains(data.value)
        binding.readFlag = pinnedBoxes.contains(data.value)
        binding.count = data.count
        // Root nodes use DrawerRootTheme and child nodes use DrawerLeafTheme.
        binding.labelText.setTextAppearance(if (!data.isChild) R.style.DrawerRootTheme else R.style.DrawerLeafTheme)
    }
}

/*
 * Binds a contact folder node into a drawer row. It shows the folder name, shows a bottom divider
 * for depth-2 or external folders, and applies a selected or unselected style.
 */
package app.contacts.detail

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding.ItemRowBinding
import app.ui.base.TreeNodeViewHolder
import app.util.setVisible
import com.dallanor.aeolos.model.MpNode
import com.dallanor.aeolos.model.v2.contacts.MpContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos2.R

class ContactFolderViewHolder(
    parent: ViewGroup,
) : TreeNodeViewHolder<MpContactFolder, ItemRowBinding>(
    parent,
    R.layout.drawer_item_contacts
) {
    override fun bindData(data: MpNode<MpContactFolder>) {
        val folder = data.value
        with(binding) {
            // Either condition is enough: for example, an external folder at depth 1 still shows
            // the divider.
            val bottomDividerVisible = folder.depth == 2
                    || folder.folderType == MpContactFolderType.EXTERNAL
            bottomDivider.setVisible(bottomDividerVisible)
            titleText.text = folder.name
            applySelectedStyle(data.isSelected)
        }
    }

    private fun applySelectedStyle(selected: Boolean) {
        with(binding) {
            // Selected rows get the selected drawable and orange text. Unselected rows clear the
            // background with null and use dark primary text.
            val (background, textColor) = when {
                selected -> {
                    ContextCompat.getDrawable(context, R.drawable.bg_selected_item) to R.color.orange_h21
                }
                else -> null to R.color.text_dark_primary
            }
            // The selection background is set on topDivider, not on the row root.
            topDivider.background = background
            // textColor holds a color resource id, so it is resolved through getColor first.
            titleText.setTextColor(context.getColor(textColor))
        }
    }
}

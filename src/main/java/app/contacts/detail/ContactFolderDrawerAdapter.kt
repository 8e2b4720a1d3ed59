/*
 * Shows contact folders as a tree list in a drawer and hands the tapped folder to the menu
 * consumer as ContactsParams. Each row is bound by ContactFolderViewHolder. updateSelection marks
 * the row whose id matches the params' rowId and clears the old selection, refreshing only rows
 * whose state changed.
 */
package app.contacts.detail

import android.view.ViewGroup
import app.contacts.ui.ContactsParams
import app.ui.base.MenuConsumer
import app.ui.base.TreeListAdapter
import app.util.setOnSingleClickListener
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactFolder

class ContactFolderDrawerAdapter(
    private val selectDrawerMenu: MenuConsumer<ContactsParams>
) : TreeListAdapter<MpContactFolder, ContactFolderViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactFolderViewHolder {
        return ContactFolderViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ContactFolderViewHolder, position: Int) {
        holder.bindData(visibleNodes[position])
        holder.itemView.setOnSingleClickListener {
            val item = visibleNodes[position].value
            // The folder's raw type value is mapped to a system contact folder type through
            // fromType before the params are built.
            val folderType = MpSystemContactFolder.fromType(item.folderType.value)
            selectDrawerMenu.accept(ContactsParams(folderType, item.name, item.id))
        }
    }

    fun updateSelection(param: ContactsParams) {
        for ((i, item) in visibleNodes.withIndex()) {
            if (!item.isLeaf) {
                // Child nodes get their flag set with no notify call here; only rows in
                // visibleNodes are refreshed below.
                item.children.forEach { child ->
                    child.setSelected(child.value.id == param.rowId)
                }
            }
            if (item.value.id == param.rowId) {
                item.setSelected(true)
                notifyItemChanged(i)
            } else if (item.isSelected) {
                item.setSelected(false)
                notifyItemChanged(i)
            }
        }
    }
}

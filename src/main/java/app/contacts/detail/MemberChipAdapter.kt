/*
 * Shows group member chips in a plain list, using one holder type inflated from
 * item_contacts_group_member and bound through data binding.
 */
package app.contacts.detail

import android.view.ViewGroup
import app.databinding.ItemContactsGroupMemberBinding
import app.ui.base.BaseListAdapter
import app.ui.base.BindingViewHolder
import app.util.joinPositionDepartment
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos2.R
import contacts.item.ProfileBindItem

class MemberChipAdapter :
  BaseListAdapter<MpContactChip, MemberChipAdapter.MemberChipViewHolder>() {

  override fun createItemViewHolder(parent: ViewGroup, viewType: Int): MemberChipViewHolder {
    return MemberChipViewHolder(parent)
  }

  inner class MemberChipViewHolder(
    parent: ViewGroup,
  ) : BindingViewHolder<MpContactChip, ItemContactsGroupMemberBinding>(
    parent = parent,
    resId = R.layout.item_contacts_group_member
  ) {
    /**
     * Sets both binding variables, building the view model from the chip with
     * ProfileBindItem.factory. It then fills textView with the chip's position and department,
     * joined by joinPositionDepartment.
     */
    override fun bindData(data: MpContactChip) {
      binding.contactChip = data
      binding.contactViewModel = ProfileBindItem.factory.create(data)
      binding.textView.text =
        joinPositionDepartment(data.mapped.position, data.mapped.department)
    }
  }
}

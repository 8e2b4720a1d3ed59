/*
 * Shows a replaceable list of contact chips in a RecyclerView and binds each one to a detail
 * layout with its avatar and its position and department label. Tapping any row's avatar calls the
 * delete callback given at construction.
 */
package app.chips

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContactChipDetailBinding
import app.ui.base.BindingViewHolder
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos2.R
import contacts.item.ProfileBindItem
import app.util.joinPositionDepartment

/**
 * showDeleteButton sets every row's selected state. onDelete fires from any row's avatar tap and
 * gets no chip argument, so it cannot tell which row was tapped.
 */
class ChipAdapter(private val showDeleteButton: Boolean, private val onDelete: () -> Unit) :
    RecyclerView.Adapter<ChipAdapter.ChipViewHolder>() {
    private var chips: List<MpContactChip> = emptyList()

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        holder.bindData(chips[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        return ChipViewHolder(parent)
    }

    /**
     * Swaps in the whole list and redraws every row. The given list reference is stored as is, not
     * copied.
     */
    fun setChips(chips: List<MpContactChip>) {
        this.chips = chips
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return chips.size
    }

    inner class ChipViewHolder(parent: ViewGroup) :
        BindingViewHolder<MpContactChip, ContactChipDetailBinding>(parent, R.layout.item_chip_detail) {

        override fun bindData(data: MpContactChip) {
            binding.setContact(data)
            // Rows whose address is valid are shown expanded.
            binding.setExpanded(data.isValidAddress)
            binding.setSelected(showDeleteButton)
            binding.setPresenter(ProfileBindItem.fromChip(data))
            binding.setLabel(joinPositionDepartment(data.mapped.position, data.mapped.department))

            binding.ivProfile.setOnClickListener {
                onDelete.invoke()
            }
        }
    }
}

/*
 * RecyclerView adapter that lists sender strings and highlights the one equal to the current item
 * with a visible icon and an orange tint; other rows get a white tint. A tap passes the list type
 * and sender to onSelect but leaves the highlight as it is. The owner has to call setCurrentItem,
 * which rebinds every row.
 */
package app.main

import android.content.Context
import android.graphics.PorterDuff
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.compose2.ChoiceSenderDialog
import app.databinding.IconTextItemBinding
import app.ui.base.BindingViewHolder
import app.view.setBackgroundTint
import app.util.setVisible
import com.dallanor.aeolos2.R

class SenderListAdapter(
    private val context: Context,
    private val type: ChoiceSenderDialog.SenderListType,
    currItem: String,
    private val senders: List<String>,
    private val onSelect: (ChoiceSenderDialog.SenderListType, String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var currentItem = currItem
    override fun getItemCount(): Int {
        return senders.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // onCreateViewHolder only ever creates SenderViewHolder, so this branch handles every row.
        when (holder) {
            is SenderViewHolder ->
                holder.bindData(senders[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SenderViewHolder {
        return SenderViewHolder(parent)
    }

    inner class SenderViewHolder(parent: ViewGroup):
        BindingViewHolder<String, IconTextItemBinding>(parent, R.layout.item_compose_senders) {
        override fun bindData(sender: String) {
            binding.label.text = sender

            // Strings are compared by value, so every duplicate entry equal to the current item is
            // highlighted.
            val condition = sender == getCurrentItem()
            val (isSelected, color) = if (condition)
                true to R.color.orange_h37
            else false to R.color.material_white

            binding.icon.setVisible(isSelected)
            // Background, tint mode and tint are set again on every bind, because a recycled
            // holder may still show the previous row's tint.
            binding.container.setBackgroundResource(R.drawable.bg_corner_radius)
            binding.container.setBackgroundTintMode(PorterDuff.Mode.ADD)
            binding.container.setBackgroundTint(context.getColor(color))
            binding.container.setOnClickListener {
                onSelect(type, sender)
            }
        }
    }

    fun getCurrentItem(): String {
        return currentItem
    }

    fun setCurrentItem(item: String) {
        currentItem = item
        // All rows are redrawn, since both the old and the new selected row change appearance.
        notifyDataSetChanged()
    }

}

/*
 * Shows the inspector list through an AsyncListDiffer. submitList hands the new list to the
 * differ, which compares it with the current one off the main thread and then applies the row
 * changes. Entries count as the same when their users are equal and as unchanged when the whole
 * entries are equal by ==. Each row gets a bind item built from the entry plus a subtitle styled
 * with the user's position and department.
 */
package app.eas.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextBinding
import app.inspector.EasInspectorBindItem
import app.inspector.EasInspectorItem
import app.ui.base.BindingViewHolder
import app.util.styledPositionText
import com.dallanor.aeolos2.R

class InspectorAdapter() : RecyclerView.Adapter<InspectorAdapter.InspectorViewHolder>() {
    /**
     * currentList, which onBindViewHolder and getItemCount read, changes only after a submitted
     * diff has been applied.
     */
    private val differ: AsyncListDiffer<EasInspectorItem> = AsyncListDiffer(this, diffCallback)

    override fun onBindViewHolder(holder: InspectorViewHolder, position: Int) {
            holder.bindData(differ.currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InspectorViewHolder {
        return InspectorViewHolder(parent)
    }

    fun submitList(item: List<EasInspectorItem>) {
        differ.submitList(item)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    class InspectorViewHolder(parent: ViewGroup) :
        BindingViewHolder<EasInspectorItem, ImageTextBinding>(
            parent, R.layout.item_eas_inspector
        ) {
        override fun bindData(data: EasInspectorItem) {
            // The binding receives an EasInspectorBindItem built from the entry and the row's
            // context.
            binding.setItem(EasInspectorBindItem.create(binding.root.context, data))
            // The subtitle is the user's name styled with their position and department name.
            binding.subtitleText.text = data.user.name.styledPositionText(
                binding.root.context,
                data.user.position,
                data.user.departmentName,
                14,
                10
            )
        }

    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<EasInspectorItem>() {
            override fun areItemsTheSame(oldItem: EasInspectorItem, newItem: EasInspectorItem): Boolean {
                // Matching by user lets a row keep its identity when other fields of the entry
                // change.
                return oldItem.user == newItem.user
            }

            override fun areContentsTheSame(oldItem: EasInspectorItem, newItem: EasInspectorItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}

/*
 * Shows open-source entries as rows with a name and a description that a tap expands or collapses.
 * Each holder's bind sets the description visibility and arrow angle straight from the entry's
 * isExpanded flag. The click handler animates the change and then flips that flag on the shared
 * entry, so later rebinds keep the state.
 */
package app.licenses

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.databinding.OpenSourceItemBinding
import app.ui.base.BaseListAdapter
import app.ui.base.BindingViewHolder
import app.util.setVisible
import com.dallanor.aeolos2.R

class LicenseListAdapter(licenseList: List<OpenSourceDto>)
    : BaseListAdapter<OpenSourceDto, LicenseListAdapter.ViewHolder>() {

    init {
        setItems(licenseList)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup)
        : BindingViewHolder<OpenSourceDto, OpenSourceItemBinding>(parent, R.layout.item_open_source_license) {

        private fun rotateArrow(arrow: View, isExpanded: Boolean): Boolean {
            return if (isExpanded) {
                arrow.animate().setDuration(200).rotation(180f)
                true
            } else {
                arrow.animate().setDuration(200).rotation(0f)
                false
            }
        }

        private fun updateExpansion(expanded: Boolean, arrow: ImageView, content: View) {
            rotateArrow(arrow, expanded)
            content.setVisible(expanded)
        }

        override fun bindData(data: OpenSourceDto) {
            binding.nameView.text = data.name
            binding.tvDescription.text = data.description

            binding.tvDescription.setVisible(data.isExpanded)
            // Set without animation, since a recycled view may still hold another entry's angle.
            binding.ivExpand.rotation = if (data.isExpanded) 180f else 0f

            binding.rootLayout.setOnClickListener {
                // Passes the negated flag before flipping it, e.g. false sends true: the arrow
                // turns to 180 and the description shows.
                updateExpansion(!data.isExpanded, binding.ivExpand, binding.tvDescription)
                data.isExpanded = !data.isExpanded
            }
        }
    }
}

/*
 * Shows a single header row built from a pair of strings and runs the emptyFunc callback when its
 * text is tapped. submitHeaderData replaces the adapter's list with just that pair, and the holder
 * binds itself and the pair into the layout.
 */
package inbox

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.databinding.SummaryBinding
import app.ui.UiHelper
import app.ui.base.BaseListAdapter
import app.ui.base.BindingViewHolder
import com.dallanor.aeolos2.R

class HeaderAdapter(val emptyFunc: () -> Unit) :
    BaseListAdapter<Pair<String, String>, HeaderAdapter.HeaderViewHolder>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        return HeaderViewHolder(parent)
    }

    fun submitHeaderData(data: Pair<String, String>) {
        setItems(listOf(data))
    }

    inner class HeaderViewHolder(parent: ViewGroup) :
        BindingViewHolder<Pair<String, String>, ViewDataBinding>(parent, R.layout.snippet_item_header) {

        @Suppress("UNUSED_PARAMETER")
        private fun onHeaderClick(adapter: HeaderAdapter, view: View) {
            adapter.emptyFunc()
        }

        override fun bindData(data: Pair<String, String>) {
            val binding = binding as SummaryBinding
            binding.item = this
            binding.entry = data
            // The listener is set again on every bind. It ignores the view and only calls
            // emptyFunc.
            binding.text.setOnClickListener { view -> onHeaderClick(this@HeaderAdapter, view) }
        }

        fun formatDays(data: Pair<String, String>): CharSequence {
            // data.first fills the days string, which then fills the placeholder in data.second.
            // Only the days part is colored with the error color.
            val days = String.format(context.resources.getString(R.string.snippet_days), data.first)
            val text = String.format(data.second, days)
            return UiHelper.highlightKeyword(context, days, text, highlightColorRes = R.color.status_error_600)
        }
    }
}

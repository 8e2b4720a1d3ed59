/*
 * getView fills each row from items through the label and onClick lambdas; setItems swaps the
 * whole list and redraws every row.
 */
package history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.databinding.ListHistoryItemBinding

/**
 * ListView adapter over history rows (list_history_item): each row shows label(item) and reports
 * a click on it to onClick.
 */
class HistoryAdapter<T>(
    private val label: (View, T) -> CharSequence,
    private val onClick: (T) -> Unit
) : BaseAdapter() {

    var items: List<T> = emptyList()
        private set

    fun setItems(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T = items[position]

    /**
     * The id is the position, so it changes whenever the list does.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The binding is kept in the row's tag, so a recycled convertView is rebound without
        // inflating again.
        val binding = convertView?.tag as? ListHistoryItemBinding
            ?: ListHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .also { it.root.tag = it }
        val item = getItem(position)
        binding.tvHistoryTitle.text = label(binding.root, item)
        // The listener captures this row's item and replaces the one a recycled view had.
        binding.root.setOnClickListener { onClick(item) }
        return binding.root
    }
}

/*
 * DiffUtil callback over two list snapshots that uses equals for both item identity and contents.
 * An item that changes value therefore shows as a removal plus an insertion, never as an in-place
 * change; e.g. old [a, b] and new [a, b2] dispatch a removal and an insertion at position 1.
 */
package app.ui.base

import androidx.recyclerview.widget.DiffUtil

class DiffCallback<D: Any>(
    private val oldList: List<D>,
    private val newList: List<D>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}

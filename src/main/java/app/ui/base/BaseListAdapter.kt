/*
 * Base RecyclerView adapter that keeps its data in the items list and lets subclasses create
 * holders. Each bind hands the item at that position to holder.bindData, and each recycle calls
 * holder.onDetach first. setItems replaces the contents and then either dispatches a computed diff
 * or a full refresh.
 */
package app.ui.base

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<D: Any, VH : BindingViewHolder<D, *>> : RecyclerView.Adapter<VH>() {
    @get:JvmName("itemsValue")
    protected val items = mutableListOf<D>()

    open fun getItem(position: Int) = items[position]

    protected fun getItems() = items

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH

    /**
     * Gives the holder a hook before its view is reused for another position.
     */
    override fun onViewRecycled(holder: VH) {
        holder.onDetach()
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bindData(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return createItemViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    open fun setItems(items: List<D>, useDiff: Boolean = false) {
        // Keep the previous items so the diff compares old against new.
        val oldItems = this.items.toList()
        this.items.clear()
        this.items.addAll(items)

        if (useDiff) {
            val diffCallback = DiffCallback(oldItems, items)
            // Runs on the calling thread; DiffCallback compares with equals, so old [a, b] and new
            // [a, c, b] dispatch one insertion at position 1.
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            diffResult.dispatchUpdatesTo(this)
        } else {
            this.notifyDataSetChanged()
        }
    }
}

package com.dallanor.aeolos.ui.picker

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A wheel that shows the items of an [ItemAdapter] and reports the centred one as its
 * [selectedIndex]. Listeners hear the scroll state, each new selection (with the one before it)
 * and, while the wheel is dragged, the item passing the centre.
 */
open class WheelAdapterBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WheelPickerView(context, attrs, defStyleAttr) {

    interface WheelPickerListener {
        fun onWheelStateChanged(state: Int)
        fun onWheelValueChanged(picker: WheelAdapterBase, oldVal: Int)
        fun onWheelDragged(value: Int)
    }

    /** Binds one item of the wheel. */
    abstract class ItemViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(data: T, position: Int)
    }

    /** Holds the wheel's items; setItems replaces them all. */
    abstract class ItemAdapter<T, VH : ItemViewHolder<T>> : RecyclerView.Adapter<VH>() {
        private val items = ArrayList<T>()

        fun setItems(newItems: List<T>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        fun getItem(position: Int): T = items[position]

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(items[position], position)
        }
    }

    /** Wraps around at the ends; kept for the pickers, which set it, the wheel itself stops at the ends. */
    var circular: Boolean = false

    private var pickerListener: WheelPickerListener? = null
    private var lastSelected = NO_POSITION

    /** Index of the centred item; setting it scrolls that item to the centre. */
    var selectedIndex: Int
        get() = if (currentPosition == NO_POSITION) 0 else currentPosition
        set(value) {
            val count = adapter?.itemCount ?: 0
            if (count == 0) return
            scrollToPositionWhenLaid(value.coerceIn(0, count - 1))
        }

    init {
        setWheelListener(object : PositionListener {
            override fun onPositionChanged(position: Int) {
                val old = lastSelected
                lastSelected = position
                if (isHapticFeedbackEnabled) {
                    performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
                pickerListener?.onWheelValueChanged(this@WheelAdapterBase, old)
            }
        })
    }

    fun setWheelListener(listener: WheelPickerListener) {
        pickerListener = listener
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        pickerListener?.onWheelStateChanged(state)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        if (scrollState == SCROLL_STATE_DRAGGING) {
            pickerListener?.onWheelDragged(currentPosition)
        }
    }
}

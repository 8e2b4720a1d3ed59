/*
 * Gives the first item extra space above it and the last item extra space below it, so either end
 * item can reach the middle of the list. It also clears that item's margin on the padded side.
 */
package com.dallanor.aeolos.ui.picker

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the first and last items so that they can be scrolled to the vertical center.
 */
class CenteringItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // With a 600 px parent and items 100 px tall, padding is 250, so the first item spans 250
        // to 350 and its midpoint lands on the parent's centre line at 300.
        val padding = (parent.height - view.layoutParams.height) / 2
        if (parent.getChildAdapterPosition(view) == 0) {
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            outRect.top = padding
        } else if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
            outRect.bottom = padding
        }
    }
}

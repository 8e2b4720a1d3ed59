package com.dallanor.aeolos.ui.picker

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

/**
 * Snaps only while the list is away from both of its ends.
 */
class WheelSnapHelper : LinearSnapHelper() {

    /**
     * True only when the first fully visible item is not the first one and the last fully visible
     * item is not the last one.
     */
    private fun isNotAtEdge(linearLayoutManager: LinearLayoutManager): Boolean =
        linearLayoutManager.let {
            it.findFirstCompletelyVisibleItemPosition() != 0 && it.findLastCompletelyVisibleItemPosition() != it.itemCount - 1
        }

    /**
     * Returns null at either edge, so no snap target is offered there.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? =
        if ((layoutManager as? LinearLayoutManager)?.let(::isNotAtEdge) == true)
            super.findSnapView(layoutManager)
        else null
}

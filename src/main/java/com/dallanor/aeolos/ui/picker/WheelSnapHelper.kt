package com.dallanor.aeolos.ui.picker

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.r_2

/**
 * Snaps only while the list is away from both of its ends.
 */
class WheelSnapHelper : r_2() {

    /**
     * True only when e2() is not 0 and j2() is not j0() - 1.
     */
    private fun isNotAtEdge(linearLayoutManager: LinearLayoutManager): Boolean =
        linearLayoutManager.let {
            it.e2() != 0 && it.j2() != it.j0() - 1
        }

    /**
     * Returns null at either edge, so no snap target is offered there.
     */
    override fun h(layoutManager: RecyclerView.LayoutManager?): View? =
        if ((layoutManager as? LinearLayoutManager)?.let(::isNotAtEdge) == true)
            super.h(layoutManager)
        else null
}

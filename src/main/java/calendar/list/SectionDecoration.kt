/*
 * Reports, on every draw pass of the RecyclerView, the adapter position of its first attached
 * child to a SectionCallback, letting the host refresh a sticky header. It draws nothing itself
 * and returns early when there are no children or the child has no adapter position.
 */
package calendar.list

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

class SectionDecoration(
    private val callback: SectionCallback
) : RecyclerView.ItemDecoration() {
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val childAt = parent.getChildAt(0) ?: return
        val childAdapterPosition = parent.getChildAdapterPosition(childAt)

        if (childAdapterPosition == RecyclerView.NO_POSITION) return

        callback.onSectionVisible(childAdapterPosition)
    }

    interface SectionCallback {
        fun onSectionVisible(position: Int)
    }
}

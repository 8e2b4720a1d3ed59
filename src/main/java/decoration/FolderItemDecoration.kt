package decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dallanor.aeolos2.R

/**
 * Divider for the folder lists of the side drawers: a thin line above every item whose view type
 * differs from the item before it, so each group (view types, personal folders, shared folders)
 * starts under a line. The first item gets none.
 */
class FolderItemDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    private fun startsGroup(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter ?: return false
        if (position <= 0 || position >= adapter.itemCount) return false
        return adapter.getItemViewType(position) != adapter.getItemViewType(position - 1)
    }

    private fun lineHeight(parent: RecyclerView): Int =
        maxOf(1, (parent.resources.displayMetrics.density + 0.5f).toInt())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, if (startsGroup(parent, view)) lineHeight(parent) else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = ContextCompat.getColor(parent.context, R.color.cool_gray_100)
        val height = lineHeight(parent)
        val start = parent.paddingStart.toFloat()
        val end = (parent.width - parent.paddingEnd).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!startsGroup(parent, child)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            val bottom = (child.top - params.topMargin).toFloat()
            c.drawRect(start, bottom - height, end, bottom, paint)
        }
    }
}

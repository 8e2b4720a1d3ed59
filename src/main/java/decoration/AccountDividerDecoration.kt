/*
 * Draws a thin line below each RecyclerView row except the last. getItemOffsets reserves the
 * line's height under each such row, and onDraw paints a rectangle of that height into the gap.
 * Both use hasDivider and lineHeight, so the reserved space and the drawn line always agree.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dallanor.aeolos2.R

/**
 * Divider of the contact folder drawer: a thin line under every folder row but the last.
 */
class AccountDividerDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: return false
        return position != RecyclerView.NO_POSITION && position < count - 1
    }

    /**
     * One density-independent pixel, rounded and at least 1. For example, density 2.625 gives
     * 3.125, which truncates to 3.
     */
    private fun lineHeight(parent: RecyclerView): Int =
        maxOf(1, (parent.resources.displayMetrics.density + 0.5f).toInt())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(parent, view)) lineHeight(parent) else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = ContextCompat.getColor(parent.context, R.color.cool_gray_100)
        val height = lineHeight(parent)
        val start = parent.paddingStart.toFloat()
        val end = (parent.width - parent.paddingEnd).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Adding translationY makes the line move with its row during item animations.
            val top = child.bottom + params.bottomMargin + child.translationY
            c.drawRect(start, top, end, top + height, paint)
        }
    }
}

/*
 * Paints a filled rectangle of the given height and color under each visible row except the last.
 * It spans the list width minus the horizontal padding and the extra padding on both sides, and
 * nothing is drawn while item animations run.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

class ListDividerDecoration(private val height: Float, private val padding: Float, private val color: Int) : RecyclerView.ItemDecoration() {

    private val paint: Paint = Paint()

    init {
        paint.color = color
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // 애니메이션 중일 때는 divider를 그리지 않고 바로 종료
        if (parent.itemAnimator != null && parent.itemAnimator!!.isRunning) {
            return
        }

        val start = parent.paddingStart + padding
        val end = (parent.width - parent.paddingEnd - padding)
        val childCount = parent.childCount
        for (i in 0 until childCount) {

            // 마지막 아이템을 제외하고 divider를 적용
            if (i == childCount - 1) {
                // This is the last attached child, not the last adapter item, so the bottom
                // visible row of a scrolled list also gets no divider.
                continue
            }

            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Example: a bottom of 200, a margin of 8 and a height of 2 fill y from 208 to 210.
            val top = child.bottom + params.bottomMargin
            val bottom = (top + height)
            c.drawRect(start.toFloat(), top.toFloat(), end, bottom, paint)
        }
    }
}

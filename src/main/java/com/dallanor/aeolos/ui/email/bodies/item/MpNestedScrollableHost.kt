package com.dallanor.aeolos.ui.email.bodies.item

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/*
 * 둘 이상의 스크롤 가능한 요소가 겹치는 레이아웃에서 자식과 부모 간의 터치 이벤트를 분리합니다.
 */
class MpNestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Read once at construction; the slop is already scaled to the screen density.
     */
    private var touchSlop = 0
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Only the first child is checked; with no children this is null and every scroll check is
     * false.
     */
    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Nearest ViewPager2 ancestor, searched upward from the direct parent; if none exists, touch
     * handling is skipped.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null) {
                if (v is ViewPager2) {
                    return v
                }
                v = v.parent as? View
            }
            return null
        }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        return when (orientation) {
            // canScroll takes the negated sign: a finger moving right (delta > 0) asks whether the
            // content can scroll left (-1).
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(-delta.sign.toInt()) == true
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(-delta.sign.toInt()) == true
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleParentIntercept(event: MotionEvent) {
        val parentViewPager = parentViewPager ?: return
        val orientation = parentViewPager.orientation

        // 자식이 어느 방향으로도 스크롤할 수 없으면 ViewPager2가 이벤트를 처리하도록 둡니다.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }
        // Only DOWN records the start point, so dx and dy are measured from there, not from the
        // previous MOVE.
        if (event.action == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.x
            lastTouchY = event.y
            // 우선 부모가 터치를 가로채지 못하도록 합니다.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            val dx = event.x - lastTouchX
            val dy = event.y - lastTouchY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // ViewPager2 방향의 이동량은 절반으로 보고, 터치 슬롭을 넘으면 누가 처리할지 정합니다.
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            // Example with a horizontal pager: dx 40 and dy 30 give 20 and 30, so the gesture
            // counts as vertical.
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // 제스처가 ViewPager2와 수직 방향이면 부모가 가로채도록 허용합니다.
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // 제스처가 ViewPager2와 같은 방향이면 자식이 더 스크롤할 수 있는지 확인합니다.
                    if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                        // 자식이 더 멀리 스크롤할 수 있음
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // 자식이 더 멀리 스크롤할 수 없는 경우 ViewPager2가 처리하도록 합니다.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    /**
     * Only adjusts the parent's intercept flag; the intercept decision itself is left to
     * FrameLayout.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }
}

package com.dallanor.aeolos.ui.calendar.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * Vertical scroll container of the calendar screens whose scrolling can be switched off: with
 * setScrollable(false) touches no longer scroll it (the content below a collapsed month header,
 * the month view) while its children still get their clicks. Scrolling from code still works.
 */
class MpScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var scrollEnabled = true

    fun setScrollable(scrollable: Boolean) {
        scrollEnabled = scrollable
    }

    fun isScrollable(): Boolean = scrollEnabled

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        scrollEnabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        scrollEnabled && super.onTouchEvent(ev)
}

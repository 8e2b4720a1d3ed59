package com.dallanor.aeolos.ui.contacts.fastscroller

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.common.enums.ListStyle

/**
 * A RecyclerView with a FastScroller: a draggable thumb on the right edge that shows the section
 * title of the adapter (a FastScroller.SectionTitleProvider) while it is dragged.
 */
class FastScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val fastScroller = FastScroller(this)

    init {
        setWillNotDraw(false)
    }

    /** Shows the fast scroller only for a style that uses it (BASIC; FILTERED has its text box). */
    fun setListStyle(style: ListStyle) {
        fastScroller.isEnabled = style.isUseScroller
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        fastScroller.draw(canvas)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN && fastScroller.onTouchEvent(e)) {
            return true
        }
        return super.onInterceptTouchEvent(e)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (fastScroller.isDragging || e.actionMasked == MotionEvent.ACTION_DOWN) {
            if (fastScroller.onTouchEvent(e)) return true
        }
        return super.onTouchEvent(e)
    }
}

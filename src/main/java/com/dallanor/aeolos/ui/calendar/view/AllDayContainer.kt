package com.dallanor.aeolos.ui.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import util.dpToPx

/**
 * Holds the all-day strip of the day and week views. FIXED shows every row; COLLAPSED (more rows
 * than fit) caps the height at MAX_FIXED_ROWS rows, and a tap toggles between the capped and the
 * full height.
 */
class AllDayContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Mode { FIXED, COLLAPSED }

    companion object {
        const val MAX_FIXED_ROWS = 3
    }

    /** Shows or hides the strip's content; the strip view hands in its own. */
    var setVisible: (Boolean) -> Unit = { visible -> visibility = if (visible) VISIBLE else GONE }

    private var mode = Mode.FIXED
    private var expanded = false
    private val rowHeight = AllDayEventsView.ROW_HEIGHT_DP.dpToPx()

    init {
        setOnClickListener {
            if (mode == Mode.COLLAPSED) {
                expanded = !expanded
                requestLayout()
            }
        }
    }

    fun setMode(mode: Mode) {
        if (this.mode == mode) return
        this.mode = mode
        expanded = false
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mode == Mode.COLLAPSED && !expanded) {
            val capped = paddingTop + paddingBottom + rowHeight * MAX_FIXED_ROWS
            if (measuredHeight > capped) {
                setMeasuredDimension(measuredWidth, capped)
            }
        }
    }
}

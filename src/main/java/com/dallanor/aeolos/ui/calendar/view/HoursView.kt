/*
 * Draws hour labels down the right edge of a vertical time grid, for a range held as minutes of
 * the day in startTime and endTime. Text size, color and slot height come from styled attributes
 * read once in init. setTimeRange changes the range and asks for a new layout. onMeasure then
 * derives the height from the range and the slot height, and onDraw places each label on its slot
 * line.
 */
package com.dallanor.aeolos.ui.calendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.calendar6.CalendarHelper
import com.dallanor.aeolos2.R
import kotlin.math.max

class HoursView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.hoursViewStyle,
    defStyleRes: Int = R.style.Calendar_HoursViewStyle
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Minutes of the day; onDraw treats endTime as exclusive and walks from startTime in 10-minute
     * steps.
     */
    private var startTime = CalendarHelper.maxAlarmCount
    private var endTime = CalendarHelper.dayCount
    private var hourHeight: Float
    private var textSize: Int
    private var textColor: Int
    private lateinit var hourPaint: TextPaint
    private val textBounds = Rect()

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.HoursView,
            defStyleAttr,
            defStyleRes
        )
        // Height of one 10-minute slot
        hourHeight = a.getDimension(R.styleable.HoursView_calHourHeight, 0f) / 6
        textSize = a.getDimensionPixelSize(R.styleable.HoursView_calHoursTextSize, 0)
        textColor = a.getColor(R.styleable.HoursView_calHoursTextColor, Color.BLACK)
        hourPaint = TextPaint().apply {
            color = textColor
            isAntiAlias = true
            textSize = this@HoursView.textSize.toFloat()
            typeface = ResourcesCompat.getFont(context, R.font.spoqa_han_sans_neo_light)
        }

        a.recycle()
    }

    /**
     * A null argument keeps the current bound, so either end can change alone. requestLayout is
     * needed because the measured height depends on the range.
     */
    fun setTimeRange(startTime: Int?, endTime: Int?) {
        startTime?.let {
            this.startTime = it
        }
        endTime?.let {
            this.endTime = it
        }
        requestLayout()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return

        val topPadding = paddingTop
        val rightLoc = width - paddingEnd
        // idx counts 10-minute slots from startTime; a label is drawn only on whole hours, and the
        // hour at the very top (idx 0) gets none.
        for (i in startTime until endTime step 10) {
            val idx = (i - startTime) / 10
            if (i % 60 == 0 && idx != 0) {
                val time = i / 60

                // Example: i 780 gives time 13 and "1PM", 720 gives "12PM", and 1440 gives time
                // 24, so "12AM".
                val tStr = (if (time <= 12) time else (time - 12)).toString() +
                        if (time >= 12 && time != 24) "PM" else "AM"

                hourPaint.getTextBounds(tStr, 0, tStr.length, textBounds)
                // The label is right-aligned to the padded end edge, with its baseline half the
                // text height above the hour's slot line.
                canvas.drawText(
                    tStr,
                    rightLoc.toFloat() - textBounds.width(),
                    topPadding + hourHeight * idx - (textBounds.height() / 2),
                    hourPaint
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: with a 10px slot and range 480 to 1200, the height is 10 * 720 / 10 = 720px
        // plus padding; the width just follows the measure spec.
        val desiredHeight = paddingTop + paddingBottom + max(
            suggestedMinimumHeight,
            (hourHeight * (endTime - startTime) / 10).toInt()
        )

        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            desiredHeight
        )
    }
}

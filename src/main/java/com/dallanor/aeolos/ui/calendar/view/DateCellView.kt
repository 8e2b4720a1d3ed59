/*
 * Draws one calendar day cell on a canvas: the day-of-month number, an optional highlight behind
 * it and up to three colored event dots followed by a plus sign. Sizes come from the ItemViewStyle
 * attributes read once in init, and the two text paints are built at that time as well. onDraw
 * layers the today background, then the picked background, then the number, then the dots, so each
 * later step paints over the earlier ones. setEvents swaps the dot data and requests a redraw.
 * setListener makes a click report this cell's date.
 */
package com.dallanor.aeolos.ui.calendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.calendar6.CalendarDay
import app.calendar6.CalendarHelper
import com.dallanor.aeolos.AeolosBase
import app.calendar5.EventData
import com.dallanor.aeolos2.R
import kotlin.math.min
import app.util.DimenUtils

/**
 * The view is built on a ContextThemeWrapper for defStyleRes, so theme lookups inside it see that
 * style. Inflation from XML takes the (Context, AttributeSet) overload, so date, firstDayOfMonth
 * and pickDate keep their default values unless the cell is built in code.
 */
class DateCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.itemViewStyle,
    defStyleRes: Int = R.style.Calendar_ItemViewStyle,
    val date: CalendarDay = CalendarDay(),
    private val firstDayOfMonth: CalendarDay = CalendarDay(),
    private val pickDate: LiveData<Pair<CalendarDay, CalendarDay>> = MutableLiveData()
) : View(
    ContextThemeWrapper(context, defStyleRes), attrs, defStyleAttr
) {

    private val styleAttr = defStyleAttr
    private val styleRes = defStyleRes

    private var itemWidth: Float = 0f
    private var itemHeight: Float = 0f

    private lateinit var pickedPaint: TextPaint
    private lateinit var basePaint: TextPaint

    private val bounds = Rect()
    private var paint = Paint()
    private val dotPaint = Paint()

    /**
     * setEvents replaces this list as a whole. While it is empty, drawEventDots draws nothing.
     */
    private var events: List<EventData> = mutableListOf()

    private var dotRadius: Float = 0f
    private var dotSpacing: Float = 0f
    private var dotOffset: Float = 0f

    private val pickedBackground: Drawable
    private val pickedRightBackground: Drawable

    /**
     * Each dimension defaults to 0 when the style omits it, which makes the dots and the picked
     * backgrounds zero-sized. The paints are built here, after the constructor properties are set,
     * because basePaint's color depends on date and firstDayOfMonth.
     */
    init {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.ItemViewStyle, defStyleAttr, styleRes)
        itemWidth =
            attributes.getDimension(R.styleable.ItemViewStyle_calItemWidth, 0f)
        itemHeight =
            attributes.getDimension(R.styleable.ItemViewStyle_calItemHeight, 0f)
        dotRadius =
            attributes.getDimension(R.styleable.ItemViewStyle_calDotRadius, 0f)
        dotSpacing =
            attributes.getDimension(R.styleable.ItemViewStyle_calDotSpacing, 0f)
        dotOffset =
            attributes.getDimension(R.styleable.ItemViewStyle_calDotOffset, 0f)
        setTextPaint(
            attributes.getDimensionPixelSize(
                R.styleable.ItemViewStyle_calDateTextSize,
                0
            ).toFloat()
        )
        // The TypedArray is recycled only after every read above is done.
        attributes.recycle()

        // Both drawables are required. A missing resource throws here through !! instead of
        // failing later in onDraw.
        pickedBackground =
            ResourcesCompat.getDrawable(context.resources, R.drawable.bg_pick_date_orange, null)!!
        pickedRightBackground =
            ResourcesCompat.getDrawable(context.resources, R.drawable.bg_pick_date_right_orange, null)!!

    }

    private fun drawDate(canvas: Canvas) {
        // When pickDate holds no value, the fallback is date itself. The equality then holds, so
        // only the isSameCalendarDay check with firstDayOfMonth decides whether the white picked
        // paint is used.
        val tmpPick = pickDate.value?.second ?: date
        paint =
            if (tmpPick == date && CalendarHelper.isSameCalendarDay(
                    firstDayOfMonth,
                    tmpPick
                )
            ) {
                pickedPaint
            } else {
                basePaint
            }

        val text = date.dateTime.dayOfMonth.toString()
        paint.getTextBounds(text, 0, text.length, bounds)

        // Centers the digits by their measured bounds. x moves left by half the text width and 2
        // more pixels, and y puts the baseline half the text height below the middle, raised by
        // 3dp. For a 40 px wide cell and 10 px wide text, x = 20 - 5 - 2 = 13.
        val x = (width / 2 - bounds.width() / 2).toFloat() - 2
        val y = (height / 2 + bounds.height() / 2).toFloat() - DimenUtils.dp(3)

        canvas.drawText(text, x, y, paint)
    }

    private fun drawEventDots(canvas: Canvas) {
        if (events.isEmpty()) return
        // At most four slots are used. Three get colored dots and the fourth becomes a plus sign,
        // so four or more events all show three dots and the sign.
        val dotCount = min(events.size, 4)
        val centerX = width / 2
        val centerY = height - dotRadius - DimenUtils.dp(8)
        val spacing = dotSpacing + dotRadius * 2

        // Starts left of center by half the row length so the slots end up centered. With
        // dotRadius 3 and dotSpacing 4, spacing is 10, and three slots sit at centerX - 10,
        // centerX and centerX + 10.
        var cx = centerX - (dotCount - 1) * spacing / 2
        for (i in 0 until dotCount) {
            if (i != 3) {
                dotPaint.color = events[i].color
                // Setting the color also resets alpha, so the dimming to 50 has to follow it for
                // every dot.
                if (!CalendarHelper.isSameCalendarDay(firstDayOfMonth, date)) {
                    dotPaint.alpha = 50
                }
                canvas.drawCircle(cx, centerY, dotRadius, dotPaint)
                cx += spacing
            } else {
                // The fourth slot shows a plus sign instead of a dot
                dotPaint.color = context.resources.getColor(R.color.chocolate_700, null)
                // The plus strokes are 0.56dp thick, converted with the application context's
                // display metrics rather than this view's.
                dotPaint.strokeWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0.56f,
                    AeolosBase.holder.appContext.resources.displayMetrics
                )

                if (!CalendarHelper.isSameCalendarDay(firstDayOfMonth, date)) {
                    dotPaint.alpha = 50
                }

                // Two strokes of length 2 * dotRadius, centered on the slot, form the plus. The
                // break ends the loop because no slot follows it.
                canvas.drawLine(cx - dotRadius, centerY, cx + dotRadius, centerY, dotPaint)
                canvas.drawLine(cx, centerY - dotRadius, cx, centerY + dotRadius, dotPaint)
                break
            }
        }
    }

    private fun drawPickedBackground(canvas: Canvas) {
        // The box is itemWidth by itemHeight, centered horizontally and placed 9dp from the top
        // whatever the view height.
        val left = (width / 2 - itemWidth / 2).toInt()
        val top = DimenUtils.dp(9)
        val right = (left + itemWidth).toInt()
        val bottom = (top + itemHeight).toInt()
        pickedBackground.setBounds(
            left,
            top, right, bottom
        )
        pickedBackground.draw(canvas)
    }

    /**
     * Uses the same geometry as drawPickedBackground with the other drawable. onDraw calls it for
     * today's cell.
     */
    private fun drawPickedRightBackground(canvas: Canvas) {
        val left = (width / 2 - itemWidth / 2).toInt()
        val top = DimenUtils.dp(9)
        val right = (left + itemWidth).toInt()
        val bottom = (top + itemHeight).toInt()
        pickedRightBackground.setBounds(
            left,
            top, right, bottom
        )
        pickedRightBackground.draw(canvas)

    }

    private fun setTextPaint(textSize: Float) {
        // Both paints share the size and the font and differ only in color, with white for the
        // picked state.
        pickedPaint = TextPaint().also {
            it.isAntiAlias = true
            it.textSize = textSize
            it.typeface = ResourcesCompat.getFont(context, R.font.spoqa_han_sans_neo_medium)
            it.color = Color.WHITE
        }
        basePaint = TextPaint().also {
            it.isAntiAlias = true
            it.textSize = textSize
            it.typeface = ResourcesCompat.getFont(context, R.font.spoqa_han_sans_neo_medium)
            // The color is picked only here, so a cell whose isSameCalendarDay check with
            // firstDayOfMonth fails keeps chocolate_200 for its whole life.
            it.color = if (CalendarHelper.isSameCalendarDay(date, firstDayOfMonth)) {
                context.resources.getColor(R.color.chocolate_700, null)
            } else {
                context.resources.getColor(R.color.chocolate_200, null)
            }
        }
    }

    fun setEvents(events: List<EventData>) {
        this.events = events
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return

        // Today's background is drawn first, so a picked background on the same cell covers it.
        if (date.dateTime == CalendarHelper.today) {
            drawPickedRightBackground(canvas)
        }

        val tmpPick = pickDate.value?.second ?: date
        if (tmpPick == date && CalendarHelper.isSameCalendarDay(
                firstDayOfMonth, tmpPick
            )
        ) {
            drawPickedBackground(canvas)
        }


        drawDate(canvas)
        drawEventDots(canvas)
    }

    fun setListener(listener: CalendarView.DateClickListener) {
        // Each click reports this cell's date. Calling this again replaces the previous listener.
        setOnClickListener { listener.onDateClick(date) }
    }
}

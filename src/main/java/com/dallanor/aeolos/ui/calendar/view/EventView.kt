/*
 * Renders one calendar event as a text view whose background and text are both painted by hand.
 * Assigning event goes through EventChangeObserver, which rebuilds the colored background in
 * updateBackground. The init block makes the same call once, because the delegate does not report
 * its initial value. onDraw skips the superclass drawing and paints the title, a strike line for
 * completed events and, in the daily layout, a location line with an icon, choosing what fits by
 * the view's height and display type. The paints are built in init from the EventView style
 * attributes.
 */
package com.dallanor.aeolos.ui.calendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.calendar6.CalendarDisplayType
import app.calendar5.EventData
import com.dallanor.aeolos2.R
import kotlin.math.roundToInt
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.util.DimenUtils

/**
 * parallelCount and viewType are fixed at construction. onDraw reads them to decide whether any
 * text is drawn at all.
 */
class EventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.eventViewStyle,
    defStyleRes: Int = R.style.Calendar_EventViewStyle,
    event: EventData? = null,
    private val parallelCount: Int = 1,
    private val viewType: CalendarDisplayType = CalendarDisplayType.DAILY
) : AppCompatTextView(
    ContextThemeWrapper(context, defStyleRes), attrs, defStyleAttr
) {
    /**
     * The delegate is created before the init blocks run. Later assignments of a different value
     * rebuild the background.
     */
    var event by EventChangeObserver(event, this)

    /**
     * Read only in updateBackground, to borrow the corner radius of its second layer.
     */
    private val backgroundDrawable = ResourcesCompat.getDrawable(
        context.resources,
        R.drawable.bg_calendar_event,
        ContextThemeWrapper(context, defStyleRes).theme
    )

    // region attributes
    private val textBounds: Rect = Rect()

    /**
     * Sets the theme's selectableItemBackground as the foreground, so touch feedback is drawn over
     * the hand-painted content. Index 0 reads the only attribute requested.
     */
    init {
        context.obtainStyledAttributes(
            null, intArrayOf(android.R.attr.selectableItemBackground), 0, 0
        ).apply {
            foreground = getDrawable(0)
            recycle()
        }
    }

    private var eventColor: Int = 0
    private var titleSize: Float = 0f
    private var subtitleSize: Float = 0f
    private var lineSpacing: Float = 0f

    private val titlePaint: Paint
    private val titleTextPaint: TextPaint
    private val strikePaint: Paint

    private val subtitlePaint: Paint
    private val subtitleTextPaint: TextPaint

    init {
        context.obtainStyledAttributes(attrs, R.styleable.EventView, defStyleAttr, defStyleRes).apply {
            eventColor = getColor(R.styleable.EventView_calEventColor, Color.BLUE)
            titleSize = getDimension(R.styleable.EventView_calEventTitleSize, 0f)
            subtitleSize = getDimension(R.styleable.EventView_calEventSubtitleSize, 0f)
            lineSpacing = getDimension(R.styleable.EventView_calEventLineSpacing, 0f)

            recycle()
        }

        // Every paint takes currentTextColor as it is at this point, so a later setTextColor does
        // not reach the hand-drawn text.
        titlePaint = Paint().also {
            it.textSize = titleSize
            it.color = currentTextColor
            it.isAntiAlias = true
            it.typeface = ResourcesCompat.getFont(context, R.font.spoqa_han_sans_neo_medium)
        }
        // The TextPaint copies serve only TextUtils.ellipsize, which takes a TextPaint.
        titleTextPaint = TextPaint(titlePaint)

        strikePaint = Paint().also {
            it.color = currentTextColor
            it.strokeWidth = DimenUtils.dp(1).toFloat()
        }

        subtitlePaint = Paint().also {
            it.textSize = subtitleSize
            it.color = currentTextColor
            it.isAntiAlias = true
            it.typeface = ResourcesCompat.getFont(context, R.font.spoqa_han_sans_neo_regular)
        }
        subtitleTextPaint = TextPaint(subtitlePaint)

        // Needed because EventChangeObserver reacts only to later assignments.
        updateBackground(this.event)

    }
    // endregion attributes


    private fun darkenColor(color: Int, factor: Float = 0.85f): Int {
        // Scales each RGB channel by factor and keeps alpha. With the default 0.85, red 200, green
        // 100 and blue 50 become 170, 85 and 43, since 42.5 rounds up.
        val alpha = Color.alpha(color)
        val red = (Color.red(color) * factor).roundToInt()
        val green = (Color.green(color) * factor).roundToInt()
        val blue = (Color.blue(color) * factor).roundToInt()
        return Color.argb(alpha, maxOf(red, 0), maxOf(green, 0), maxOf(blue, 0))
    }

    class EventChangeObserver(
        initialValue: EventData?, private val view: EventView
    ) : ObservableProperty<EventData?>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: EventData?,
            newValue: EventData?
        ) {
            // The comparison uses equals, so assigning an equal event leaves the background as it
            // is.
            if (oldValue != newValue) view.updateBackground(newValue)
        }

    }

    private fun drawMultilineText(text: String, canvas: Canvas?) {
        val lines = text.split("\n")
        canvas?.let {
            lines.forEachIndexed { index, line ->
                val lineY = paddingTop + textBounds.height() + index * titleSize
                if (lineY >= it.height) return
                it.drawText(line, 0, line.length, paddingLeft.toFloat(), lineY, titlePaint)
            }
        }
    }

    private fun wrapText(text: String, paint: Paint): String {
        var start = 0
        val end = text.length
        val sb = StringBuilder()

        while (start < end) {
            val subSequence = text.substring(start, end)
            if (subSequence.isEmpty()) break
            // breakText counts how many characters fit in the full view width, so chunks can split
            // mid-word. If 10 characters fit a 25-character title, the result has three lines of
            // 10, 10 and 5 characters.
            val count = paint.breakText(text.substring(start, end), true, width.toFloat(), null)
            // A count of 0 would leave start unchanged, so the loop ends instead of repeating. If
            // that happens on the first pass, an empty string is returned.
            if (count <= 0) break
            sb.append(text.substring(start, start + count)).append("\n")
            start += count
        }
        // Removes the line break appended after the last chunk.
        return sb.dropLast(1).toString()

    }

    private fun updateBackground(event: EventData?) {
        // A null event leaves the view with no background at all.
        if (event == null) {
            background = null
            return
        }
        val cornerRadius: Float =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val layerDrawable =
                    backgroundDrawable as? LayerDrawable
                layerDrawable?.getDrawable(1)?.let {
                    (it as? GradientDrawable)?.cornerRadius
                } ?: 0f
            } else {
                resources.getDimension(R.dimen.md_10)
            }
        val colorDrawable = GradientDrawable().apply {
            setColor(event.color)
            shape = GradientDrawable.RECTANGLE
            if (!event.isAllDay) {
                // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
                // bottom-left, so events that are not all-day round only their right corners.
                cornerRadii = floatArrayOf(
                    0f, 0f,
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius,
                    0f, 0f
                )
            } else {
                this.cornerRadius = cornerRadius
            }
        }
        if (!event.isAllDay) {
            val line = GradientDrawable().also {
                it.setColor(darkenColor(event.color))
                it.shape = GradientDrawable.RECTANGLE
                it.cornerRadius = cornerRadius
            }
            // The fill layer is inset 2dp from the left, which lets the darker layer beneath show
            // as a 2dp strip on the left edge. All-day events get the fill alone, with all four
            // corners rounded.
            background = LayerDrawable(arrayOf(line, colorDrawable)).also {
                it.setLayerInset(1, DimenUtils.dp(2), 0, 0, 0)
            }
        } else {
            background = colorDrawable
        }

        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        // super.onDraw is never called, so the TextView's own text is not drawn. Only what follows
        // appears over the background.
        if (canvas == null) return
        val startPadding = paddingLeft
        val topPadding = paddingTop
        // In the weekly layout, with more than two events side by side, each block shows color
        // only and no text.
        if (parallelCount > 2 && viewType == CalendarDisplayType.WEEKLY) return
        event?.let { event ->
            // region Single Line
            if (ScheduleView.isSingleLine(event)) {
                val text = event.title
                // The bounds measured for the full title also set the strike line's length, even
                // when the drawn text is shortened with an ellipsis.
                titlePaint.getTextBounds(text, 0, text.length, textBounds)
                val ellipsizedText = TextUtils.ellipsize(
                    text,
                    titleTextPaint,
                    (width - startPadding).toFloat(),
                    TextUtils.TruncateAt.END // ellipsize the text at the END
                )
                // A baseline at (height + text height) / 2 centers the text vertically. For a 30
                // px view and 10 px tall text, it is 20.
                canvas.drawText(
                    ellipsizedText,
                    0,
                    ellipsizedText.length,
                    startPadding.toFloat(),
                    ((height + textBounds.height()) / 2).toFloat(),
                    titlePaint
                )
                if (event.isCompleted) {
                    canvas.drawLine(
                        startPadding.toFloat(),
                        (height / 2).toFloat(),
                        (startPadding + textBounds.width()).toFloat(),
                        (height / 2).toFloat(),
                        strikePaint
                    )
                }
            }
            // endregion Single Line
            // region Multi Line - Title and Subtitle
            else {
                // region Multi Line - Title drawing
                if (height >= DimenUtils.dp(16)) {
                    // Below 16dp of height no title is drawn. The daily layout keeps one
                    // ellipsized line, and other layouts wrap by character and draw as many lines
                    // as fit.
                    val text = event.title
                    titlePaint.getTextBounds(text, 0, text.length, textBounds)
                    if (viewType == CalendarDisplayType.DAILY) {
                        val ellipsizedText = TextUtils.ellipsize(
                            text,
                            titleTextPaint,
                            width.toFloat(),
                            TextUtils.TruncateAt.END // ellipsize the text at the END
                        )
                        canvas.drawText(
                            ellipsizedText,
                            0,
                            ellipsizedText.length,
                            startPadding.toFloat(),
                            topPadding.toFloat() + textBounds.height(),
                            titlePaint
                        )
                    } else {
                        // textBounds still holds the title measurement from above, which
                        // drawMultilineText depends on.
                        val newText = wrapText(text, titlePaint)
                        drawMultilineText(newText, canvas)
                    }
                    if (event.isCompleted) {
                        // Here the strike sits half a text height below the top padding and runs
                        // across the measured title width.
                        canvas.drawLine(
                            startPadding.toFloat(),
                            (topPadding + textBounds.height() / 2).toFloat(),
                            (startPadding + textBounds.width()).toFloat(),
                            (topPadding + textBounds.height() / 2).toFloat(),
                            strikePaint
                        )
                    }
                }
                // endregion Multi Line - Title drawing
                // region Multi Line - Subtitle drawing
                if (height >= DimenUtils.dp(35) && viewType == CalendarDisplayType.DAILY) {
                    // The location line needs at least 35dp of height and the daily layout. A
                    // blank location draws nothing.
                    val subtitle = event.location
                    if (subtitle.isNotBlank()) {
                        // From here on textBounds holds the subtitle's bounds, and the baseline
                        // below is computed from them.
                        subtitlePaint.getTextBounds(
                            subtitle, 0, subtitle.length, textBounds
                        )
                        val locationIcon =
                            resources.getDrawable(R.drawable.ic_loacation, null)
                        // The icon's top is lineSpacing plus titleSize plus 5 pixels from the
                        // view's top, without adding topPadding.
                        val locationIconTop = (lineSpacing + titleSize + 5).toInt()
                        locationIcon.setBounds(
                            startPadding,
                            locationIconTop,
                            locationIcon.intrinsicWidth + startPadding,
                            locationIcon.intrinsicHeight + locationIconTop
                        )
                        locationIcon.draw(canvas)
                        // The subtitle gets the width left after the start padding and the icon.
                        val ellipsisWidth = width - (startPadding + locationIcon.intrinsicWidth)

                        val ellipsizedSubtitle = TextUtils.ellipsize(
                            subtitle,
                            subtitleTextPaint,
                            ellipsisWidth.toFloat(),
                            TextUtils.TruncateAt.END
                            // ellipsize the text at the END
                        )
                        // The baseline is two subtitle heights plus lineSpacing below topPadding,
                        // and the text starts right after the icon.
                        canvas.drawText(
                            ellipsizedSubtitle,
                            0,
                            ellipsizedSubtitle.length,
                            ((startPadding + locationIcon.intrinsicWidth)).toFloat(),
                            (topPadding + textBounds.height() * 2 + lineSpacing),
                            subtitlePaint
                        )
                    }
                }
                // endregion Multi Line - Subtitle drawing
            }
            // endregion Multi Line - Title and Subtitle
        }
    }


}

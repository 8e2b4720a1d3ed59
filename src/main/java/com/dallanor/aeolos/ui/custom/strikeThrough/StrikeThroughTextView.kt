package com.dallanor.aeolos.ui.custom.strikeThrough

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import strikethrough.CanvasDrawer

/**
 * A text view that lets drawers (StrikeThroughDecorator) paint over its text. Each drawer added
 * with addPainting draws after the text, in the order added.
 */
class StrikeThroughTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val paintings = mutableListOf<CanvasDrawer>()

    fun addPainting(drawer: CanvasDrawer) {
        if (!paintings.contains(drawer)) {
            paintings.add(drawer)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawers work in the text's coordinates, so the padding is applied first.
        canvas.save()
        canvas.translate(totalPaddingLeft.toFloat(), totalPaddingTop.toFloat())
        for (painting in paintings) {
            painting.draw(canvas)
        }
        canvas.restore()
    }
}

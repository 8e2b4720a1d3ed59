/*
 * Raises the text it spans by a third of the font's combined ascent and descent, applied both when
 * drawing and when measuring.
 */
package app.util

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class BaselineShiftSpan : MetricAffectingSpan() {

    /**
     * Ascent is negative, so for an ascent of -30 and a descent of 8 this gives (-22 / 3f).toInt()
     * = -7, which moves the text up.
     */
    private fun calculateBaselineShift(tp: TextPaint): Int {
        return ((tp.ascent() + tp.descent()) / 3f).toInt()
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.baselineShift += calculateBaselineShift(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift += calculateBaselineShift(textPaint)
    }

}

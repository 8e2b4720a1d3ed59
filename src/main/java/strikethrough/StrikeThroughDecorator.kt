/*
 * Animates a strikethrough over the text of a StrikeThroughTextView, and registers itself with
 * that view as a CanvasDrawer when constructed. start() first measures the font and collects one
 * Rect per laid-out line, then runs a ValueAnimator from 0 to 1 whose updates store progress and
 * invalidate the view. draw paints nothing until start has run. In partial mode a single stroke
 * travels through the lines in order; in all mode every line grows at the same time. reset cancels
 * the animation and clears the drawing.
 */
package strikethrough

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.dallanor.aeolos.ui.custom.strikeThrough.StrikeThroughTextView

class StrikeThroughDecorator(
    private val textView: StrikeThroughTextView
) : CanvasDrawer {

    // ====== Flags & State ======
    private var mode = MODE_PARTIAL

    /**
     * Gates draw. It is set by startAnimation and stays true after the animation ends, so the
     * finished strike remains visible until reset.
     */
    private var running = false
    private var animationDone = false

    /**
     * Fraction from 0 to 1 supplied by the animator and read by both draw modes.
     */
    private var progress = 0f
    private var currentAnimator: ValueAnimator? = null

    // ====== Paint & appearance ======
    private val paint = Paint()
    /**
     * Multiplied by the text size in drawLine to raise the stroke above the baseline; at 70 px
     * text the offset is 20 px.
     */
    private val textSizeRatio = 0.2857143f // ≈ 20/70

    private var color = 0xFF000000.toInt()
    private var strokeWidth = 2f
    private var duration = 1000L

    // ====== Measurement ======
    private var useLayoutBounds = true
    /**
     * One Rect per text line in layout coordinates. A line's index is also its position in the
     * partial stroke.
     */
    private var lineBounds = mutableListOf<Rect>()
    private var textHeight = 0f
    private var totalWidth = 0

    init {
        textView.addPainting(this)
        paint.color = color
        paint.strokeWidth = strokeWidth
    }


    //  DRAWING
    override fun draw(canvas: Canvas) {
        if (!running) return
        // Zero until measureFont succeeds, so nothing is drawn before start.
        if (textHeight == 0f) return

        canvas.save()
        when (mode) {
            MODE_PARTIAL -> drawPartialLines(canvas)
            MODE_ALL -> drawAllLines(canvas)
        }
        canvas.restore()
    }


    //  DRAW METHODS
    private fun drawPartialLines(canvas: Canvas) {
        val animCoveredDistance = progress * totalWidth // objective distance for strikethrough

        val lineIndex = findLineIndex(animCoveredDistance)
        // -1 means no line reaches the target distance, as happens when there are no lines at all.
        if (lineIndex < 0) return

        // Cumulative width from previous lines
        var prevLineCumulativeWidth = 0f
        for (i in 0 until lineIndex) {
            // -1f asks drawLine for the full width. Its return value is summed to find how much
            // distance is left for the current line.
            prevLineCumulativeWidth += drawLine(canvas, i, -1f)
        }

        // Strikethrough the remaining distance of the current line
        drawLine(
            canvas,
            lineIndex,
            animCoveredDistance - prevLineCumulativeWidth
        )
    }

    private fun drawAllLines(canvas: Canvas) {
        for (i in lineBounds.indices) {
            // Each line is drawn to the same fraction of its own width, for example half of every
            // line at progress 0.5.
            drawLine(canvas, i, lineBounds[i].width() * progress)
        }
    }

    private fun drawLine(canvas: Canvas, lineIndex: Int, distance: Float): Float {
        val bound = lineBounds[lineIndex]
        val lineHeight = textView.paint.textSize * textSizeRatio
        // fontMetrics.top is negative, so -top is the distance from the line top to the first
        // baseline; the stroke is placed lineHeight above that point.
        val baseLinePY = -1f * textView.paint.fontMetrics.top - lineHeight

        var lineOffsetY = 0f
        // Adds the heights of all lines above this one, which moves the stroke down to line
        // lineIndex.
        for (k in lineIndex downTo 1) lineOffsetY += lineBounds[k - 1].height()

        val realLinePY = lineOffsetY + baseLinePY

        var customDistance = distance
        // -1f is a sentinel that requests a full-width stroke.
        if (distance == -1f) customDistance = bound.width().toFloat()

        val linePX = bound.left.toFloat()

        canvas.drawLine(
            linePX,
            realLinePY,
            linePX + customDistance,
            realLinePY,
            paint
        )
        // Returns the drawn length so that drawPartialLines can sum the widths of finished lines.
        return customDistance
    }


    //  COLLECT / MEASURE
    private fun collectLineBounds() {
        // When the view has no layout yet, lineCount is 0, the list stays empty and nothing is
        // drawn.
        val lineCount = textView.lineCount
        val layout = textView.layout
        lineBounds.clear()

        for (i in 0 until lineCount) {
            val rect = Rect()
            // Layout bounds span the text from getLineLeft to getLineRight; the other branch uses
            // the TextView's line rectangle instead.
            if (useLayoutBounds) {
                rect.set(
                    layout.getLineLeft(i).toInt(),
                    layout.getLineTop(i),
                    layout.getLineRight(i).toInt(),
                    layout.getLineBottom(i)
                )
            } else {
                textView.getLineBounds(i, rect)
            }
            lineBounds.add(rect)
        }
    }

    private fun measureFont() {
        // Reset first, so a missing metrics object leaves draw disabled.
        textHeight = 0f
        val fm = textView.paint.fontMetrics ?: return
        textHeight = fm.bottom - fm.top
    }

    private fun computeTotalWidth() {
        totalWidth = 0
        for (rect in lineBounds) totalWidth += rect.width()
    }

    private fun findLineIndex(animCoveredDistance: Float): Int {
        var cumulative = 0f
        for (i in lineBounds.indices) {
            val width = lineBounds[i].width()
            cumulative += width
            if (cumulative >= animCoveredDistance) return i
        }
        return -1
    }


    //  CONTROL
    private fun prepare() {
        measureFont()
        collectLineBounds()
        // totalWidth is only read by drawPartialLines, so it is computed only in partial mode.
        if (mode == MODE_PARTIAL) computeTotalWidth()
    }

    private fun startAnimation() {
        progress = 0f
        running = true

        // Listeners are removed before cancel, so the old animator's end callback cannot set
        // animationDone.
        currentAnimator?.removeAllListeners()
        currentAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        currentAnimator = animator
        animator.addUpdateListener {
            progress = it.animatedValue as Float
            textView.invalidate()
        }
        animator.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Set once a run completes. startAnimation does not clear it; only reset does.
                    animationDone = true
                }
            }
        )
        animator.duration = duration
        animator.start()
    }

    /**
     * Stops any running animation without firing its end callback, then invalidates the view so
     * the strike is erased on the next draw.
     */
    fun reset() {
        currentAnimator?.removeAllListeners()
        currentAnimator?.cancel()
        animationDone = false
        running = false
        progress = 0f
        textView.invalidate()
    }


    //  CHAINED SETTER
    fun setColor(color: Int): StrikeThroughDecorator {
        this.color = color
        paint.color = color
        return this
    }

    fun setStrokeWidth(strokeWidth: Float): StrikeThroughDecorator {
        this.strokeWidth = strokeWidth
        paint.strokeWidth = strokeWidth
        return this
    }

    /**
     * Takes effect at the next start, because the duration is copied into each new animator.
     */
    fun setDuration(totalTime: Long): StrikeThroughDecorator {
        this.duration = totalTime
        return this
    }

    /**
     * Line bounds and widths are captured once here, from the view's current layout.
     */
    fun start() {
        prepare()
        startAnimation()
    }


    // LISTENER
    interface AnimationEndListener {}


    // DRAW MODES
    companion object {
        /**
         * draw dispatches on these values; any other mode value draws nothing.
         */
        const val MODE_PARTIAL = 0
        const val MODE_ALL = 1
    }
}

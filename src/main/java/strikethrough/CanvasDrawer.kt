/*
 * Contract for objects that paint onto a supplied Canvas.
 */
package strikethrough

import android.graphics.Canvas

interface CanvasDrawer {

    fun draw(canvas: Canvas)
}

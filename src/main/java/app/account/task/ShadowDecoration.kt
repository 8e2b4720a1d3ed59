/*
 * Paints a shadow drawable as a strip over the items, across the top padding of a RecyclerView.
 * The drawable is loaded on the first draw that needs it and reused after that, and shadowHeight
 * is computed once for the class.
 */
package app.account.task

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.DimenUtils
import com.dallanor.aeolos2.R

// Draws a shadow line below the top padding once the list has been scrolled.
class ShadowDecoration : RecyclerView.ItemDecoration() {

    private var drawable: Drawable? = null

    companion object {
        private val shadowHeight = DimenUtils.dpToPx(5)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // canScrollVertically(-1) is false when the list is at its top, so nothing is drawn then.
        if (!parent.canScrollVertically(-1)) {
            return
        }

        val left = parent.paddingStart
        val top = parent.paddingTop
        // The strip spans from the start padding to the width minus the end padding, and from
        // paddingTop down by shadowHeight.
        val right = parent.width - parent.paddingEnd
        val bottom = top + ShadowDecoration.shadowHeight

        if (this.drawable == null) {
            this.drawable = ContextCompat.getDrawable(parent.context, R.drawable.line_shadow)

            // If the resource can't be loaded, this frame draws nothing and the load is tried
            // again on the next draw.
            if (this.drawable == null) {
                return
            }
        }

        this.drawable?.setBounds(left, top, right, bottom)
        this.drawable?.draw(canvas)
    }
}

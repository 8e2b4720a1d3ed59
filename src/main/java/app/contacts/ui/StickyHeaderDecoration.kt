/*
 * Draws a single pinned section header over the top of a RecyclerView. On each draw pass the
 * header binding is inflated once and reused. The section callback fills it for the top visible
 * item and decides whether it shows, and the header is measured to the list before drawing. When
 * the next row that starts a section overlaps the header, the header is shifted up so that row
 * pushes it out.
 */
package app.contacts.ui

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dallanor.aeolos2.R
import app.databinding.ItemContactsHeaderBinding

class StickyHeaderDecoration(private val sectionCallback: SectionCallback) :
    RecyclerView.ItemDecoration() {

    private var headerBinding: ItemContactsHeaderBinding? = null

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // The binding is inflated on the first pass because a parent is needed for it;
        // getHeaderView relies on this step having run.
        if (headerBinding == null) {
            headerBinding = ItemContactsHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }

        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        // NO_POSITION skips the header for this frame.
        if (topChildPosition == RecyclerView.NO_POSITION) return

        if (!sectionCallback.shouldShowHeader(headerBinding ?: return, topChildPosition)) return

        measureAndLayout(parent, getHeaderView())

        val contactPoint = getHeaderView().bottom
        // If no row spans the header's bottom edge, or that row lacks the in_header view, nothing
        // is drawn this frame.
        val childInContact = findChildAtContact(parent, contactPoint) ?: return
        val darkView = childInContact.findViewById<ConstraintLayout>(R.id.in_header) ?: return

        val shouldHeaderDisappear = darkView.visibility == View.VISIBLE
        val childInContactTop = childInContact.top

        // The next section's header pushes the sticky header up while they overlap
        if (1 <= childInContactTop && childInContactTop < contactPoint && shouldHeaderDisappear) {
            // Example: with a header height of 48 and the next section's top at 30, the shift is
            // 30 - 48 = -18, so the header is drawn 18 px above its origin.
            drawPushedHeader(c, getHeaderView(), childInContact)
        } else {
            drawAtOrigin(c, getHeaderView())
        }
    }

    private fun drawAtOrigin(canvas: Canvas, header: View) {
        canvas.save()
        canvas.translate(0f, 0f)
        header.draw(canvas)
        canvas.restore()
    }

    private fun measureAndLayout(parent: ViewGroup, header: View) {
        // Width and height are the parent's exact sizes minus padding, resolved against the
        // header's own layout params.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.EXACTLY)
        header.measure(
            ViewGroup.getChildMeasureSpec(
                widthSpec, parent.paddingLeft + parent.paddingRight, header.layoutParams.width
            ),
            ViewGroup.getChildMeasureSpec(
                heightSpec, parent.paddingTop + parent.paddingBottom, header.layoutParams.height
            )
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }

    private fun findChildAtContact(parent: RecyclerView, contactPoint: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Returns the first child whose top is at or above the contact point and whose bottom
            // lies below it.
            if (child.bottom > contactPoint && child.top <= contactPoint) {
                return child
            }
        }
        return null
    }

    private fun drawPushedHeader(canvas: Canvas, header: View, nextChild: View) {
        canvas.save()
        canvas.translate(0f, nextChild.top.toFloat() - header.height)
        header.draw(canvas)
        canvas.restore()
    }

    private fun getHeaderView(): View {
        return headerBinding!!.root
    }

    interface SectionCallback {
        fun shouldShowHeader(headerView: ItemContactsHeaderBinding, position: Int): Boolean
    }
}

/*
 * Turns a RecyclerView into a vertical wheel picker. A snap helper settles scrolls on an item,
 * CenteringItemDecoration lets the end items reach the middle, and every scroll restyles the items
 * so the one crossing the vertical centre line is highlighted. currentPosition holds that centred
 * adapter position and reports changes to the PositionListener only while the scroll state is
 * idle. The public scrollToPosition and smoothScrollToPosition are routed to variants that wait
 * for layout or for scrolling to end. Those variants scroll off any remaining snap distance,
 * refresh the position and then call an optional callback.
 */
package com.dallanor.aeolos.ui.picker

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dallanor.aeolos2.R

open class WheelPickerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Kept so that a pending centring listener can be removed when a newer
     * scrollToPositionWhenLaid call replaces it.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val snapHelper = WheelSnapHelper()

    /**
     * Starts at -1, the same value as NO_POSITION; the setter ignores repeated values, so the
     * listener never hears the same position twice in a row.
     */
    var currentPosition = -1
        private set(value) {
            if (field == value) return
            field = value

            // 스크롤이 멈춘 상태일 때만 콜백을 전달한다.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                wheelListener?.onPositionChanged(value)
            }
        }

    private var wheelListener: PositionListener? = null

    init {
        LinearLayoutManager(context, RecyclerView.VERTICAL, false).setStackFromEnd(true)
        setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))

        // Attaching snapHelper
        snapHelper.attachToRecyclerView(this)

        overScrollMode = OVER_SCROLL_NEVER
        setHasFixedSize(true)
        // Without the end padding, the first and last items could never reach the centre line and
        // so could never be selected.
        addItemDecoration(CenteringItemDecoration())

        (itemAnimator as? SimpleItemAnimator)?.let {
            // Disables change animations so that changed items are rebound in place rather than
            // animated between two copies of the view.
            it.supportsChangeAnimations = false
        }
    }

    /**
     * Find the corresponding position to the center of the recycler view item.
     */
    private fun findCenteredPosition(first: Int? = null, last: Int? = null): Int {
        // Returns NO_POSITION under any other layout manager; when no bounds are passed in, it
        // uses the layout manager's visible range.
        val layoutManager = layoutManager as? LinearLayoutManager ?: return RecyclerView.NO_POSITION

        val firstPosition = first ?: layoutManager.findFirstVisibleItemPosition()
        val lastPosition = last ?: layoutManager.findLastVisibleItemPosition()

        var position = RecyclerView.NO_POSITION
        var positionView: View? = null
        var positionAmPm: Any? = null
        var positionDate: Any? = null

        // Each bound view either spans the half-height line and becomes the candidate, or is
        // restyled as unselected; if several spans touch the line, the last one in range wins. For
        // example, with height 600 the line is at 300, so an item spanning 250 to 350 is chosen.
        for (i in firstPosition..lastPosition) {
            findViewHolderForAdapterPosition(i)?.let {
                val amPm = it.itemView.getTag(R.id.tag_key_pick)
                val itemDate = it.itemView.getTag(R.id.tag_key_pick2)
                if (it.itemView.top <= height / 2 && it.itemView.bottom >= height / 2) {
                    position = i
                    positionAmPm = amPm
                    positionDate = itemDate
                    positionView = it.itemView
                } else {
                    // A date tag takes precedence over an AM/PM tag; untagged items get 24 dp.
                    val defaultFontSize = when {
                        itemDate != null -> 20f
                        amPm != null -> 16f
                        else -> 24f
                    }

                    it.itemView.findViewById<TextView>(R.id.tv_name).apply {
                        setTextColor(context.getColor(R.color.cool_gray_400))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultFontSize)
                        typeface = ResourcesCompat.getFont(context, R.font.spoqa_han_sans_neo_light)
                    }
                }
            }
        }
        // The selected style is applied after the loop, so only the final candidate is
        // highlighted.
        positionView?.let {
            val selectedFontSize = when {
                positionDate != null -> 28f
                positionAmPm != null -> 18f
                else -> 40f
            }

            it.findViewById<TextView>(R.id.tv_name).apply {
                setTextColor(context.getColor(R.color.orange_h21))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedFontSize)
                typeface = ResourcesCompat.getFont(context, R.font.spoqa_han_sans_neo_regular)
            }
        }
        return position
    }

    /**
     * Recomputes the position and restyles from the current layout; it runs after programmatic
     * scrolls settle and on adapter onChanged.
     */
    fun refreshCurrentPosition() {
        currentPosition = findCenteredPosition()
    }

    /**
     * Scrolls to the given [position] when layout is finished.
     */
    fun scrollToPositionWhenLaid(position: Int, callback: (() -> Unit)? = null) {
        // Removes any listener left by an earlier call so that only the latest target is centred.
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        // The wheel stands on the position at once: the listener hears it now, not the items a
        // layout passes on the way.
        currentPosition = position
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Runs on each layout until one lays the item out in the shown wheel, and centres it.
                if (!isShown || layoutManager?.findViewByPosition(position) == null) return
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                layoutManager?.let {
                    // 스크롤링으로 컨트롤 하기위해
                    val view: View? = it.findViewByPosition(position)
                    if (view != null) {
                        // scrollToPosition only brings the item into view; the snap helper's
                        // distance from that item to the centre is then scrolled off directly.
                        snapHelper.calculateDistanceToFinalSnap(it, view)?.let { offsets ->
                            if (offsets[0] != 0 || offsets[1] != 0) {
                                scrollBy(offsets[0], offsets[1])
                            }
                        }
                    }
                }
                // Recomputed after the centring scroll so that currentPosition matches the item
                // that is actually at the middle.
                refreshCurrentPosition()
                callback?.invoke()
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // super is required here, because this class's scrollToPosition override calls back into this method.
        super.scrollToPosition(position)
    }

    /**
     * Smoothly scroll to the given [position]. After scrolling, the callback [callback]
     * will be called.
     */
    fun smoothScrollToPositionThen(position: Int, callback: (() -> Unit)? = null) {
        // A one-shot listener that removes itself on the first idle state; it is only added for
        // the correcting smoothScrollBy below.
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    SCROLL_STATE_IDLE -> {
                        recyclerView.removeOnScrollListener(this)
                        refreshCurrentPosition()
                        callback?.invoke()
                    }
                }
            }
        }

        // super again, since smoothScrollToPosition here is overridden to call this method.
        super.smoothScrollToPosition(position)
        // Posted so that the target lookup runs after the smooth scroll has been started.
        post {
            layoutManager?.let {
                // Check whether the given target will already be center and skip if true.
                val view: View? = it.findViewByPosition(position)
                if (view != null) {
                    snapHelper.calculateDistanceToFinalSnap(it, view)?.let { offsets ->
                        when {
                            // A non-zero distance means the target is off centre: a measured
                            // smooth scroll finishes the job, and the idle listener then refreshes
                            // and calls back. A zero distance calls back immediately without a
                            // refresh.
                            offsets[0] != 0 || offsets[1] != 0 -> {
                                addOnScrollListener(listener)
                                smoothScrollBy(offsets[0], offsets[1])
                            }

                            else -> callback?.invoke()
                        }
                    }
                }
            }
        }
    }

    /**
     * scrollState is already idle when this runs, so a changed position reaches the listener.
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) {
            currentPosition = findCenteredPosition()
        }
    }

    /**
     * While scrolling, this only restyles items; it sets currentPosition only while that is still
     * -1.
     */
    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val position = findCenteredPosition()
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        if (currentPosition == NO_POSITION) {
            currentPosition = position
        }
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Halves the vertical fling speed, so a velocityY of 3000 becomes 1500 and the wheel
        // travels less far; horizontal velocity is passed through unchanged.
        return super.fling(velocityX, (velocityY * 0.5).toInt())
    }

    /**
     * Routes every external scrollToPosition through the wait-for-layout centring path.
     */
    override fun scrollToPosition(position: Int) {
        scrollToPositionWhenLaid(position)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // The decoration's padding depends on the parent height, so item offsets must be
        // recomputed when the size changes.
        invalidateItemDecorations()
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        super.setAdapter(adapter)
        // Only whole-set changes (onChanged) trigger a refresh; item-range notifications do not.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                refreshCurrentPosition()
            }
        })
    }

    fun setWheelListener(listener: PositionListener) {
        wheelListener = listener
    }

    override fun smoothScrollToPosition(position: Int) {
        smoothScrollToPositionThen(position)
    }

    /**
     * Receives the centred adapter position when it changes while the wheel is idle.
     */
    interface PositionListener {
        fun onPositionChanged(position: Int)
    }
}

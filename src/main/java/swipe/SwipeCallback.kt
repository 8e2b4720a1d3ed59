/*
 * Drives swipe gestures on a mail list's RecyclerView through ItemTouchHelper. It decides per row
 * which directions may swipe, paints a colored background with a label behind the moving row, and
 * forwards finished swipes to the SwipeAdapter. Allowed directions depend on the folder's remote
 * id and on draft or trash tags set on each row's view. While a row is selected, swiping is
 * switched off and refreshEnable(false) is called; clearView undoes this, and long-press drag and
 * moves are disabled.
 */
package swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.log.LogWriter
import app.support2.ReadFlagChecker
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos2.R
import inbox.HeaderAdapter

class SwipeCallback(
    private val context: Context,
    private val adapter: SwipeAdapter,
    private val folderRemoteId: Long,
    private val refreshEnable: (Boolean) -> Unit
) : ItemTouchHelper.Callback() {

    /**
     * Returned by isItemViewSwipeEnabled, set false by onSelectedChanged and back to true by
     * clearView.
     */
    var swipeEnabled = true

    /**
     * Runs on every selection change whatever the actionState, so swiping and refresh stay off
     * until clearView turns them back on.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        LogWriter.debug("TouchHelper", -1, "onSelectedChanged")
        super.onSelectedChanged(viewHolder, actionState)

        swipeEnabled = false
        refreshEnable(false)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        LogWriter.debug("TouchHelper", -1, "clearView")
        super.clearView(recyclerView, viewHolder)
        // onChildDraw fades the row while it moves, so the alpha must be restored here or a
        // recycled row would stay faded.
        viewHolder.itemView.alpha = 1.0f

        swipeEnabled = true
        refreshEnable(true)
    }

    /**
     * A row must be dragged past half its width to count as swiped.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return 0.5f
    }

    override fun getAnimationDuration(recyclerView: RecyclerView, animationType: Int, animateDx: Float, animateDy: Float): Long {
        return 250
    }

    /**
     * With zero escape velocity, a fling toward an allowed side can finish the swipe before the
     * half-width threshold is reached.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        return 0f
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Both tags are compared with == true below, so a missing or non-Boolean tag counts as
        // false.
        val draft = viewHolder.itemView.getTag(R.id.adapt_tag_message_online_draft)
        val trash = viewHolder.itemView.getTag(R.id.adapt_tag_message_trash)

        val direction = when {
            // Header rows in these folders cannot swipe at all, and all other rows may swipe only
            // toward END.
            EXCLUDED_MAILBOXS.contains(folderRemoteId) -> {
                when (viewHolder is HeaderAdapter.HeaderViewHolder) {
                    true -> 0
                    false -> ItemTouchHelper.END
                }
            }
            // Draft- or trash-tagged rows get the same END-only rule in any other folder.
            draft == true || trash == true -> {
                when (viewHolder is HeaderAdapter.HeaderViewHolder) {
                    true -> 0
                    false -> ItemTouchHelper.END
                }
            }
            SENT_MAILBOXS.contains(folderRemoteId) -> ItemTouchHelper.START
            else -> ItemTouchHelper.START or ItemTouchHelper.END
        }

        // Drag flags are 0, so only swipe directions are ever enabled.
        return makeMovementFlags(0, direction)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {

        val itemView = viewHolder.itemView
        // dX equal to the row width means fully swiped toward END; that case and dX 0 both fall
        // through to the default drawing.
        val isCanceled = dX == 0f || itemView.width.toFloat() == dX

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && isCanceled.not()) {
            // Fades with distance, e.g. dX -270 on a 1080-wide row gives alpha 0.75.
            itemView.alpha = 1.0f - Math.abs(dX) / itemView.width
            itemView.translationX = dX

            val paint = android.graphics.Paint()
            paint.color = ContextCompat.getColor(context, R.color.material_white)
            paint.textSize = 40.0f

            if (dX < 0) {
                val deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_swipe_trash)
                val intrinsicWidth = context.resources.getDimension(R.dimen.md_40).toInt()
                val background = ColorDrawable(ContextCompat.getColor(context, R.color.status_error_500))
                // The red area spans only the uncovered strip from the row's right edge back by
                // |dX|.
                background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                background.draw(c)

                val intrinsicHeight = itemView.bottom - itemView.top

                val xMarginText = itemView.right - intrinsicWidth
                // The label sits md_40 plus 30 px in from the right edge, minus any right margin.
                var xMarginTextFinal = xMarginText - 30

                (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    xMarginTextFinal -= rightMargin
                }

                // The baseline is at top + (height + 10) / 2, e.g. a 200 px row puts it at top +
                // 105.
                c.drawText("삭제" , xMarginTextFinal.toFloat(), (itemView.top + (intrinsicHeight + 10) / 2).toFloat(), paint)
            } else if (dX > 0) {
                val viewHolderPos = viewHolder.adapterPosition
                val intrinsicWidth = context.resources.getDimension(R.dimen.md_20).toInt()

                // A null key draws no background or label, though the row still moves because
                // translationX was already set.
                adapter.getItemKey(viewHolderPos)?.let { key ->
                    val flag = ReadFlagChecker.isNegativeFlag(key)
                    val txt: String
                    val background = if (flag) {
                        txt = "읽음"
                        ColorDrawable(ContextCompat.getColor(context, R.color.orange_h21))
                    } else {
                        txt = "안읽음"
                        ColorDrawable(ContextCompat.getColor(context, R.color.chocolate_700))
                    }

                    background.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
                    background.draw(c)

                    val intrinsicHeight = itemView.bottom - itemView.top

                    // The x offset is md_20 plus the left margin, measured from the canvas origin
                    // rather than from itemView.left.
                    var xMarginTextFinal = intrinsicWidth

                    (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        xMarginTextFinal += leftMargin
                    }

                    c.drawText(txt , xMarginTextFinal.toFloat(), (itemView.top + (intrinsicHeight + 10) / 2).toFloat(), paint)
                }
            }
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    // 드래그 이벤트 사용안함.
    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    // 스와이프 시 수행할 동작
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        when (direction) {
            ItemTouchHelper.START -> {
                // A START swipe goes to onSwipeRight and an END swipe to onSwipeLeft.
                adapter.onSwipeRight(viewHolder.adapterPosition)
            }
            ItemTouchHelper.END -> {
                adapter.onSwipeLeft(viewHolder.adapterPosition)
            }
        }
    }

    /**
     * Both sets hold mailbox reserved ids that getMovementFlags compares with folderRemoteId.
     */
    companion object {
        // 보낸편지함
        private val SENT_MAILBOXS = setOf(
            MpMailboxType.SENT.reservedId
        )

        // END 방향으로만 스와이프되는 메일함
        private val EXCLUDED_MAILBOXS = setOf(
            MpMailboxType.TRASH.reservedId,
            MpMailboxType.SPAM.reservedId,
            MpMailboxType.DRAFT.reservedId
        )
    }
}

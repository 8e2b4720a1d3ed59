/*
 * Binds one node of the board drawer tree in three steps: first its name, expand caret, favorite
 * badge, overlay and check mark, then its click actions, then its selected look. Favorite taps go
 * to BoardListener. Caret taps go back to the owning BoardDrawerListAdapter's toggleNode, so
 * expansion state stays in the adapter.
 */
package app.board6

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.board.BoardListener
import app.databinding.ThumbnailBinding
import app.ui.base.BindingViewHolder
import app.util.setOnSingleClickListener
import app.util.setVisible
import com.dallanor.aeolos.model.MpNode
import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import com.dallanor.aeolos2.R

class BoardDrawerViewHolder(
    parent: ViewGroup,
    private val drawerTransfer: BoardListener
) : BindingViewHolder<MpNode<MpBoard>, ThumbnailBinding>(parent, R.layout.drawer_item_boards2) {

    override fun bindData(data: MpNode<MpBoard>) {
        bindContent(data)
        bindActions(data)
        bindSelection(data.isSelected)
    }

    private fun bindContent(node: MpNode<MpBoard>) {
        binding.apply {
            // The overlay shows for the four system boards, matched against the item's postCount.
            overlay.setVisible(PROTECTED_BOARD_IDS.contains(node.item.postCount))
            label.text = node.item.name
            // Only top-level nodes use the root style, and LATEST always uses the leaf style, even
            // at the top.
            val nameStyle = if (node.item.type != MpBoardType.LATEST && node.parent == null) {
                R.style.DrawerRootTheme
            } else {
                R.style.DrawerLeafTheme
            }
            label.setTextAppearance(nameStyle)
            val expandIconRes = if (node.isExpanded) R.drawable.ic_caret_drawer_to_up else R.drawable.ic_caret_drawer_to_down
            thumbnail.setImageResource(expandIconRes)
            thumbnail.setVisible(!node.isLeaf)
            val favoriteIconRes = if (node.item.isFavorite) R.drawable.ic_board_bookmark_marked else R.drawable.ic_board_bookmark_unmarked
            badge.setImageResource(favoriteIconRes)
            // The badge is hidden on root rows and on children of a FAVORITE parent.
            val showFavoriteIcon = node.parent?.item?.type != MpBoardType.FAVORITE
            badge.setVisible(!node.isRoot && showFavoriteIcon)
            // Non-leaf nodes always show the check mark, while leaves show it only when the board
            // is visible.
            checkmark.setVisible(node.item.isVisible || !node.isLeaf)
        }
    }

    private fun bindActions(node: MpNode<MpBoard>) {
        binding.apply {
            // 즐겨찾기 추가
            badge.setOnSingleClickListener {
                // Passes the opposite of the current favorite state and leaves the actual change
                // to the listener.
                drawerTransfer.onBoardUpdated(node.item, !node.item.isFavorite)
            }
            // 확장 버튼
            thumbnail.setOnSingleClickListener {
                (bindingAdapter as BoardDrawerListAdapter).toggleNode(node)
            }
        }
    }

    private fun bindSelection(selected: Boolean) {
        binding.apply {
            // Both branches set the background and the text color, so a recycled row never keeps a
            // highlight from its previous node.
            if (selected) {
                val textColor = context.getColor(R.color.orange_h21)
                container.background = ContextCompat.getDrawable(context, R.drawable.bg_selected_item)
                label.setTextColor(textColor)
            } else {
                container.background = null
                label.setTextColor(context.getColor(R.color.chocolate_700))
            }
        }
    }

    companion object {
        private val PROTECTED_BOARD_IDS = setOf(
            MpSystemBoard.NOTICE.id,
            MpSystemBoard.FAVORITE.id,
            MpSystemBoard.NORMAL.id,
            MpSystemBoard.ANONYMOUS.id,
        )
    }
}

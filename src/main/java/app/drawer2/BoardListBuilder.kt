/*
 * Turns a flat list of boards into the drawer's board tree. buildBoardTree looks up each system
 * root by boardId through buildSystemNode. That method relabels the root through localizeBoard,
 * hangs the given children under it and marks as selected any node whose row id equals
 * Param.rowId. Roots come out in the fixed order latest, favorite, notice, normal, anonymous, and
 * a root missing from the source is skipped.
 */
package app.drawer2

import android.content.Context
import com.dallanor.aeolos.model.MpNode
import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos.model.v2.board.MpCapability
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import com.dallanor.aeolos2.R
import entity.BoardEntity

class BoardListBuilder(private val context: Context) {

    /**
     * rowId is the row to mark selected, and expandItems lists the board types whose roots stay
     * expanded. source holds both the system roots and their child boards.
     */
    data class Param(
        val rowId: Long,
        val expandItems: Set<MpBoardType>,
        val source: List<MpBoard>
    )

    fun buildBoardTree(param: Param): List<MpNode<MpBoard>> {
        val source = param.source
        val expandItems = param.expandItems

        val boardList = mutableListOf<MpNode<MpBoard>>()

        // 최신글
        val latest = buildSystemNode(param, MpSystemBoard.LATEST)

        /**
         * Latest gets no children and, like favorite, is never collapsed, whatever expandItems
         * holds.
         */
        if (latest != null) {
            boardList.add(latest)
        }

        // 즐겨찾기
        val favorite = buildSystemNode(param, MpSystemBoard.FAVORITE, source.filter { it.isFavorite })

        /**
         * Favorite children are taken from all parents, so a favorite board under notice appears
         * twice; if its id equals rowId, both copies are selected.
         */
        if (favorite != null) {
            boardList.add(favorite)
        }

        // 공지사항
        val notice = buildSystemNode(param, MpSystemBoard.NOTICE, source.filter { it.parentId == MpSystemBoard.NOTICE.id })

        notice?.let {
            // A root is collapsed unless the type of its localized board is in expandItems, so an
            // empty expandItems collapses notice, normal and anonymous alike.
            if (it.item.type !in expandItems) it.collapse()
            boardList.add(it)
        }

        // 일반 게시판
        val general = buildSystemNode(param, MpSystemBoard.NORMAL, source.filter { it.parentId == MpSystemBoard.NORMAL.id })

        general?.let {
            if (it.item.type !in expandItems) it.collapse()
            boardList.add(it)
        }

        // 익명 게시판
        val anonymous = buildSystemNode(param, MpSystemBoard.ANONYMOUS, source.filter { it.parentId == MpSystemBoard.ANONYMOUS.id })

        anonymous?.let {
            if (it.item.type !in expandItems) it.collapse()
            boardList.add(it)
        }


        return boardList
    }

    // Node for the given system board with its children, or null when the source lacks that board
    private fun buildSystemNode(param: Param, type: MpSystemBoard, children: List<MpBoard> = emptyList()): MpNode<MpBoard>? {
        val selectedRow = param.rowId
        val source = param.source

        // The root is matched on boardId, while its children were filtered on parentId against the
        // same id; only the first board with that boardId is used.
        val model = source.find { it.boardId == type.id }

        model ?: return null

        // Only the root is relabelled; children keep their source objects and names, and selection
        // compares row ids, not boardId.
        val item = MpNode(localizeBoard(model))
        item.setSelected(selectedRow == model.id)

        for (child in children) {
            val childNode = MpNode(child)
            childNode.setSelected(selectedRow == child.id)
            item.addChild(childNode)
        }

        return item
    }

    /**
     * Builds a new BoardModel instead of changing the source board, keeping every field except
     * name. Boards outside the five system ids keep their own name.
     */
    private fun localizeBoard(model: MpBoard): MpBoard {
        val name = when(model.boardId) {
            MpSystemBoard.LATEST.id -> context.getString(R.string.board_latest)
            MpSystemBoard.NOTICE.id -> context.getString(R.string.board_notice)
            MpSystemBoard.NORMAL.id -> context.getString(R.string.board_normal)
            MpSystemBoard.ANONYMOUS.id -> context.getString(R.string.board_anonymous)
            MpSystemBoard.FAVORITE.id -> context.getString(R.string.board_favorite)
            else -> model.name
        }

        // MpBoard carries displayName as name, orderNo as level, boardId as postCount and
        // hasNewPost as isVisible (see BoardEntity).
        return BoardModel(
            id = model.id,
            parentId = model.parentId,
            boardId = model.boardId,
            name = name,
            type = model.type,
            isFavorite = model.isFavorite,
            isVisible = model.isVisible,
            level = model.level,
            postCount = model.postCount,
            capability = model.capability
        )
    }

    // The parent row id of a stored board; MpBoard itself does not declare it.
    private val MpBoard.parentId: Long
        get() = (this as? BoardModel)?.parentId ?: (this as? BoardEntity)?.parentId ?: -1L

    /**
     * Private MpBoard that also carries parentId, so a localized root still answers the parentId
     * extension instead of falling back to -1.
     */
    private data class BoardModel(
        override val id: Long,
        val parentId: Long,
        override val boardId: Long,
        override val name: String,
        override val type: MpBoardType,
        override val isFavorite: Boolean,
        override val isVisible: Boolean,
        override val level: Int,
        override val postCount: Long,
        override val capability: MpCapability,
    ): MpBoard
}

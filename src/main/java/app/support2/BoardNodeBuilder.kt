package app.support2

import android.content.Context
import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpBoardNode
import com.dallanor.aeolos.model.v2.board.MpSystemBoard

/**
 * Builds the board nodes that the board pickers and the board alarm settings list. The context is
 * the screen's; the boards are the account's board list in its server order.
 */
class BoardNodeBuilder(
    private val context: Context,
    private val boards: List<MpBoard>
) {

    /**
     * One node for one board, at the given tree level.
     */
    fun build(board: MpBoard, level: Int): MpBoardNode =
        MpBoardNode(
            id = board.id,
            name = board.name,
            level = level,
            boardId = board.boardId,
            boardType = board.type.value,
            isFavorite = board.isFavorite,
            capability = board.capability,
            isVisible = board.isVisible
        )

    /**
     * The whole list as a flat tree in board order: the system boards (the groups) at level 1 and
     * the account's boards at level 2, each also added as a child of the system board of its type.
     * A board is visible (its alarm on) unless its board id is in [excludedIds].
     */
    fun build(excludedIds: List<Long>): MutableList<MpBoardNode> {
        val excluded = excludedIds.toHashSet()
        val nodes = ArrayList<MpBoardNode>(boards.size)
        for (board in boards) {
            // A board's own level is its orderNo, a sort order: the tree's level is its place.
            val node = build(board, if (MpSystemBoard.isSystemBoardId(board.boardId)) 1 else 2)
            node.isVisible = board.boardId !in excluded
            nodes.add(node)
        }
        // The system boards come last (orderNo 999), so each board's group is looked up.
        nodes.filter { it.level == 2 }.forEach { child ->
            nodes.firstOrNull { it.level == 1 && it.boardType == child.boardType }?.addChild(child)
        }
        return nodes
    }
}

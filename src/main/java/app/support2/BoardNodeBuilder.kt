package app.support2

import android.content.Context
import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpBoardNode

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
     * The whole list as a flat tree in board order: each board at its own level, and each board
     * of level 2 or deeper also added as a child of the level-1 board before it. A board is visible
     * (its alarm on) unless its board id is in [excludedIds].
     */
    fun build(excludedIds: List<Long>): MutableList<MpBoardNode> {
        val excluded = excludedIds.toHashSet()
        val nodes = ArrayList<MpBoardNode>(boards.size)
        var parent: MpBoardNode? = null
        for (board in boards) {
            val level = if (board.level > 0) board.level else 1
            val node = build(board, level)
            node.isVisible = board.boardId !in excluded
            if (level == 1) {
                parent = node
            } else {
                parent?.addChild(node)
            }
            nodes.add(node)
        }
        return nodes
    }
}

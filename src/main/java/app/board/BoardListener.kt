/*
 * Callback contract for board updates, with a read flag, and board removals.
 */
package app.board

import com.dallanor.aeolos.model.v2.board.MpBoard

interface BoardListener {
    fun onBoardUpdated(board: MpBoard, isRead: Boolean)
    fun onBoardRemoved(board: MpBoard)
}

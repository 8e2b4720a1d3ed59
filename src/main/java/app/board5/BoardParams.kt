/*
 * Carries the identity of one board: row id, board id, type and name. The ids default to -1 and
 * fromBoard fills the fields from an MpBoard.
 */
package app.board5

import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpBoardType

data class BoardParams(
	val rowId: Long = -1,
	val boardId: Long = -1,
	val type: MpBoardType = MpBoardType.NORMAL,
	val name: String = ""
) {
	companion object {
		fun fromBoard(item: MpBoard): BoardParams = BoardParams(
			item.id,
			item.postCount,
			item.type,
			item.name)
	}
}

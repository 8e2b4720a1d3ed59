/*
 * Mutable holder for a board's row and remote ids, type, name, search parameters and search-mode
 * flag.
 */
package app.calmeno

import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.board.MpBoardType

data class CalmeNoParam(var rowId: Long, var remoteId : Long, var type: MpBoardType, var name: String, var searchParam: MpSearchParam, var isSearchMode: Boolean)

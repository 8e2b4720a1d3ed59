/*
 * Defines fixed virtual boards with negative ids, each bound to one board type and a Korean label;
 * the companion maps types to ids and recognizes these ids.
 */
package com.dallanor.aeolos.model.v2.board

enum class MpSystemBoard(
    val id: Long,
    val type: MpBoardType,
    val displayName: String
) {
    NORMAL(-1001L, MpBoardType.NORMAL, "일반 게시판"),
    NOTICE(-1002L, MpBoardType.NOTICE, "공지 게시판"),
    ANONYMOUS(-1003L, MpBoardType.ANONYMOUS, "익명 게시판"),
    LATEST(-1004L, MpBoardType.LATEST, "최근글"),
    FAVORITE(-1005L, MpBoardType.FAVORITE, "즐겨찾기 게시판"),
    ;

    companion object {
        val virtualRootBoards =
            listOf(NORMAL, NOTICE, ANONYMOUS, LATEST, FAVORITE).toTypedArray()

        /**
         * Any type without its own entry falls back to NORMAL's id, -1001.
         */
        fun getIdByType(type: MpBoardType): Long {
            return when (type) {
                MpBoardType.NORMAL -> NORMAL.id
                MpBoardType.NOTICE -> NOTICE.id
                MpBoardType.ANONYMOUS -> ANONYMOUS.id
                MpBoardType.LATEST -> LATEST.id
                MpBoardType.FAVORITE -> FAVORITE.id
                else -> NORMAL.id
            }
        }

        fun describeBoard(type: MpBoardType, boardId: Long): String {
            // Only LATEST is described by its type's display name; any other type yields the board
            // id as text, so 42 gives "42".
            return if (LATEST.type == type) LATEST.type.displayName else boardId.toString()
        }

        fun isSystemBoardId(boardId: Long): Boolean {
            // Returns true only for the five ids from -1001 to -1005.
            return virtualRootBoards.any { it.id == boardId }
        }
    }
}

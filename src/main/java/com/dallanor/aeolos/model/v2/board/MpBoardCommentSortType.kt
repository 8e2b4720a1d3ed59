/*
 * Comment sort orders, each pairing a stored number with a query string.
 */
package com.dallanor.aeolos.model.v2.board

enum class MpBoardCommentSortType(val type: Long, val query: String) {
    REGISTER(0, "registration"),
    RECENT(1, "latest");

    companion object {
        /**
         * Only 0 maps to REGISTER; every other number, including unknown ones, gives RECENT.
         */
        fun fromType(type: Long) = if (type == 0L) REGISTER else RECENT
    }
}

/*
 * Board kinds, each with a numeric value and a display name, plus lookups from either one.
 */
package com.dallanor.aeolos.model.v2.board

enum class MpBoardType(val value: Int, val displayName: String) {
    ALL(0, "all"),
    NORMAL(1, "normal"),
    NOTICE(2, "notice"),
    ANONYMOUS(3, "anonymous"),
    LATEST(4, "latest"),
    FAVORITE(5, "favorite");

    companion object {
        /**
         * No branch returns ALL, so fromValue(0) and any unknown value give NORMAL.
         */
        fun fromValue(value: Int) =
            when (value) {
                NORMAL.value -> NORMAL
                NOTICE.value -> NOTICE
                ANONYMOUS.value -> ANONYMOUS
                LATEST.value -> LATEST
                FAVORITE.value -> FAVORITE
                else -> NORMAL
            }

        /**
         * ALL and LATEST are the two types that are not listable.
         */
        fun isListable(type: MpBoardType): Boolean {
            val listableBoardTypes = setOf(NOTICE, NORMAL, ANONYMOUS, FAVORITE)
            return listableBoardTypes.contains(type)
        }

        /**
         * Null, "all" and any unknown name fall back to NORMAL, the same as in fromValue.
         */
        fun fromDisplayName(displayName: String?) =
            when (displayName) {
                NORMAL.displayName -> NORMAL
                NOTICE.displayName -> NOTICE
                ANONYMOUS.displayName -> ANONYMOUS
                LATEST.displayName -> LATEST
                FAVORITE.displayName -> FAVORITE
                else -> NORMAL
            }
    }
}

/*
 * Gives each action view a numeric type and a query string, and resolves a type number back to its
 * entry.
 */
package com.dallanor.aeolos.model.v2.mail

enum class MpMessageActionViewType(
    val type: Long,
    val query: String
) {
    ACTION_FORWARD(0, "actionViewForward"),
    ACTION_MORE(1, "actionViewMore"),
    NONE(99, "");

    companion object {
        /**
         * Any number other than 0 or 1 yields NONE.
         */
        fun fromType(type: Long): MpMessageActionViewType {
            return when (type) {
                ACTION_FORWARD.type -> ACTION_FORWARD
                ACTION_MORE.type -> ACTION_MORE
                else -> NONE
            }
        }
    }
}

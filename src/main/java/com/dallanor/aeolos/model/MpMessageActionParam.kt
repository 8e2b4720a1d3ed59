/*
 * Describes one action on a message along with an optional value whose type depends on the action.
 * MOVE stores a Long folder row id, PIN, READ and STAR store a Boolean, and DELETE stores null.
 */
package com.dallanor.aeolos.model

class MpMessageActionParam(
    val action: Action,
    private val value: Any?,
) {
    companion object {
        fun createDelete() = MpMessageActionParam(Action.DELETE, null)
        fun createMove(folderRowId: Long) = MpMessageActionParam(Action.MOVE, folderRowId)
        fun createPin(pinned: Boolean) = MpMessageActionParam(Action.PIN, pinned)
        fun createRead(read: Boolean) = MpMessageActionParam(Action.READ, read)
        fun createStar(starred: Boolean) = MpMessageActionParam(Action.STAR, starred)
    }

    /**
     * The cast is unchecked, so a mismatched type shows up only where the result is used. A null
     * value returns defaultValue.
     */
    fun <T> valueOrDefault(defaultValue: T): T =
        if (value != null) value as T else defaultValue

    enum class Action {
        READ,
        STAR,
        PIN,
        MOVE,
        SPAM,
        DELETE,
    }
}

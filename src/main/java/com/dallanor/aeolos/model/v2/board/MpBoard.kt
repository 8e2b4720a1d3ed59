/*
 * Read-only view of a board: identity, type, post count, tree level, permissions, favorite and
 * visibility flags.
 */
package com.dallanor.aeolos.model.v2.board

interface MpBoard {
    val id: Long
    val name: String
    val type: MpBoardType
    val postCount: Long
    val boardId: Long
    val level: Int
    val capability: MpCapability
    val isFavorite: Boolean
    val isVisible: Boolean
}

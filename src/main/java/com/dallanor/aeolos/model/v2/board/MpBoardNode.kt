/*
 * Mutable tree node for a board list, holding its children in models along with an open or closed
 * state and favorite, new, virtual, empty and visible flags. addChild returns the parent, so
 * children can be attached in a chain.
 */
package com.dallanor.aeolos.model.v2.board

import com.dallanor.aeolos.data.v2.board.CapabilityDto

class MpBoardNode(
    val id: Long,
    val name: String,
    var level: Int = 1,
    val boardId: Long,
    val boardType: Int,
    private var isFavorite: Boolean = false,
    private var isNew: Boolean = false,
    private var isVirtualNode: Boolean = false,
    var capability: MpCapability = CapabilityDto.none,
    var isEmptyNode: Boolean = false,
    var isVisible: Boolean = true
) {
    var models: ArrayList<MpBoardNode> = ArrayList()

    var state: STATE = STATE.CLOSED

    private var selected: SELECTED = SELECTED.CHECKED
    /**
     * Set once from isFavorite when the node is built; it is not recomputed afterwards.
     */
    private var marked: FAVORITE = if (isFavorite) FAVORITE.MARKED else FAVORITE.UNMARKED

    enum class STATE {
        CLOSED, OPENED
    }

    enum class SELECTED {
        CHECKED, UNCHECKED
    }

    enum class FAVORITE {
        MARKED, UNMARKED
    }

    fun addChild(child: MpBoardNode): MpBoardNode {
        models.add(child)
        return this
    }

    override fun toString(): String {
        return "MpBoardNode(id=$id, name='$name', level=$level, boardId=$boardId, boardType=$boardType, isFavorite=$isFavorite, isNew=$isNew, isVirtualNode=$isVirtualNode, capability=$capability, isEmptyNode=$isEmptyNode, isVisible=$isVisible, state=$state, selected=$selected, marked=$marked, models=$models)"
    }

    fun setChildrenVisible(isVisible: Boolean) {
        // Only direct children change; grandchildren keep their own visibility flag.
        models.forEach { it.isVisible = isVisible }
    }
}

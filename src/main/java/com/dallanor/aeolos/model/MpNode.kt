package com.dallanor.aeolos.model

/**
 * One node of a drawer tree (boards, contact folders, approval boxes): the model it shows, its
 * children, whether it is selected and whether it is expanded. A new node is expanded and not
 * selected; its level is its depth under the root (a root is level 0).
 */
class MpNode<T>(val value: T) {
    enum class SELECTED { CHECKED, UNCHECKED }
    enum class STATE { CLOSED, OPENED }

    private var selected: SELECTED = SELECTED.UNCHECKED
    private var state: STATE = STATE.OPENED
    private val models: MutableList<MpNode<T>> = mutableListOf()

    /** The model of this node (the same as value). */
    val item: T
        get() = value

    var parent: MpNode<T>? = null
        private set

    val level: Int
        get() = parent?.let { it.level + 1 } ?: 0

    val children: List<MpNode<T>>
        get() = models

    val isRoot: Boolean
        get() = parent == null

    val isLeaf: Boolean
        get() = models.isEmpty()

    val isChild: Boolean
        get() = parent != null

    val isSelected: Boolean
        get() = selected == SELECTED.CHECKED

    val isExpanded: Boolean
        get() = state == STATE.OPENED

    fun setSelected(selected: Boolean) {
        this.selected = if (selected) SELECTED.CHECKED else SELECTED.UNCHECKED
    }

    fun setExpanded(expanded: Boolean) {
        state = if (expanded) STATE.OPENED else STATE.CLOSED
    }

    fun expand() = setExpanded(true)

    fun collapse() = setExpanded(false)

    fun toggleExpanded() = setExpanded(!isExpanded)

    fun addChild(child: MpNode<T>) {
        child.parent = this
        models.add(child)
    }

    /**
     * Equality and hash use only value and level. selected, state and child nodes are ignored, so
     * toggling or expanding a node keeps it equal and in the same hash bucket.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MpNode<*>) return false

        if (value != other.value) return false
        if (level != other.level) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + level
        return result
    }

    override fun toString(): String {
        return "MpNode(value=$value, level=$level)"
    }
}

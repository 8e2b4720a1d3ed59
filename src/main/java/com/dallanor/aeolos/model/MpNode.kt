package com.dallanor.aeolos.model

import java.util.List

class MpNode<T> {
    enum class SELECTED { CHECKED, UNCHECKED }
    enum class STATE { CLOSED, OPENED }

    private var value: T? = null
    private var level = 0
    private var selected: SELECTED? = null
    private var state: STATE? = null
    private var models: List<MpNode<T>>? = null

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

/*
 * Pairs a shortcut target with a numeric badge value.
 */
package com.dallanor.aeolos.model.v2

import app.common.enums.ShortcutTarget

class MpShortCutBadge(
    val type : ShortcutTarget,
    val value : Long
) {
    /**
     * Two badges are equal only when both target and value match, and the hash combines the same
     * two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MpShortCutBadge) return false

        if (type != other.type) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "MpShortCutBadge(type=$type, value=$value)"
    }
}

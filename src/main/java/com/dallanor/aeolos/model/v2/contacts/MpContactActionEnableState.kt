/*
 * Value pair of an icon and a label color, both Int, with equality, hash and text form built over
 * exactly those two fields.
 */
package com.dallanor.aeolos.model.v2.contacts

class MpContactActionEnableState(
    val icon: Int,
    val labelColor: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MpContactActionEnableState) return false

        if (icon != other.icon) return false
        if (labelColor != other.labelColor) return false

        return true
    }

    /**
     * Folds the same two fields as equals with a 31 multiplier, so equal states always hash alike.
     */
    override fun hashCode(): Int {
        var result = icon
        result = 31 * result + labelColor
        return result
    }

    override fun toString(): String {
        return "MpContactActionEnableState(icon=$icon, labelColor=$labelColor)"
    }
}

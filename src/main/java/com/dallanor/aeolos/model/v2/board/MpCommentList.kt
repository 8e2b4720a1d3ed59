/*
 * One page of comments, with the total count and whether more pages exist; equality and hashing
 * cover all four fields.
 */
package com.dallanor.aeolos.model.v2.board

class MpCommentList(
    val page: Int,
    val total: Long,
    val moreAvailable: Boolean,
    val value: List<MpComment>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MpCommentList) return false

        if (page != other.page) return false
        if (total != other.total) return false
        if (moreAvailable != other.moreAvailable) return false
        // The list's own equals compares the comments element by element, so this depends on how
        // each MpComment implements equals.
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from page and mixes in each field with the multiplier 31, so lists that are equal
        // under equals get the same hash.
        var result = page
        result = 31 * result + total.hashCode()
        result = 31 * result + (if (moreAvailable) 1 else 0)
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String = "MpCommentList(page=$page, total=$total, moreAvailable=$moreAvailable, value=$value)"
}

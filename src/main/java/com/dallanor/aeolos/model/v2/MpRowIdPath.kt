/*
 * Holds a path of numeric row ids and converts it to and from a string with an underscore after
 * each id. parse reads what serialize writes, and equality and hash follow the id list.
 */
package com.dallanor.aeolos.model.v2

import android.text.TextUtils

class MpRowIdPath(
    val ids: List<Long>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MpRowIdPath) return false

        if (ids != other.ids) return false

        return true
    }

    override fun hashCode(): Int {
        return ids.hashCode()
    }

    override fun toString(): String {
        return "MpRowIdPath(ids=$ids)"
    }
    companion object {
        private const val DELIMITER = "_"
        private val EMPTY = MpRowIdPath(emptyList())
        /**
         * Drops empty tokens and any token with a non-digit, such as a leading minus sign, so
         * "12_34_" gives [12, 34] and null gives an empty path. A digit run too long for a Long
         * makes toLong throw.
         */
        fun parse(str: String?): MpRowIdPath {
            val list = mutableListOf<Long>()

            if(str != null){
                str.split(DELIMITER).forEach {
                    if(it.isNotEmpty() && TextUtils.isDigitsOnly(it)){
                        list.add(it.toLong())
                    }
                }

            }

            return MpRowIdPath(list)
        }
        fun getEmpty(): MpRowIdPath  = EMPTY

        /**
         * Each id gets a trailing delimiter, so [12, 34] gives "12_34_", and a null or empty path
         * gives an empty string.
         */
        fun serialize(path: MpRowIdPath?): String {
            val buffer = StringBuffer()
            path?.let {
                it.ids.forEach { long ->
                    buffer.append("$long$DELIMITER")
                }
            }
            return buffer.toString()
        }
    }
}

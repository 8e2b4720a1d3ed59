/*
 * Describes one page of a list query: the items, their count, offset and limit, and the overall
 * total.
 */
package com.dallanor.aeolos.model.v2

interface MpListQueryResult<out T> {

    val total : Long  // refs. TOTAL count.
    val limit : Long
    val count : Long
    val offset :Long
    val value : List<T>
    /**
     * Builds a one-line summary, e.g. 20 items, offset 40, total 95 gives
     * "ListQueryResult:{size=20,count=20,offset=40,limit=20,total=95}".
     */
    fun toDisplayString(): String {
        val buffer = StringBuffer()
        buffer.append("ListQueryResult:{");
        buffer.append("size=${value.size},");
        buffer.append("count=$count,");
        buffer.append("offset=${offset},");
        buffer.append("limit=$limit,");
        buffer.append("total=$total}");
        return buffer.toString()
    }
}

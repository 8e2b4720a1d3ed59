/*
 * One row of the kind tree: a kind or a category root with a level, its child nodes, and mutable
 * expand and check states, which start as OPENED and CHECKED.
 */
package eas.kind

import androidx.annotation.StringRes

class KindNode(
    val kindId: Long,
    @StringRes val displayName: Int,
    val kindType: KindCategory,
    val level: Int
) {

    enum class ExpandState {
        CLOSED, OPENED
    }

    enum class CheckState {
        CHECKED, UNCHECKED
    }

    val children: ArrayList<KindNode> = ArrayList()
    private var visible: Boolean = true
    var expandState = ExpandState.OPENED
    var checkState = CheckState.CHECKED

    /**
     * Returns this node so calls can be chained; a duplicate child is not rejected.
     */
    fun addChild(child: KindNode): KindNode {
        children.add(child)

        return this
    }

    override fun toString(): String = StringBuffer().apply {
        append("EasKindNode{")
        append("kindId=")
        append(kindId)
        append(",")
        append("displayName=")
        append(displayName)
        append(",")
        append("type=")
        append(kindType)
        append(",")
        append("level=")
        append(level)
        append("}")
    }.toString()
}

/*
 * Models one node of a folder tree, with identity and count fields and a mutable list of child
 * nodes, so a tree is built by chaining addChild calls on a parent. The open and selection states
 * can be changed and start as CLOSED and CHECKED. Equality and hashing compare only the
 * constructor fields, never the children or these two states.
 */
package com.dallanor.aeolos.model

class MpFolderNode(
    val id: Long,
    val name: String,
    val level: Int,
    val folderId: Long = 10000L,
    var unreadCount: Long = 0,
    var messageCount: Long = 0,
    var approvalCount: Long = 0,
    val isMyFolder: Boolean = false,
    val isRoot: Boolean = false
) {

    /**
     * Children are kept in insertion order, and addChild adds duplicates without checking.
     */
    var models: MutableList<MpFolderNode>

    var state: STATE

    var selected: SELECTED

    init {
        models = ArrayList()
        state = STATE.CLOSED
        selected = SELECTED.CHECKED
    }

    /**
     * Returns this parent node, not the child, so several calls can be chained on the same parent.
     */
    fun addChild(child: MpFolderNode): MpFolderNode {
        models.add(child)
        return this
    }

    enum class STATE {
        CLOSED, OPENED
    }

    enum class SELECTED {
        CHECKED, UNCHECKED
    }

    override fun toString(): String {
        return "MpFolderNode(id=$id, name=$name, level=$level, folderId=$folderId," +
                " unreadCount=$unreadCount, messageCount=$messageCount, approvalCount=$approvalCount," +
                " isMyFolder=$isMyFolder, isRoot=$isRoot)"
    }

    /**
     * The count fields can be changed and take part here and in hashCode, so changing a count
     * after a node is put into a hash set or map breaks lookups.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is MpFolderNode) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (level != other.level) return false
        if (folderId != other.folderId) return false
        if (unreadCount != other.unreadCount) return false
        if (messageCount != other.messageCount) return false
        if (approvalCount != other.approvalCount) return false
        if (isMyFolder != other.isMyFolder) return false
        if (isRoot != other.isRoot) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + level
        result = 31 * result + folderId.hashCode()
        result = 31 * result + unreadCount.hashCode()
        result = 31 * result + messageCount.hashCode()
        result = 31 * result + approvalCount.hashCode()
        result = 31 * result + (if (isMyFolder) 1 else 0)
        result = 31 * result + (if (isRoot) 1 else 0)
        return result
    }
}

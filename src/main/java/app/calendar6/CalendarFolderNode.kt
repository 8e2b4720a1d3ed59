/*
 * Models one calendar entry as a tree node that can hold child folder nodes. Its id is the
 * calendar id, and it starts out opened, with a check state taken from its visibility.
 */
package app.calendar6

import com.dallanor.aeolos.data.v2.calendar.internal.DavPrivilege

data class CalendarFolderNode(
    val accountId: Long,
    val calId: Long,
    val name: String,
    val color: String,
    val folderType: FolderType,
    val level: Int = 1,
    var isVisible: Boolean,
    val isEmptyNode: Boolean = false,
    var isDefaultAlarmEnabled: Boolean = false,
    val isShared: Boolean,
    val privilege: DavPrivilege = DavPrivilege.getDefault(),
) : CalendarNode() {

    override val id: Long = calId

    private var initialised: Boolean = true

    val children: ArrayList<CalendarFolderNode> = ArrayList()

    var expandState: ExpandState = ExpandState.OPENED
    /**
     * This is computed once at construction, so later changes to isVisible do not update it.
     */
    private var checkState: CheckState = if(isVisible) CheckState.CHECKED else CheckState.UNCHECKED

    /**
     * Returns this parent rather than the child, so several addChild calls can be chained.
     */
    fun addChild(child: CalendarFolderNode): CalendarFolderNode = this.apply {
        children.add(child)
    }

    /**
     * Only direct children change; grandchildren and this node's own isVisible are left as they
     * were.
     */
    fun setChildrenVisible(visible: Boolean) {
        for(child in children) {
            child.isVisible = visible
        }
    }

    enum class ExpandState {
        CLOSED,
        OPENED,

    }

    enum class CheckState {
        CHECKED,
        UNCHECKED,
    }
}

/*
 * Flattens calendar folders into a drawer list of CalendarFolderNode entries and also links each
 * folder under its root node through addChild. buildFolderTree emits an optional ALL root. It then
 * emits the PERSONAL root followed by every unsubscribed folder, and the SHARED root followed by
 * every subscribed folder, so the flat list is in pre-order. When a group has no folders, a
 * placeholder no-folder node is added in their place. All output goes into the result field, and
 * each call appends to it.
 */
package app.support2

import android.content.Context
import app.calendar6.CalendarFolderNode
import app.calendar6.FolderType
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder
import com.dallanor.aeolos2.R

class CalendarFolderBuilder(
    private val ctx: Context,
    private val sourceEntities: List<MpCalendarFolder>
) {

    /**
     * Accumulates across calls, so a second buildFolderTree on the same instance appends another
     * full set of nodes after the first.
     */
    private val result = mutableListOf<CalendarFolderNode>()

    private fun createNoFolderNode(folderType: FolderType, isShared: Boolean): CalendarFolderNode {
        // Offsets the root id by -10000 so the placeholder's calId differs from its root's calId;
        // for a root id of 3 it becomes -9997.
        val noFolderId = folderType.id + -10000
        val name = ctx.getString(R.string.calendar_drawer_no_folder)

        return CalendarFolderNode(
            accountId = -1,
            calId = noFolderId,
            name = name,
            color = "",
            folderType = folderType,
            level = 2,
            isVisible = false,
            isEmptyNode = true,
            isShared = false,
        )
    }

    private fun createFolderNode(
        calendarFolder: MpCalendarFolder,
        folderType: FolderType,
        isShared: Boolean,
    ): CalendarFolderNode {
        return CalendarFolderNode(
            accountId = calendarFolder.lastModified,
            calId = calendarFolder.sequence,
            name = calendarFolder.displayName,
            color = calendarFolder.color,
            folderType = folderType,
            level = 2,
            isVisible = calendarFolder.isVisible,
            isShared = calendarFolder.isShared,
            privilege = calendarFolder.privilege
        )
    }

    private fun createRootNode(
        rootFolder: FolderType,
        isShared: Boolean,
    ): CalendarFolderNode {
        return CalendarFolderNode(
            accountId = -1,
            calId = rootFolder.id,
            name = rootFolder.getLabel(ctx),
            color = "",
            folderType = rootFolder,
            level = 1,
            isVisible = false,
            isShared = isShared,
        )
    }

    fun buildFolderTree(isAllExist: Boolean = true): List<CalendarFolderNode> {
        if (isAllExist) {
            val allFolder = createRootNode(FolderType.ALL, false)
            result.add(allFolder)
        }
        val myFolder = createRootNode(FolderType.PERSONAL, false)
        result.add(myFolder)
        // The sequence is lazy, so addChild runs only when result.addAll below iterates it; each
        // folder is linked and appended in source order.
        val myItem = sourceEntities.asSequence()
            .filter { !it.isSubscribed }
            .map { folder -> createFolderNode(folder,FolderType.PERSONAL, folder.isSubscribed) }
            .map { folder ->
                myFolder.addChild(folder)
                folder
            }
        result.addAll(myItem)
        // This is true when no folder is personal, including when the source list is empty; the
        // PERSONAL root then gets a placeholder child instead of having no children.
        if (sourceEntities.all { it.isSubscribed }) {
            val myNoFolder = createNoFolderNode(FolderType.PERSONAL, true)
            myFolder.addChild(myNoFolder)
            result.add(myNoFolder)
        }
        val sharedFolder = createRootNode(FolderType.SHARED, true)
        result.add(sharedFolder)
        val sharedItem = sourceEntities.asSequence()
            .filter { it.isSubscribed }
            .map { folder -> createFolderNode(folder, FolderType.SHARED, folder.isSubscribed) }
            .map { folder ->
                sharedFolder.addChild(folder)
                folder
            }
        result.addAll(sharedItem)
        if (sourceEntities.none { it.isSubscribed }) {
            val sharedNoFolder = createNoFolderNode(FolderType.SHARED, false)
            sharedFolder.addChild(sharedNoFolder)
            result.add(sharedNoFolder)
        }

        return result
    }

    companion object
}

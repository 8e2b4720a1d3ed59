/*
 * Builds the calendar drawer list, which holds one node per CalendarDisplayType followed by a
 * folder tree, and feeds it to a CalendarFolderAdapter on a vertical RecyclerView. attach must run
 * before updateFolders, because the lateinit adapter is created there; calling updateFolders first
 * throws UninitializedPropertyAccessException. items is rebuilt in place on each call. The same
 * drawerState instance is handed to the adapter, and its personal and shared expand states decide
 * which child folders are shown.
 */
package app.calendar.drawer2

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.drawer.CalendarFolderAdapter
import app.calendar6.CalendarDisplayType
import app.calendar6.CalendarFolderNode
import app.calendar6.CalendarNode
import app.calendar6.DisplayTypeNode
import app.calendar6.FolderType
import app.support2.CalendarFolderBuilder
import app.ui.base.MenuConsumer
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder

class CalendarDrawerController(
    private val context: Context,
    private val selectDrawerMenu: MenuConsumer<CalendarDisplayType>,
    private val getSelectedDisplayType: () -> CalendarDisplayType,
    private val updateCalendarVisible: (Boolean, List<Long>) -> Unit
) {
    /**
     * Both sections start OPENED; this instance is shared with the adapter, so updateFolders and
     * applyOpenState read whatever value it holds at call time.
     */
    inner class CalendarDrawerState {
        var personalState = CalendarFolderNode.ExpandState.OPENED
        var sharedState = CalendarFolderNode.ExpandState.OPENED
    }

    private lateinit var calendarDrawerAdapter: CalendarFolderAdapter
    private val drawerState = CalendarDrawerState()
    private val items = mutableListOf<CalendarNode>()

    fun attach(recyclerView: RecyclerView) {
        // No folders exist yet, so items holds the display-type nodes plus the tree built from an
        // empty list.
        rebuildItems()
        calendarDrawerAdapter = CalendarFolderAdapter(
            context, drawerState, items,
            selectDrawerMenu, getSelectedDisplayType, updateCalendarVisible
        )
        // A copy is submitted, so later clear and addAll calls on items do not alter the list the
        // adapter already holds.
        calendarDrawerAdapter.submitNodes(items.toList())
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = calendarDrawerAdapter
    }

    fun updateFolders(folderEntities: List<MpCalendarFolder>) {
        rebuildItems(folderEntities)
        // collapsed sections hide their child folders
        val visibleItems = items.toList().let { source ->
            if (drawerState.personalState == CalendarFolderNode.ExpandState.CLOSED)
                // Only level-2 personal folders are dropped; the level-1 section header stays. For
                // example, a header plus two personal calendars shrinks to just the header when
                // personal is CLOSED.
                source.filterNot { it is CalendarFolderNode && it.folderType == FolderType.PERSONAL && it.level == 2 }.toList()
            else source
        }.let { source ->
            if (drawerState.sharedState == CalendarFolderNode.ExpandState.CLOSED)
                // The same rule applies to the shared section, applied to the output of the
                // personal filter.
                source.filterNot { it is CalendarFolderNode && it.folderType == FolderType.SHARED && it.level == 2 }.toList()
            else source
        }
        calendarDrawerAdapter.submitNodes(visibleItems)
    }

    private fun buildDisplayTypeNodes(): List<CalendarNode> =
        CalendarDisplayType.values().map { DisplayTypeNode(it) }

    private fun buildFolderNodes(folderEntities: List<MpCalendarFolder>): List<CalendarNode> =
        CalendarFolderBuilder(context, folderEntities).buildFolderTree().let(::applyOpenState)

    private fun rebuildItems(folderEntities: List<MpCalendarFolder> = emptyList()) {
        // Clearing first keeps repeated calls from duplicating the display-type nodes.
        items.clear()
        items.addAll(buildDisplayTypeNodes())
        items.addAll(buildFolderNodes(folderEntities))
    }

    /**
     * Only level-1 nodes, the section headers, get an expand state; folders of other types keep
     * theirs. The same list is returned with its nodes mutated.
     */
    private fun applyOpenState(nodes: List<CalendarFolderNode>): List<CalendarNode> {
        nodes.filter { it.level == 1 }.forEach { folder ->
            when (folder.folderType) {
                FolderType.PERSONAL -> folder.expandState = drawerState.personalState
                FolderType.SHARED -> folder.expandState = drawerState.sharedState
                else -> Unit
            }
        }
        return nodes
    }
}

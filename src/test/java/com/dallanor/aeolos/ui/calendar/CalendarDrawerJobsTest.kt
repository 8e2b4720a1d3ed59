package com.dallanor.aeolos.ui.calendar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import agenda.AgendaFragment
import app.calendar.drawer.CalendarFolderAdapter
import app.calendar.monthly.MonthlyFragment
import app.calendar6.CalendarDisplayType
import app.calendar6.CalendarFolderNode
import app.calendar6.FolderType
import app.databinding.CalendarFolderItemBinding
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.JobsTestKit.row
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos2.R
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import stubserver.StubServer
import java.time.Duration

/** The calendar drawer's rows and its calendars' checks, against the stub's CalDAV server. */
@RunWith(RobolectricTestRunner::class)
class CalendarDrawerJobsTest {

    @After fun stopApp() = AppStartTest.stopApp()

    private val user = "cdr${System.nanoTime()}"
    private val email = "$user@stub.example"

    /** Makes a new user, runs [seed] on the server, signs in and opens the calendar from the mail screen's drawer. */
    private fun openCalendar(seed: () -> Unit = {}) = openCalendarAs(user, seed)

    /** An hour-long event at [hour] today in the calendar [calendarId]. */
    private fun putEvent(calendarId: String, uid: String, title: String, hour: Int) =
        StubServer.shared().api.putCalendarEvent(email, calendarId, uid, eventIcs(uid, title, DateTime.now().withTime(hour, 0, 0, 0)))

    /** The texts of the views shown in [v] (hidden views and their texts left out). */
    private fun shownTexts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun drawer(calendar: CalendarActivity) = calendar.findViewById<RecyclerView>(R.id.rv_folders)

    /** The binding of the drawer's row that shows [node], scrolled into view. */
    private fun rowOf(calendar: CalendarActivity, node: CalendarFolderNode): CalendarFolderItemBinding {
        val list = drawer(calendar)
        return DataBindingUtil.getBinding(row(list, (list.adapter as CalendarFolderAdapter).nodes.indexOf(node)))!!
    }

    private fun folderNodes(calendar: CalendarActivity) = (drawer(calendar).adapter as CalendarFolderAdapter).nodes.filterIsInstance<CalendarFolderNode>()

    /**
     * The drawer of a user with one calendar: the placeholder under "Shared calendars" reads "No calendars", and
     * with "My calendars" and "Shared calendars" each collapsed and expanded twice every shown row keeps its label.
     */
    @Test
    fun drawerRowsKeepTheirLabels() {
        val calendar = openCalendar()
        waitFor("the calendar in the drawer", 60_000) { folderNodes(calendar).any { it.level == 2 && !it.isEmptyNode } }
        fun labelsKept(step: String) = folderNodes(calendar).forEach { node ->
            val shown = shownTexts(rowOf(calendar, node).root)
            assertEquals("$step: ${node.name}'s row shows $shown", listOf(node.name), shown.filter { it.isNotBlank() })
        }
        labelsKept("at opening")
        val sections = folderNodes(calendar).filter { it.folderType == FolderType.PERSONAL || it.folderType == FolderType.SHARED }.filter { it.level == 1 }
        for (section in sections) repeat(4) { tap ->
            // The throttled row takes the next tap after half a second.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            rowOf(calendar, section).root.performClick()
            // The rows' moves and fades end before the look
            shadowOf(calendar.mainLooper).idleFor(Duration.ofSeconds(1))
            labelsKept("${section.name} tap ${tap + 1}")
        }
    }

    /**
     * A tap on the "No calendars" row under "Shared calendars" changes nothing, also after "My calendars" was
     * collapsed and expanded (its rows redrawn in other row views).
     */
    @Test
    fun emptySectionRowTakesNoTap() {
        val calendar = openCalendar()
        waitFor("the calendar in the drawer", 60_000) { folderNodes(calendar).any { it.level == 2 && !it.isEmptyNode } }
        val mine = folderNodes(calendar).first { it.folderType == FolderType.PERSONAL && it.level == 1 }
        val rows = folderNodes(calendar).map { it.name }
        repeat(3) { round ->
            repeat(2) {
                // The throttled row takes the next tap after half a second.
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
                rowOf(calendar, mine).root.performClick()
                shadowOf(calendar.mainLooper).idleFor(Duration.ofSeconds(1))
            }
            assertEquals("round ${round + 1}: My calendars expanded again", rows, folderNodes(calendar).map { it.name })
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            val empty = folderNodes(calendar).first { it.isEmptyNode && it.folderType == FolderType.SHARED }
            // The row's tap falls through its unclickable content to the row view.
            rowOf(calendar, empty).root.performClick()
            shadowOf(calendar.mainLooper).idleFor(Duration.ofSeconds(1))
            assertEquals("round ${round + 1}: the rows after the tap on No calendars", rows, folderNodes(calendar).map { it.name })
        }
    }

    private fun agenda(calendar: CalendarActivity): RecyclerView? = shown<AgendaFragment>(calendar)?.findViewById(R.id.list)

    /**
     * Two own calendars ("Calendar", the default, and "Work") and a shared read-only one ("Team") are listed in their
     * sections; Work's check hides its events in the month and agenda views while Calendar's stay, and shows them again.
     */
    @Test
    fun hiddenCalendarLeavesTheOthersEvents() {
        val calendar = openCalendar {
            StubServer.shared().api.addCalendar(email, "work", "Work", "#2E9E5B", false, true)
            StubServer.shared().api.addCalendar(email, "team", "Team", "#D9822B", true, false)
            putEvent("default", "own-1", "Standup", 9)
            putEvent("work", "work-1", "Client call", 11)
            putEvent("team", "team-1", "Team retro", 14)
        }
        fun listed(type: FolderType) = folderNodes(calendar).filter { it.folderType == type && it.level == 2 }.map { it.name }
        waitFor("the calendars in the drawer", 60_000) { listed(FolderType.SHARED) == listOf("Team") }
        assertEquals(listOf("Calendar", "Work"), listed(FolderType.PERSONAL))
        fun month() = texts(shown<MonthlyFragment>(calendar))
        pickDisplayType(calendar, CalendarDisplayType.MONTHLY)
        waitFor("both own events in the month view", 60_000) { month().containsAll(listOf("Standup", "Client call")) }
        /** Whether Work's check mark, in Work's colour, is filled (shown) rather than a ring (hidden). */
        fun workChecked() = rowOf(calendar, folderNodes(calendar).first { it.name == "Work" }).arrowImage.let { mark ->
            val b = Bitmap.createBitmap(mark.width, mark.height, Bitmap.Config.ARGB_8888).also { mark.draw(Canvas(it)) }
            Color.alpha(b.getPixel(mark.width / 2, mark.height / 2)) != 0
        }
        assertTrue(workChecked())
        tickCalendar(calendar, "Work")
        waitFor("Work's event hidden in the month view") { "Client call" !in month() && "Standup" in month() }
        waitFor("Work's check cleared") { !workChecked() }
        pickDisplayType(calendar, CalendarDisplayType.AGENDA)
        waitFor("Work's event hidden in the agenda") { texts(agenda(calendar)).let { "Standup" in it && "Client call" !in it } }
        tickCalendar(calendar, "Work")
        waitFor("Work's event shown again in the agenda") { texts(agenda(calendar)).containsAll(listOf("Standup", "Client call")) }
    }
}

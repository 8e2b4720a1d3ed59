package com.dallanor.aeolos.ui.calendar

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.calendar.drawer.CalendarFolderAdapter
import app.calendar6.CalendarFolderNode
import app.databinding.CalendarFolderChildBinding
import com.dallanor.aeolos.ui.calendar.edit.EventEditActivity
import com.dallanor.aeolos.ui.splash.JobsTestKit.row
import agenda.AgendaFragment
import app.calendar6.CalendarDisplayType
import app.picker.month.EventMoreDialog
import com.dallanor.aeolos.ui.calendar.detail.CalendarDetailActivity
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos2.R
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** A shared read-only calendar: what its events' details and the calendar sheet offer follows the calendar's privilege. */
@RunWith(RobolectricTestRunner::class)
class ReadOnlyCalendarJobsTest {

    @After fun stopApp() = AppStartTest.stopApp()

    private val user = "ro${System.nanoTime()}"
    private val email = "$user@stub.example"

    /** Taps [title]'s row in the agenda and opens its details, once they show its calendar: what the sheet offers, edit and delete, and whether completion is offered. */
    private fun offers(list: () -> RecyclerView?, title: String, calendarName: String): List<Boolean> {
        val row = { (0 until (list()?.childCount ?: 0)).map { list()!!.getChildAt(it) }.firstOrNull { title in texts(it) } }
        waitFor("$title in the agenda", 60_000) { row() != null }
        row()!!.findViewById<View>(R.id.strike_center_layout).performClick()
        val detail = Robolectric.buildActivity(CalendarDetailActivity::class.java, waitForStarted(CalendarDetailActivity::class.java)).setup().get()
        waitFor("the details of $title in $calendarName") { texts(detail.findViewById(R.id.cl_calendar)).contains(calendarName) }
        detail.findViewById<View>(R.id.iv_more).performClick()
        waitFor("the more sheet") { detail.supportFragmentManager.fragments.any { it is EventMoreDialog && it.view != null } }
        val sheet = detail.supportFragmentManager.fragments.first { it is EventMoreDialog }.requireView()
        return listOf(sheet.findViewById<View>(R.id.bsiv_reply).isShown, sheet.findViewById<View>(R.id.bsiv_delete).isShown,
            detail.findViewById<View>(R.id.cb_title).isEnabled).also { detail.finish() }
    }

    /**
     * With a shared read-only calendar switched on, its event's details offer no edit, delete or completion (the more
     * sheet offered edit and delete, the server refusing both), while the default calendar's event offers all three.
     */
    private fun agenda(calendar: CalendarActivity) = { shown<AgendaFragment>(calendar)?.findViewById<RecyclerView>(R.id.list) }

    /** Signs in with the default calendar and the shared read-only "Team", each holding an event today, opens the agenda and switches Team on in the drawer. */
    private fun openCalendarWithTeam(): CalendarActivity {
        val calendar = openCalendarAs(user) {
            StubServer.shared().api.addCalendar(email, "team", "Team", "#22AA44", true, false)
            StubServer.shared().api.putCalendarEvent(email, "team", "team-1", eventIcs("team-1", "Team standup", DateTime.now().withTime(9, 0, 0, 0)))
            StubServer.shared().api.putCalendarEvent(email, "own-1", eventIcs("own-1", "Own review", DateTime.now().withTime(11, 0, 0, 0)))
        }
        pickDisplayType(calendar, CalendarDisplayType.AGENDA)
        waitFor("the default calendar's event", 60_000) { "Own review" in texts(agenda(calendar)()) }
        waitFor("Team in the drawer", 60_000) { (calendar.findViewById<RecyclerView>(R.id.rv_folders).adapter as CalendarFolderAdapter).nodes.any { it is CalendarFolderNode && it.name == "Team" } }
        tickCalendar(calendar, "Team")
        return calendar
    }

    @Test
    fun readOnlyEventOffersNoEditOrDelete() {
        val agenda = agenda(openCalendarWithTeam())
        assertEquals(listOf(false, false, false), offers(agenda, "Team standup", "Team"))
        assertEquals(listOf(true, true, true), offers(agenda, "Own review", "Calendar"))
        assertEquals(1, server.api.calendarEvents(email, "team").size)
    }

    /** A new event's calendar sheet offers the calendars the user can write to, and not the read-only one. */
    @Test
    fun calendarSheetLeavesOutTheReadOnlyCalendar() {
        val calendar = openCalendarWithTeam()
        waitFor("Team's event in the agenda", 60_000) { "Team standup" in texts(agenda(calendar)()) }
        calendar.findViewById<View>(R.id.fab).performClick()
        val edit = Robolectric.buildActivity(EventEditActivity::class.java, waitForStarted(EventEditActivity::class.java)).setup().get()
        val list = openCalendarSheet(edit)
        waitFor("the sheet's calendars") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Calendar"), (0 until list.adapter!!.itemCount).map { DataBindingUtil.getBinding<CalendarFolderChildBinding>(row(list, it))!!.nameView.text.toString() })
    }
}

package com.dallanor.aeolos.ui.calendar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import agenda.AgendaFragment
import app.calendar4.CalendarViewModel
import app.calendar6.CalendarDisplayType
import app.picker.month.EventMoreDialog
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.ui.calendar.detail.CalendarDetailActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos.ui.splash.JobsTestKit.field
import com.dallanor.aeolos.ui.splash.JobsTestKit.tapDrawerTile
import com.dallanor.aeolos.ui.splash.JobsTestKit.tapMenu
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos2.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import kotlin.concurrent.thread

/** A shared read-only calendar's events (issue 44): what their details offer follows the calendar's privilege. */
@RunWith(RobolectricTestRunner::class)
class ReadOnlyCalendarJobsTest {

    @After fun stopApp() = AppStartTest.stopApp()

    private val user = "ro${System.nanoTime()}"
    private val email = "$user@stub.example"
    private val utc = DateTimeFormat.forPattern("yyyyMMdd'T'HHmmss'Z'").withZoneUTC()

    private fun ics(uid: String, title: String, hour: Int): String = DateTime.now().withTime(hour, 0, 0, 0).let {
        "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//stub//EN\r\nBEGIN:VEVENT\r\nUID:$uid\r\nDTSTAMP:${utc.print(it)}\r\n" +
            "DTSTART:${utc.print(it)}\r\nDTEND:${utc.print(it.plusHours(1))}\r\nSUMMARY:$title\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n"
    }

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
    @Test
    fun readOnlyEventOffersNoEditOrDelete() {
        StubServer.shared().api.addUser(email, "ro123456", "Calendar User")
        StubServer.shared().api.addCalendar(email, "team", "Team", "#22AA44FF", true, false)
        StubServer.shared().api.putCalendarEvent(email, "team", "team-1", ics("team-1", "Team standup", 9))
        StubServer.shared().api.putCalendarEvent(email, "own-1", ics("own-1", "Own review", 11))
        val main = Robolectric.buildActivity(EmailActivity::class.java, signIn(user, "ro123456")).setup().get()
        tapDrawerTile(main, R.id.cl_shortcut_calendar)
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java, waitForStarted(CalendarActivity::class.java)).setup().get()
        pickDisplayType(calendar, CalendarDisplayType.AGENDA)
        val agenda = { shown<AgendaFragment>(calendar)?.findViewById<RecyclerView>(R.id.list) }
        waitFor("the default calendar's event", 60_000) { "Own review" in texts(agenda()) }
        // Switched on as the drawer's check does, then fetched with the toolbar's refresh
        fun team() = GlobalContext.get().get<MpDatabase>().folderDao.getAll().first { it.displayName == "Team" }
        var id = 0L
        thread { id = team().id }.join()
        calendar.field<Lazy<CalendarViewModel>>("viewModel\$delegate").value.updateCalendarVisibility(true, listOf(id))
        waitFor("Team switched on") { var on = false; thread { on = team().isSyncEnabled }.join(); on }
        tapMenu(calendar, R.id.tb_refresh)
        assertEquals(listOf(false, false, false), offers(agenda, "Team standup", "Team"))
        assertEquals(listOf(true, true, true), offers(agenda, "Own review", "Calendar"))
        assertEquals(1, server.api.calendarEvents(email, "team").size)
    }
}

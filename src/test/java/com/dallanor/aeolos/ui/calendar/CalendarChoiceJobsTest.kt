package com.dallanor.aeolos.ui.calendar

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import agenda.AgendaFragment
import app.calendar6.CalendarDisplayType
import app.databinding.CalendarFolderChildBinding
import app.picker.month.EventMoreDialog
import com.dallanor.aeolos.ui.calendar.detail.CalendarDetailActivity
import com.dallanor.aeolos.ui.calendar.edit.EventEditActivity
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos.ui.splash.JobsTestKit.row
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import com.dallanor.aeolos.db.MpDatabase
import org.koin.core.context.GlobalContext
import kotlin.concurrent.thread

/** Choosing an event's calendar in the editor's calendar sheet, with several calendars on the stub's CalDAV server. */
@RunWith(RobolectricTestRunner::class)
class CalendarChoiceJobsTest {

    @After fun stopApp() = AppStartTest.stopApp()

    private val user = "cho${System.nanoTime()}"
    private val email = "$user@stub.example"
    private val workColor = 0xFFE67C22.toInt()

    /** Signs in as a new user with the default calendar, "Work" and [more] calendars, and opens the calendar. */
    private fun openCalendar(more: Int = 0) = openCalendarAs(user) {
        StubServer.shared().api.addCalendar(email, "work", "Work", "#E67C22", false, true)
        (1..more).forEach { StubServer.shared().api.addCalendar(email, "c$it", "Calendar $it", "#%02X40A0".format(it * 20), false, true) }
    }

    private fun newEvent(calendar: CalendarActivity, title: String): EventEditActivity {
        calendar.findViewById<View>(R.id.fab).performClick()
        return Robolectric.buildActivity(EventEditActivity::class.java, waitForStarted(EventEditActivity::class.java)).setup().get()
            .also { it.findViewById<EditText>(R.id.et_title).setText(title) }
    }

    /** The editor's calendar sheet's list, once it lists every calendar. */
    private fun calendarSheet(edit: EventEditActivity, count: Int): RecyclerView {
        val list = openCalendarSheet(edit)
        waitFor("the sheet's $count calendars", 60_000) { list.adapter?.itemCount == count }
        return list
    }

    private fun rowOf(list: RecyclerView, i: Int) = DataBindingUtil.getBinding<CalendarFolderChildBinding>(row(list, i))!!

    private fun save(edit: EventEditActivity) {
        shadowOf(edit).clickMenuItem(1)
        waitFor("the editor to close") { edit.isFinishing }
    }

    private fun onServer(calendarId: String, title: String) = server.api.calendarEvents(email, calendarId).values.filter { "SUMMARY:$title\r\n" in it }

    /** Work's sync state on the device (its ctag), read off the main thread as the app does. */
    private fun workCtag(): String? {
        var ctag: String? = null
        thread { ctag = GlobalContext.get().get<MpDatabase>().calendarDao.findByUri("/calendars/$email/work/")?.cTag }.join()
        return ctag
    }

    /**
     * A new event put in "Work" on the calendar sheet is stored in Work's collection and shows Work in its details;
     * edited again, it stays there alone. The next new event, left on the default calendar, goes to "Calendar".
     */
    @Test
    fun eventStaysInThePickedCalendar() {
        val calendar = openCalendar()
        val edit = newEvent(calendar, "Offsite plan")
        val work = rowOf(calendarSheet(edit, 2), 1)
        assertEquals("Work", work.nameView.text.toString())
        work.rootLayout.performClick()
        assertEquals(workColor, edit.findViewById<ImageView>(R.id.iv_calendar_color).imageTintList?.defaultColor)
        val ctag = workCtag()
        save(edit)
        waitFor("the event in Work on the server", 60_000) { onServer("work", "Offsite plan").isNotEmpty() }
        // The sync after the upload fetches Work's changes back (the device's copy is written anew)
        waitFor("Work's sync after the upload", 60_000) { workCtag() != ctag }
        pickDisplayType(calendar, CalendarDisplayType.AGENDA)
        val agenda = { shown<AgendaFragment>(calendar)?.findViewById<RecyclerView>(R.id.list) }
        waitFor("the event in the agenda", 60_000) { "Offsite plan" in texts(agenda()) }
        agenda()!!.findViewById<View>(R.id.strike_center_layout).performClick()
        // Its details name Work, in Work's colour
        val detail = Robolectric.buildActivity(CalendarDetailActivity::class.java, waitForStarted(CalendarDetailActivity::class.java)).setup().get()
        waitFor("the event's calendar in its details") { detail.findViewById<TextView>(R.id.tv_calendar_name).text.toString() == "Work" }
        assertEquals(PorterDuffColorFilter(workColor, PorterDuff.Mode.SRC_IN), detail.findViewById<ImageView>(R.id.iv_calendar_color).colorFilter)
        // Edited again, it stays in Work
        detail.findViewById<View>(R.id.iv_more).performClick()
        waitFor("the more sheet") { detail.supportFragmentManager.fragments.any { it is EventMoreDialog && it.view != null } }
        detail.supportFragmentManager.fragments.first { it is EventMoreDialog }.requireView().findViewById<View>(R.id.bsiv_reply).performClick()
        val again = Robolectric.buildActivity(EventEditActivity::class.java, waitForStarted(EventEditActivity::class.java)).setup().get()
        waitFor("the event in the editor") { again.findViewById<EditText>(R.id.et_title).text.toString() == "Offsite plan" }
        again.findViewById<EditText>(R.id.et_title).setText("Offsite agenda")
        save(again)
        waitFor("the edit on the server", 60_000) { onServer("work", "Offsite agenda").isNotEmpty() }
        // The next one stays on the default calendar
        save(newEvent(calendar, "Lunch"))
        waitFor("the second event on the server", 60_000) { onServer("default", "Lunch").isNotEmpty() }
        assertEquals(listOf(1, 1), listOf("work", "default").map { server.api.calendarEvents(email, it).size })
    }

    /** With twelve calendars more than the sheet shows, every row but the event's own can be tapped after scrolling, each in its own colour. */
    @Test
    fun everyOtherCalendarCanBePickedAfterScrolling() {
        val list = calendarSheet(newEvent(openCalendar(11), "Planning"), 13)
        val colors = mapOf("Calendar" to "#3B7DDD", "Work" to "#E67C22") + (1..11).associate { "Calendar $it" to "#%02X40A0".format(it * 20) }
        // Down to the last row and up again: the rows' holders are used again for other calendars
        val seen = ((0..12) + (12 downTo 0)).map { i ->
            rowOf(list, i).let { Triple(it.nameView.text.toString(), it.rootLayout.isEnabled, it.iconRight.imageTintList?.defaultColor) }
        }
        assertEquals(seen.map { (name) -> Triple(name, name != "Calendar", Color.parseColor(colors[name])) }, seen)
    }
}

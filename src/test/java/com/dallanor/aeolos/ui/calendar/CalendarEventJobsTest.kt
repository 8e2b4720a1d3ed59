package com.dallanor.aeolos.ui.calendar

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import agenda.AgendaFragment
import app.calendar6.CalendarDisplayType
import app.databinding.CalendarDetailBinding
import app.databinding.ListPanelBinding
import app.picker.month.EventMoreDialog
import calendar.daily.DailyFragment
import calendar.week.WeeklyFragment
import com.dallanor.aeolos.ui.calendar.detail.CalendarDetailActivity
import com.dallanor.aeolos.ui.calendar.edit.EventEditActivity
import com.dallanor.aeolos.ui.calendar.rangePicker.CalendarRangePickerActivity
import com.dallanor.aeolos.ui.calendar.view.EventView
import com.dallanor.aeolos.ui.eas.rangePicker.RangePickerEntity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos.ui.splash.JobsTestKit.tapDrawerTile
import com.dallanor.aeolos2.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Opening, editing, completing and cutting calendar events, and the search's period, against the stub's CalDAV server. */
@RunWith(RobolectricTestRunner::class)
class CalendarEventJobsTest {

    @After fun stopApp() = AppStartTest.stopApp()

    private val user = "cev${System.nanoTime()}"
    private val email = "$user@stub.example"
    private val utc = DateTimeFormat.forPattern("yyyyMMdd'T'HHmmss'Z'").withZoneUTC()

    /** Signs in as a new user with [events] (uid to iCalendar text) on the server, and opens the calendar from the mail screen's drawer. */
    private fun openCalendar(vararg events: Pair<String, String>): CalendarActivity {
        StubServer.shared().api.addUser(email, "cev12345", "Calendar User")
        val signedIn = signIn(user, "cev12345")
        events.forEach { (uid, ics) -> server.api.putCalendarEvent(email, uid, ics) }
        val main = Robolectric.buildActivity(EmailActivity::class.java, signedIn).setup().get()
        tapDrawerTile(main, R.id.cl_shortcut_calendar)
        return Robolectric.buildActivity(CalendarActivity::class.java, waitForStarted(CalendarActivity::class.java)).setup().get()
    }


    private fun viewWithText(v: View?, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { viewWithText(v.getChildAt(it), text) }
        else -> null
    }

    /** The event's details, once opened from its tap, with its title shown. */
    private fun detailOf(title: String): CalendarDetailActivity {
        val detail = Robolectric.buildActivity(CalendarDetailActivity::class.java, waitForStarted(CalendarDetailActivity::class.java)).setup().get()
        waitFor("the details of $title") { viewWithText(detail.window.decorView, title) != null }
        return detail
    }

    /** Taps today's occurrence of [title] in the day view and opens its details. */
    private fun detailFromDayView(calendar: CalendarActivity, title: String): CalendarDetailActivity {
        pickDisplayType(calendar, CalendarDisplayType.DAILY)
        waitFor("$title in the day view", 60_000) { eventViews(shown<DailyFragment>(calendar)).any { it.event?.title == title } }
        eventViews(shown<DailyFragment>(calendar)).first { it.event?.title == title }.performClick()
        return detailOf(title)
    }

    /** Taps [title]'s row in the agenda and opens its details. */
    private fun detailFromAgenda(calendar: CalendarActivity, title: String): CalendarDetailActivity {
        pickDisplayType(calendar, CalendarDisplayType.AGENDA)
        val agenda = { shown<AgendaFragment>(calendar)?.findViewById<RecyclerView>(R.id.list) }
        waitFor("$title in the agenda", 60_000) { viewWithText(agenda(), title) != null }
        (viewWithText(agenda(), title)!!.parent as View).findViewById<View>(R.id.strike_center_layout).performClick()
        return detailOf(title)
    }

    /** The details' more sheet's [item] (edit or delete). */
    private fun tapMore(detail: CalendarDetailActivity, item: Int) {
        detail.findViewById<View>(R.id.iv_more).performClick()
        waitFor("the more sheet") { detail.supportFragmentManager.fragments.any { it is EventMoreDialog && it.view != null } }
        detail.supportFragmentManager.fragments.first { it is EventMoreDialog }.requireView().findViewById<View>(item).performClick()
    }

    /** The details' editor, once it shows the event. */
    private fun editorOf(detail: CalendarDetailActivity, title: String): EventEditActivity {
        tapMore(detail, R.id.bsiv_reply)
        val edit = Robolectric.buildActivity(EventEditActivity::class.java, waitForStarted(EventEditActivity::class.java)).setup().get()
        waitFor("the event in the editor") { edit.findViewById<EditText>(R.id.et_title).text.toString() == title }
        return edit
    }

    private fun onServer(title: String): String? = server.api.calendarEvents(email).values.firstOrNull { "SUMMARY:$title\r\n" in it }

    /** A tap on an event in the week view (a timed event) and in the day view (an all-day event) opens its details. */
    @Test
    fun weekAndDayViewsOpenTheTappedEvent() {
        val today = DateTime.now().withTimeAtStartOfDay()
        val day = DateTimeFormat.forPattern("yyyyMMdd")
        val allDay = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//stub//EN\r\nBEGIN:VEVENT\r\nUID:tap-2\r\nDTSTAMP:${utc.print(today)}\r\n" +
            "DTSTART;VALUE=DATE:${day.print(today)}\r\nDTEND;VALUE=DATE:${day.print(today.plusDays(1))}\r\nSUMMARY:Company offsite\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n"
        val calendar = openCalendar("tap-1" to eventIcs("tap-1", "Design review", today.withHourOfDay(10)), "tap-2" to allDay)
        pickDisplayType(calendar, CalendarDisplayType.WEEKLY)
        waitFor("the event in the week view", 60_000) { eventViews(shown<WeeklyFragment>(calendar)).any { it.event?.title == "Design review" } }
        eventViews(shown<WeeklyFragment>(calendar)).first { it.event?.title == "Design review" }.performClick()
        detailOf("Design review").finish()
        detailFromDayView(calendar, "Company offsite")
    }

    /** The editor of a server event with two reminders shows them in its reminder row. */
    @Test
    fun editorShowsTheEventsReminders() {
        val alarm = { trigger: String -> "BEGIN:VALARM\r\nACTION:DISPLAY\r\nDESCRIPTION:Reminder\r\nTRIGGER:$trigger\r\nEND:VALARM\r\n" }
        val calendar = openCalendar("rem-1" to eventIcs("rem-1", "Supplier call", DateTime.now().withTime(11, 0, 0, 0), alarm("-PT30M") + alarm("-P1D")))
        val edit = editorOf(detailFromAgenda(calendar, "Supplier call"), "Supplier call")
        assertEquals("30 minutes before, 1 day before", edit.findViewById<TextView>(R.id.tv_reminder_text).text.toString())
    }

    /**
     * "This and following events" on the third of five weekly occurrences: the old series ends before it (two dates),
     * the new one starts on it with the other three.
     */
    @Test
    fun thisAndFollowingSplitsACountedSeriesWithoutLosingADate() {
        val today = DateTime.now().withTime(10, 0, 0, 0)
        val calendar = openCalendar("split-1" to eventIcs("split-1", "Weekly sync", today.minusWeeks(2), "RRULE:FREQ=WEEKLY;COUNT=5\r\n"))
        val edit = editorOf(detailFromDayView(calendar, "Weekly sync"), "Weekly sync")
        edit.findViewById<EditText>(R.id.et_title).setText("Weekly sync moved")
        shadowOf(edit).clickMenuItem(1)
        waitFor("the scope dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1L)
        waitFor("the two series on the server", 60_000) { onServer("Weekly sync moved") != null && onServer("Weekly sync")?.contains("COUNT=5") == false }
        assertTrue(onServer("Weekly sync")!!, "COUNT=2" in onServer("Weekly sync")!!)
        val moved = onServer("Weekly sync moved")!!
        assertTrue(moved, "COUNT=3" in moved && Regex("DTSTART[^\r\n]*${DateTimeFormat.forPattern("yyyyMMdd").print(today)}T").containsMatchIn(moved))
    }

    /** The repeat sheet's model of a monthly event on the third Tuesday builds that rule again, not another weekday or a date. */
    @Test
    fun aMonthlyRuleOnTheNthWeekdayIsRebuiltAsItWas() {
        openCalendar()
        // 2024-01-16 is the third Tuesday of January
        val begin = DateTime(2024, 1, 16, 10, 0).millis

        val model = calendar.recurrence.RecurrenceViewModel(begin, begin + 3_600_000L, "FREQ=MONTHLY;BYDAY=3TU")

        assertEquals("FREQ=MONTHLY;BYDAY=3TU", model.buildRule().ruleString)
    }

    /** Completing an event from its details marks it completed and nothing else: it stays busy (no TRANSP). */
    @Test
    fun completingAnEventKeepsItBusy() {
        val calendar = openCalendar("done-1" to eventIcs("done-1", "Expense report", DateTime.now().withTime(9, 0, 0, 0)))
        val detail = detailFromAgenda(calendar, "Expense report")
        DataBindingUtil.getBinding<CalendarDetailBinding>(detail.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.cbComplete.performClick()
        waitFor("the completed event on the server", 60_000) { onServer("Expense report")?.contains("X-DALLANOR-COMPLETED:1") == true }
        assertTrue(onServer("Expense report")!!, "TRANSP" !in onServer("Expense report")!!)
    }

    /** Deleting "This and following events" from an occurrence's details ends the series before it, and changes nothing else (no TRANSP). */
    @Test
    fun cuttingASeriesKeepsItBusy() {
        val calendar = openCalendar("cut-1" to eventIcs("cut-1", "Stand-up", DateTime.now().withTime(9, 0, 0, 0).minusWeeks(2), "RRULE:FREQ=WEEKLY\r\n"))
        val detail = detailFromDayView(calendar, "Stand-up")
        tapMore(detail, R.id.bsiv_delete)
        waitFor("the scope dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1L)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the cut series on the server", 60_000) { onServer("Stand-up")?.contains("UNTIL=") == true }
        assertTrue(onServer("Stand-up")!!, "TRANSP" !in onServer("Stand-up")!!)
    }

    /** The search's period picker opens on today: both labels read today, and OK without a pick picks today. */
    @Test
    fun rangePickerOpensOnToday() {
        val calendar = openCalendar()
        shadowOf(calendar).optionsMenu.performIdentifierAction(R.id.tb_search, 0)
        val search = Robolectric.buildActivity(CalendarSearchActivity::class.java, waitForStarted(CalendarSearchActivity::class.java)).setup().get()
        DataBindingUtil.getBinding<ListPanelBinding>(search.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.searchLayout.ivMore.performClick()
        val picker = Robolectric.buildActivity(CalendarRangePickerActivity::class.java, waitForStarted(CalendarRangePickerActivity::class.java)).setup().get()
        val today = RangePickerEntity.Day(DateTime.now().toDate()).label()
        assertEquals(listOf(today, today), listOf(R.id.start_date_view, R.id.end_date_view).map { picker.findViewById<TextView>(it).text.toString() })
        picker.findViewById<View>(R.id.ok_button).performClick()
        assertEquals(DateTime.now().withTimeAtStartOfDay().millis, shadowOf(picker).resultIntent.getLongExtra("selectedStartDay", 0L))
    }
}

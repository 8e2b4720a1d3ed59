package com.dallanor.aeolos.ui.calendar

import android.app.Activity
import app.support2.SettingEntityFactory
import app.mail.packing.StringListCodec
import com.dallanor.aeolos.db.MpDatabase
import org.koin.core.context.GlobalContext
import kotlin.concurrent.thread
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.provider.CalendarContract.Events
import com.dallanor.aeolos.fcm.work.PostWorkActivity
import com.dallanor.aeolos.ui.calendar.notification.ReminderBroadcastReceiver
import com.dallanor.aeolos.ui.splash.JobsTestKit.layOut
import com.dallanor.aeolos.ui.splash.JobsTestKit.tapDrawerTile
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos.ui.splash.JobsTestKit.field
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import androidx.databinding.DataBindingUtil
import app.databinding.ListPanelBinding
import app.databinding.CalendarFolderChildBinding
import app.picker.month.CalendarFolderDialog
import app.databinding.ProgressBinding2
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.picker.month.EventMoreDialog
import com.dallanor.aeolos.ui.calendar.detail.CalendarDetailActivity
import org.robolectric.shadows.ShadowDialog
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.dallanor.aeolos.ui.calendar.edit.EventEditActivity
import com.dallanor.aeolos.ui.calendar.view.EventView
import com.dallanor.aeolos.ui.calendar.view.MpScrollView
import com.dallanor.aeolos.ui.picker.MpTimePickerView
import calendar.recurrence.EventRecurrenceDialog
import calendar.reminder.ScheduleNotiDialogFragment
import calendar.daily.DailyFragment
import agenda.AgendaFragment
import android.view.ViewGroup
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import androidx.recyclerview.widget.RecyclerView
import app.calendar6.CalendarDisplayType
import app.calendar6.CalendarFolderNode
import app.calendar.drawer.CalendarFolderAdapter
import app.databinding.CalendarFolderItemBinding
import org.joda.time.DateTime
import app.common.enums.AppPermission
import stubserver.StubApi
import com.dallanor.aeolos.ui.calendar.rangePicker.CalendarRangePickerActivity
import com.dallanor.aeolos.ui.eas.rangePicker.RangePicker
import com.dallanor.aeolos.ui.eas.rangePicker.RangePickerEntity
import app.databinding.SettingsBaseBinding
import app.databinding.SettingsDetailBinding2
import app.databinding.TimePickerSettingBinding
import com.dallanor.aeolos.ui.setting.calendar.CalendarScheduleDisplayActivity
import com.dallanor.aeolos.ui.setting.v2.SettingsActivity
import com.dallanor.aeolos.ui.setting.v2.service.ServiceSettingActivity
import stubserver.StubServer
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import com.dallanor.aeolos.ui.splash.JobsTestKit.row
import calendar.search.CalendarSearchFragment
import app.databinding.ItemCalendarNextButtonBinding
import app.databinding.CalendarListBodyBinding
import app.calendar6.CalendarDay
import app.util.DateFormatter
import app.calendar.drawer.DailyPagerAdapter
import androidx.viewpager2.widget.ViewPager2
import org.joda.time.DateTimeZone
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import app.calendar.monthly.MonthlyBodyFragment
import app.calendar.sync2.LocalEventsFetch
import app.calendar5.EventData
import app.databinding.RecyclerPanelBinding
import calendar.model.ViewType
import calendar.model2.CalendarCommand
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import org.robolectric.android.controller.ActivityController

/** The calendar screens (P07), reached from the mail screen's calendar tile, against the stub's CalDAV server. */
@RunWith(RobolectricTestRunner::class)
class CalendarJobsTest {

    @After fun stopApp() = AppStartTest.stopApp()

    /** Each test signs in as its own user, so that its calendar on the shared stub holds only its events. */
    private val user = "cal${System.nanoTime()}"
    private val email = "$user@stub.example"

    /** Signs in, opens the drawer of the mail screen and taps its calendar tile. */
    private fun openCalendar(beforeOpen: () -> Unit = {}): CalendarActivity {
        StubServer.shared().api.addUser(email, "cal12345", "Calendar User")
        val signedIn = signIn(user, "cal12345")
        beforeOpen()
        val main = Robolectric.buildActivity(EmailActivity::class.java, signedIn).setup().get()
        tapDrawerTile(main, R.id.cl_shortcut_calendar)
        val intent = waitForStarted(CalendarActivity::class.java)
        return Robolectric.buildActivity(CalendarActivity::class.java, intent).setup().get()
    }

    private fun ics(uid: String, title: String, start: DateTime, location: String = ""): String {
        val f = DateTimeFormat.forPattern("yyyyMMdd'T'HHmmss'Z'").withZoneUTC()
        return "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//stub//EN\r\nBEGIN:VEVENT\r\nUID:$uid\r\n" +
            "DTSTAMP:${f.print(start)}\r\nDTSTART:${f.print(start)}\r\nDTEND:${f.print(start.plusHours(1))}\r\n" +
            (if (location.isEmpty()) "" else "LOCATION:$location\r\n") +
            "SUMMARY:$title\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n"
    }

    private fun findRv(v: View): RecyclerView? = if (v is RecyclerView) v else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { findRv(v.getChildAt(it)) } else null

    /** The agenda's own list. */
    private fun agenda(calendar: CalendarActivity): RecyclerView? = shown<AgendaFragment>(calendar)?.findViewById(R.id.list)

    /**
     * Puts an event at 10:00 today on the server, opens the calendar and waits for the event in the agenda: the app
     * discovered the stub's calendar, synced its events into the device calendar and lists them.
     */
    private fun openAgendaWith(uid: String, title: String, more: () -> Unit = {}): CalendarActivity {
        val calendar = openCalendar {
            server.api.putCalendarEvent(email, uid, ics(uid, title, DateTime.now().withTime(10, 0, 0, 0)))
            more()
        }
        pickDisplayType(calendar, CalendarDisplayType.AGENDA)
        waitFor("the server's event in the agenda", 60_000) { title in texts(agenda(calendar)) }
        return calendar
    }

    @Test
    fun calendarShowsTheServersEvents() {
        val calendar = openAgendaWith("show-1", "Quarterly review")
        // The date header stands above the list, not on its first row's day
        val list = calendar.findViewById<RecyclerView>(R.id.list).also { layOut(it) }
        fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        val header = DataBindingUtil.getBinding<app.databinding.EmptyListBinding2>(list.parent as View)!!.titleText
        assertTrue(!android.graphics.Rect.intersects(box(header), box(list.getChildAt(0).findViewById(R.id.title_text))))
    }

    /**
     * The week view names each date's weekday, its month header folded away under the toolbar (a tap on the title opens it again); the drawer's Day row
     * opens the day view on the picked day with its events (10:00 and 15:00), both on its first screen at a phone's size.
     */
    @Test
    fun dayViewOpensOnTheDayWithItsEvents() {
        val calendar = openAgendaWith("day-1", "Design review") {
            server.api.putCalendarEvent(email, "day-2", ics("day-2", "Budget call", DateTime.now().withTime(15, 0, 0, 0)))
        }
        pickDisplayType(calendar, CalendarDisplayType.WEEKLY)
        val today = DateTime.now()
        val weekday = today.dayOfWeek().getAsShortText(java.util.Locale.getDefault()) to today.dayOfMonth.toString()
        waitFor("today's weekday over its date") { weekday in texts(calendar.window.decorView).zipWithNext() }
        val screen = calendar.binding<app.databinding.CalendarBinding2>()
        fun bottom(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height
        waitFor("the month header folded under the toolbar") {
            layOut(calendar.window.decorView)
            bottom(screen.monthHeaderFrame) <= bottom(screen.inCalendarToolbar.toolbar)
        }
        // A tap on the toolbar's title (the box of the title and its arrow) opens the month header again
        val title = screen.inCalendarToolbar.titleText
        val at = IntArray(2).also { title.getLocationInWindow(it) }
        val t = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            calendar.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, it, at[0] + title.width / 2f, at[1] + title.height / 2f, 0))
        }
        waitFor("the month header open again") {
            layOut(calendar.window.decorView)
            bottom(screen.monthHeaderFrame) > bottom(screen.inCalendarToolbar.toolbar)
        }
        pickDisplayType(calendar, CalendarDisplayType.DAILY)
        waitFor("the day's event in the day view") { eventViews(shown<DailyFragment>(calendar)).any { it.event?.title == "Design review" } }
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        fun onFirstScreen(e: EventView): Boolean {
            var page: View = e
            while (page !is MpScrollView) page = page.parent as View
            return top(e) >= top(page) && top(e) + e.height <= top(page) + page.height
        }
        waitFor("the day's events on the day view's first screen") {
            layOut(calendar.window.decorView)
            eventViews(shown<DailyFragment>(calendar)).filter { it.event?.title in listOf("Design review", "Budget call") }
                .let { it.size == 2 && it.all(::onFirstScreen) }
        }
    }

    /** Opens the calendar and its new-event button's editor. */
    private fun openNewEvent(): EventEditActivity {
        openCalendar().findViewById<View>(R.id.fab).performClick()
        return Robolectric.buildActivity(EventEditActivity::class.java, waitForStarted(EventEditActivity::class.java)).setup().get()
    }

    @Test
    fun newEventIsSavedToTheServer() {
        val edit = openNewEvent()
        edit.findViewById<EditText>(R.id.et_title).setText("Design sync")
        edit.findViewById<EditText>(R.id.et_location).setText("Room 4")
        // The start time: its wheel set to 2:30 PM
        edit.findViewById<View>(R.id.cl_start_box).let { (it as ViewGroup).getChildAt(1).performClick() }
        edit.findViewById<MpTimePickerView>(R.id.mpv_time_picker_start).apply {
            if (android.text.format.DateFormat.is24HourFormat(edit)) { first = 14; second = 3 } else { first = 2; second = 3; third = 1 }
        }
        // Its wheels are three items high, the picked one in the middle (they stood one item high)
        shadowOf(edit.mainLooper).idle()
        layOut(edit.window.decorView)
        assertTrue(edit.findViewById<View>(R.id.mpv_time_picker_start).findViewById<View>(R.id.left_picker).height >= 3 * 48 * edit.resources.displayMetrics.density)
        // A reminder 30 minutes before
        edit.findViewById<View>(R.id.cl_reminder).performClick()
        waitFor("the reminder sheet") { edit.supportFragmentManager.fragments.any { it is ScheduleNotiDialogFragment && it.view != null } }
        val reminders = edit.supportFragmentManager.fragments.first { it is ScheduleNotiDialogFragment }.requireView()
        val sheet = DataBindingUtil.getBinding<app.databinding.RecyclerLayoutBinding>(reminders)!!
        val rows = sheet.recyclerView
        val halfHour = (0 until rows.adapter!!.itemCount).first { i ->
            waitFor("row $i") { rows.findViewHolderForAdapterPosition(i) != null || run { rows.scrollToPosition(i); false } }
            "30 minutes before" in texts(rows.findViewHolderForAdapterPosition(i)!!.itemView)
        }
        DataBindingUtil.getBinding<app.databinding.ReminderChildBinding>(rows.findViewHolderForAdapterPosition(halfHour)!!.itemView)!!.rootLayout.performClick()
        sheet.toolbar.menuImage.performClick()
        // Repeats weekly: with no weekday ticked, on the start's weekday, as the sheet's summary says (after 23:00 the
        // new event starts tomorrow)
        val (recurrence, start) = openRecurrence(edit)
        recurrence.switchView.performClick()
        recurrence.fileLayout.performClick()
        assertEquals("Weekly on " + start.dayOfWeek().getAsText(java.util.Locale.getDefault()), recurrence.tvCurrentRecurrenceLabel.text.toString())
        recurrence.toolbarInclude.menuImage.performClick()
        shadowOf(edit).clickMenuItem(1)
        waitFor("the editor to close") { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // The app stores the event in the device calendar, then its CalDAV sync PUTs it to the server.
        waitFor("the event on the server", 60_000) { server.api.calendarEvents(email).values.any { "SUMMARY:Design sync" in it } }
        val ics = server.api.calendarEvents(email).values.first { "SUMMARY:Design sync" in it }
        assertTrue(ics, "LOCATION:Room 4" in ics)
        assertTrue(ics, Regex("DTSTART[^\r\n]*T1430").containsMatchIn(ics))
        val byDay = listOf("MO", "TU", "WE", "TH", "FR", "SA", "SU")[start.dayOfWeek - 1]
        assertTrue(ics, Regex("RRULE:FREQ=WEEKLY[^\r\n]*BYDAY=$byDay\\b").containsMatchIn(ics))
        assertTrue(ics, "TRIGGER:-PT30M" in ics)
        assertEquals(ics, 1, ics.lines().count { it.startsWith("DTSTAMP") })
    }

    /** Opens the editor's recurrence sheet: its binding, and the start it was given (the event's own start). */
    private fun openRecurrence(edit: EventEditActivity): Pair<app.databinding.RecurrenceDialogBindingBase, DateTime> {
        edit.findViewById<View>(R.id.cl_iterator).performClick()
        waitFor("the recurrence sheet") { edit.supportFragmentManager.fragments.any { it is EventRecurrenceDialog && it.view != null } }
        val sheet = edit.supportFragmentManager.fragments.first { it is EventRecurrenceDialog }
        return DataBindingUtil.getBinding<app.databinding.RecurrenceDialogBindingBase>(sheet.requireView())!! to DateTime(sheet.field<Long>("begin"))
    }

    /** Saves the sheet, then the editor, and waits for the event on the server: its ics. */
    private fun saveToServer(edit: EventEditActivity, sheet: app.databinding.RecurrenceDialogBindingBase, title: String): String {
        sheet.toolbarInclude.menuImage.performClick()
        shadowOf(edit).clickMenuItem(1)
        waitFor("the editor to close") { edit.isFinishing }
        waitFor("the event on the server", 60_000) { server.api.calendarEvents(email).values.any { "SUMMARY:$title" in it } }
        return server.api.calendarEvents(email).values.first { "SUMMARY:$title" in it }
    }

    /** Daily every 2 days until a date 20 days on: the end switch shows the Until row, whose date opens its wheel. */
    @Test
    fun dailyRepeatEndsOnThePickedDate() {
        val edit = openNewEvent()
        edit.findViewById<EditText>(R.id.et_title).setText("Plant watering")
        val (sheet, start) = openRecurrence(edit)
        sheet.switchView.performClick()
        sheet.titleLayout.performClick()
        sheet.headerBinding.rootLayout.performClick()
        sheet.headerBinding.picker.pickerValue = 1
        val end = sheet.dateBinding
        end.switchControl.performClick()
        shadowOf(edit.mainLooper).idle()
        assertTrue("the Until row shows", end.doneButton.isShown && end.dateText.isShown)
        end.doneButton.performClick()
        end.dateText.performClick()
        val until = start.plusDays(20)
        end.mpvOptionDatePicker.apply {
            first = CalendarDefaults.defaultRange.indexOf(until.year); second = until.monthOfYear - 1; third = until.dayOfMonth - 1
        }
        val ics = saveToServer(edit, sheet, "Plant watering")
        assertTrue(ics, Regex("RRULE:FREQ=DAILY[^\r\n]*UNTIL=${until.toString("yyyyMMdd")}").containsMatchIn(ics))
        assertTrue(ics, Regex("RRULE:FREQ=DAILY[^\r\n]*INTERVAL=2\\b").containsMatchIn(ics))
    }

    /**
     * Monthly starts on 1 month (wheel, row and summary); turned to 2 months on the start's weekday, the rule
     * names the start's week of the month.
     */
    @Test
    fun monthlyRepeatTakesTheWheelAndTheStartsWeek() {
        val edit = openNewEvent()
        edit.findViewById<EditText>(R.id.et_title).setText("Team lunch")
        val (sheet, start) = openRecurrence(edit)
        sheet.switchView.performClick()
        sheet.monthlyLayout.performClick()
        val monthly = sheet.timeBinding
        // Laid out, its wheel stands on 1 month (a wheel that nothing set took the item at its middle, 3 months)
        waitFor("the monthly wheel") { layOut(monthly.root); monthly.picker.isShown }
        shadowOf(edit.mainLooper).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals("Monthly on day ${start.dayOfMonth}", sheet.tvCurrentRecurrenceLabel.text.toString())
        assertEquals(listOf("Every", "1 ", "month"), texts(monthly.headerLayout))
        monthly.picker.pickerValue = 1
        monthly.nextButton.performClick()
        shadowOf(edit.mainLooper).idle()
        assertEquals(listOf("Every", "2 ", "months"), texts(monthly.headerLayout))
        val ics = saveToServer(edit, sheet, "Team lunch")
        val byDay = listOf("MO", "TU", "WE", "TH", "FR", "SA", "SU")[start.dayOfWeek - 1]
        assertTrue(ics, Regex("RRULE:FREQ=MONTHLY[^\r\n]*BYDAY=${(start.dayOfMonth - 1) / 7 + 1}$byDay\\b").containsMatchIn(ics))
        assertTrue(ics, Regex("RRULE:FREQ=MONTHLY[^\r\n]*INTERVAL=2\\b").containsMatchIn(ics))
    }

    /** An end date turned to two days before the start is struck through, and the event is not saved. */
    @Test
    fun endBeforeStartIsNotSaved() {
        val edit = openNewEvent()
        edit.findViewById<EditText>(R.id.et_title).setText("Backwards trip")
        val endDate = edit.findViewById<android.widget.TextView>(R.id.end_date_text)
        endDate.performClick()
        edit.findViewById<View>(R.id.end_switch_row).performClick()
        shadowOf(edit.mainLooper).idle()
        val start = edit.field<Lazy<calendar.event.EventEditViewModel>>("viewModel\$delegate").value.getStartDate().value!!
        val early = start.minusDays(2)
        edit.findViewById<com.dallanor.aeolos.ui.picker.MpDatePickerView>(R.id.mpv_date_picker_end).apply {
            first = CalendarDefaults.defaultRange.indexOf(early.year); second = early.monthOfYear - 1; third = early.dayOfMonth - 1
        }
        shadowOf(edit.mainLooper).idle()
        assertTrue("the end date struck through", endDate.paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG != 0)
        shadowOf(edit).clickMenuItem(1)
        waitFor("the editor's answer") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals(edit.getString(R.string.calendar_edit_update_error_message), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(false, edit.isFinishing)
    }

    /** The row's view that shows [text], searched under [v]. */
    private fun viewWithText(v: View?, text: String): View? = when {
        v is android.widget.TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { viewWithText(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun eventIsOpenedAndDeleted() {
        var href = ""
        val calendar = openCalendar {
            href = server.api.putCalendarEvent(email, "del-1", ics("del-1", "Budget review", DateTime.now().withTime(14, 0, 0, 0), "Pier 7"))
        }
        pickDisplayType(calendar, CalendarDisplayType.AGENDA)
        waitFor("the event in the agenda", 60_000) { viewWithText(agenda(calendar), "Budget review") != null }
        val row = viewWithText(agenda(calendar), "Budget review")!!.parent as View
        row.findViewById<View>(R.id.strike_center_layout).performClick()

        val detail = Robolectric.buildActivity(CalendarDetailActivity::class.java, waitForStarted(CalendarDetailActivity::class.java)).setup().get()
        waitFor("the event's details") { viewWithText(detail.window.decorView, "Budget review") != null }
        // Its location and its end (15:00) show
        assertTrue(viewWithText(detail.window.decorView, "Pier 7")?.isShown == true)
        assertTrue("15:00" in detail.findViewById<android.widget.TextView>(R.id.tv_date).text)
        detail.findViewById<View>(R.id.iv_more).performClick()
        waitFor("the more sheet") { detail.supportFragmentManager.fragments.any { it is EventMoreDialog && it.view != null } }
        val sheet = detail.supportFragmentManager.fragments.first { it is EventMoreDialog }
        sheet.requireView().findViewById<View>(R.id.bsiv_delete).performClick()
        waitFor("the delete confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The app deletes the event from the device calendar, and its CalDAV sync deletes it on the server.
        waitFor("the event gone from the server", 60_000) { href !in server.api.calendarEvents(email) }
    }

    @Test
    fun searchFindsEventsByKeyword() {
        val calendar = openCalendar {
            server.api.putCalendarEvent(email, "find-1", ics("find-1", "Offsite planning", DateTime.now().withTime(9, 0, 0, 0)))
            server.api.putCalendarEvent(email, "find-2", ics("find-2", "Team lunch", DateTime.now().withTime(12, 0, 0, 0)))
        }
        pickDisplayType(calendar, CalendarDisplayType.AGENDA)
        waitFor("today's events", 60_000) { "Offsite planning" in texts(agenda(calendar)) }
        shadowOf(calendar).optionsMenu.performIdentifierAction(R.id.tb_search, 0)
        val search = Robolectric.buildActivity(CalendarSearchActivity::class.java, waitForStarted(CalendarSearchActivity::class.java)).setup().get()
        val bar = DataBindingUtil.getBinding<ListPanelBinding>(search.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.searchLayout
        bar.etKeyword.setText("offsite")
        assertTrue("the clear button shows", bar.clearButton.isShown)
        bar.etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the search result") { "Offsite planning" in texts(search.window.decorView) }
        // The back arrow (searchButton, iv_search_back) closes the search
        bar.searchButton.performClick()
        assertTrue(search.isFinishing)
    }

    /** The device calendar's row (event id, calendar id) of the event titled [title], once the calendar sync stored it. */
    private fun deviceEvent(title: String): Pair<Long, Long> {
        var row: Pair<Long, Long>? = null
        waitFor("the event in the device calendar", 60_000) {
            app.contentResolver.query(Events.CONTENT_URI, arrayOf(Events._ID, Events.CALENDAR_ID), "${Events.TITLE} = ?", arrayOf(title), null)!!
                .use { c -> if (c.moveToFirst()) row = c.getLong(0) to c.getLong(1) }
            row != null
        }
        return row!!
    }

    /**
     * The default alarm settings that the push login stores (it waits for a Firebase token, which
     * can't be had here), as PushLoginResource writes them.
     */
    private fun storeAlarmSettings() {
        val db = GlobalContext.get().get<MpDatabase>()
        thread { db.alarmSettingDao.insertBadges(SettingEntityFactory.createAccountSettings(email, "stub-device", null)) }.join()
    }

    /** The reminder alarm's broadcast for the event, as ReminderBroadcastReceiver reads it. */
    private fun remind(eventId: Long, calendarId: Long, title: String, start: DateTime) {
        app.sendBroadcast(Intent(app, ReminderBroadcastReceiver::class.java)
            .putExtra("workerEventId", eventId)
            .putExtra("workerEventBeginTime", start.millis)
            .putExtra("workerEventEndTime", start.plusHours(1).millis)
            .putExtra("workerEventTitle", title)
            .putExtra("workerCalendarId", calendarId))
    }

    /** The reminder shown for [title], not its group's summary (which has no tap action). */
    private fun reminderOf(title: String): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull {
            title in (it.extras.getCharSequence(Notification.EXTRA_TITLE) ?: "") && it.contentIntent != null
        }

    /** The reminder alarm's broadcast (P08) shows the event's reminder; its tap opens the event's details. */
    @Test
    fun reminderShowsTheEventAndOpensIt() {
        val start = DateTime.now().plusHours(1).withSecondOfMinute(0).withMillisOfSecond(0)
        openCalendar { server.api.putCalendarEvent(email, "remind-1", ics("remind-1", "Board meeting", start)) }
        // Opening the calendar syncs the event into the device calendar; the alarm carries its row.
        val (eventId, calendarId) = deviceEvent("Board meeting")
        storeAlarmSettings()
        remind(eventId, calendarId, "Board meeting", start)
        fun reminder() = reminderOf("Board meeting")
        waitFor("the reminder") { reminder() != null }

        val tap = shadowOf(reminder()!!.contentIntent).savedIntent
        Robolectric.buildActivity(PostWorkActivity::class.java, tap).setup()
        val detailIntent = waitForStarted(CalendarDetailActivity::class.java)
        assertEquals(eventId, detailIntent.getLongExtra(CalendarNavigator.EXTRA_EVENT_ID, 0))
        val detail = Robolectric.buildActivity(CalendarDetailActivity::class.java, detailIntent).setup().get()
        waitFor("the event's details") { viewWithText(detail.window.decorView, "Board meeting") != null }
    }

    /** With no push alarm setting stored yet (so no quiet hours), the reminder alarm's broadcast still shows the reminder. */
    @Test
    fun reminderShowsWithoutStoredQuietHours() {
        val start = DateTime.now().plusHours(1).withSecondOfMinute(0).withMillisOfSecond(0)
        openCalendar { server.api.putCalendarEvent(email, "remind-2", ics("remind-2", "Budget review", start)) }
        val (eventId, calendarId) = deviceEvent("Budget review")
        remind(eventId, calendarId, "Budget review", start)
        waitFor("the reminder") { reminderOf("Budget review") != null }
    }

    /**
     * The reminder is held back in the quiet hours (the push setting's do-not-disturb start and end, HHmm,
     * as AlarmSyncRequester stores them), and shown out of them, across midnight too.
     */
    @Test
    fun reminderIsHeldBackInTheQuietHours() {
        val start = DateTime.now().plusHours(1).withSecondOfMinute(0).withMillisOfSecond(0)
        openCalendar {
            server.api.putCalendarEvent(email, "quiet-1", ics("quiet-1", "Night shift handover", start))
            server.api.putCalendarEvent(email, "quiet-2", ics("quiet-2", "Morning stand-up", start))
        }
        val (firstId, calendarId) = deviceEvent("Night shift handover")
        val (secondId, _) = deviceEvent("Morning stand-up")
        storeAlarmSettings()
        val db = GlobalContext.get().get<MpDatabase>()
        fun quietHours(from: DateTime, to: DateTime) = thread {
            val hhmm = { t: DateTime -> (t.hourOfDay * 100 + t.minuteOfHour).toString() }
            val row = db.alarmSettingDao.getBadgeList(-4L, "alarm_setting").first { it.keyOrNull == "do_not_disturb_time" }
            row.valueOrNull = StringListCodec.pack(listOf(hhmm(from), hhmm(to)))
            db.alarmSettingDao.update(row)
        }.join()
        val now = DateTime.now()
        quietHours(now.minusHours(2), now.plusHours(2))
        remind(firstId, calendarId, "Night shift handover", start)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Quiet hours from 3 to 5 hours on: the next reminder is shown, the one in the quiet hours was not
        quietHours(now.plusHours(3), now.plusHours(5))
        remind(secondId, calendarId, "Morning stand-up", start)
        waitFor("the reminder out of the quiet hours") { reminderOf("Morning stand-up") != null }
        assertEquals(null, reminderOf("Night shift handover"))
    }

    /** The calendar drawer's tree: unticking a calendar hides its events, ticking it shows them again. */
    @Test
    fun drawerTreeChoosesTheVisibleCalendars() {
        val calendar = openCalendar {
            server.api.putCalendarEvent(email, "vis-1", ics("vis-1", "Vendor call", DateTime.now().withTime(11, 0, 0, 0)))
        }
        pickDisplayType(calendar, CalendarDisplayType.AGENDA)
        waitFor("the event in the agenda", 60_000) { "Vendor call" in texts(agenda(calendar)) }

        val list = calendar.findViewById<RecyclerView>(R.id.rv_folders)
        val adapter = list.adapter as CalendarFolderAdapter
        fun calendarRow(): Int = adapter.nodes.indexOfFirst { it is CalendarFolderNode && it.level == 2 && !it.isEmptyNode }
        waitFor("the calendar in the drawer") { calendarRow() >= 0 }
        fun tick() {
            val i = calendarRow()
            waitFor("row $i") { list.findViewHolderForAdapterPosition(i) != null || run { list.scrollToPosition(i); false } }
            DataBindingUtil.getBinding<CalendarFolderItemBinding>(list.findViewHolderForAdapterPosition(i)!!.itemView)!!.container.performClick()
        }
        tick()
        waitFor("the event hidden") { "Vendor call" !in texts(agenda(calendar)) }
        assertEquals(false, (adapter.nodes[calendarRow()] as CalendarFolderNode).isVisible)
        // The throttled row takes the next tap after half a second.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        tick()
        waitFor("the event shown again", 60_000) { "Vendor call" in texts(agenda(calendar)) }
    }

    private inline fun <reified B : androidx.databinding.ViewDataBinding> Activity.binding(): B =
        DataBindingUtil.getBinding<B>(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /** Calendar settings, from the calendar drawer's profile: the hours the schedule shows are picked and stored. */
    @Test
    fun scheduleDisplayHoursAreSetInTheSettings() {
        val calendar = openCalendar()
        calendar.findViewById<View>(R.id.iv_setting).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, waitForStarted(SettingsActivity::class.java)).setup().get()
        settings.binding<SettingsDetailBinding2>().itemSeven.performClick()
        val service = Robolectric.buildActivity(ServiceSettingActivity::class.java, waitForStarted(ServiceSettingActivity::class.java)).setup().get()
        service.binding<SettingsBaseBinding>().setvScheduleDisplay.performClick()
        val displayIntent = waitForStarted(CalendarScheduleDisplayActivity::class.java)
        val display = Robolectric.buildActivity(CalendarScheduleDisplayActivity::class.java, displayIntent).setup().get()
        val pickers = display.binding<TimePickerSettingBinding>()
        // Start 08:30 (hour wheel 8, minute wheel 3, AM), end 21:00 (hour wheel 9, minute wheel 0, PM).
        pickers.endTimePicker.apply { first = 8; second = 3; third = 0 }
        pickers.startTimePicker.apply { first = 9; second = 0; third = 1 }
        waitFor("the picked hours") {
            pickers.reminderSetting.findViewById<android.widget.TextView>(R.id.tv_menu_status).text == "08:30" &&
                pickers.repeatSetting.findViewById<android.widget.TextView>(R.id.tv_menu_status).text == "21:00"
        }
        display.onBackPressedDispatcher.onBackPressed()
        assertTrue(display.isFinishing)
        shadowOf(service).receiveResult(displayIntent, shadowOf(display).resultCode, shadowOf(display).resultIntent)
        val prefs = GlobalContext.get().get<app.prefs.AccountPreferences>()
        assertEquals(8 * 60 + 30, prefs.calendarScheduleDisplayStart)
        assertEquals(21 * 60, prefs.calendarScheduleDisplayEnd)
        waitFor("the settings row") {
            service.binding<SettingsBaseBinding>().setvScheduleDisplay.findViewById<android.widget.TextView>(R.id.tv_menu_description).text == "08:30 – 21:00"
        }
        // Opened again, its wheels stand on the stored hours (they stood an hour and ten minutes early, and saved that)
        val again = Robolectric.buildActivity(CalendarScheduleDisplayActivity::class.java, displayIntent).setup().get()
        layOut(again.window.decorView)
        shadowOf(again.mainLooper).idle()
        assertEquals("08:30", again.binding<TimePickerSettingBinding>().reminderSetting.findViewById<android.widget.TextView>(R.id.tv_menu_status).text)
    }

    /** The search bar's period button opens the range picker; the picked days bound the search. */
    @Test
    fun searchIsBoundByThePickedPeriod() {
        val today = DateTime.now().withTime(9, 0, 0, 0)
        val calendar = openCalendar {
            server.api.putCalendarEvent(email, "per-1", ics("per-1", "Audit prep today", today))
            server.api.putCalendarEvent(email, "per-2", ics("per-2", "Audit prep later", today.plusDays(3)))
        }
        pickDisplayType(calendar, CalendarDisplayType.AGENDA)
        waitFor("today's event", 60_000) { "Audit prep today" in texts(agenda(calendar)) }
        shadowOf(calendar).optionsMenu.performIdentifierAction(R.id.tb_search, 0)
        val search = Robolectric.buildActivity(CalendarSearchActivity::class.java, waitForStarted(CalendarSearchActivity::class.java)).setup().get()
        val bar = search.binding<ListPanelBinding>().searchLayout
        bar.etKeyword.setText("audit")
        bar.etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = findRv(search.window.decorView)!!
        /** The texts of every row of the result list, each row asked for again while the list moves. */
        fun found(): List<String> = (0 until (results.adapter?.itemCount ?: 0)).flatMap { i ->
            // The list may be replaced meanwhile: then it has fewer rows
            fun shown() = i >= results.adapter!!.itemCount || results.findViewHolderForAdapterPosition(i) != null
            waitFor("row $i") { shown() || run { results.scrollToPosition(i); false } }
            results.findViewHolderForAdapterPosition(i)?.let { texts(it.itemView) } ?: emptyList()
        }
        waitFor("both events found") { found().containsAll(listOf("Audit prep today", "Audit prep later")) }

        assertTrue("the period button shows", bar.ivMore.isShown)
        bar.ivMore.performClick()
        val pickIntent = waitForStarted(CalendarRangePickerActivity::class.java)
        val picker = Robolectric.buildActivity(CalendarRangePickerActivity::class.java, pickIntent).setup().get()
        val days = picker.findViewById<RangePicker>(R.id.range_picker)
        val todayDay = RangePickerEntity.Day(today.toDate())
        fun todayCell(v: View): View? = when {
            v.tag == todayDay -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { todayCell(v.getChildAt(it)) }
            else -> null
        }
        // The picker opens on today's month; a tap on today picks it as a single day.
        todayCell(days)!!.performClick()
        picker.findViewById<View>(R.id.ok_button).performClick()
        assertTrue(picker.isFinishing)
        shadowOf(search).receiveResult(pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor("only today's event") { found().let { "Audit prep today" in it && "Audit prep later" !in it } }
    }

    /**
     * The search without a period lists a window of months between two buttons; the lower one loads three more
     * months, and the button that then ends the list offers the days after the new window's end.
     */
    @Test
    fun searchPagesOnFromTheWindowsEnd() {
        val calendar = openCalendar {
            server.api.putCalendarEvent(email, "pg-1", ics("pg-1", "Budget review", DateTime.now().withTime(9, 0, 0, 0)))
        }
        pickDisplayType(calendar, CalendarDisplayType.AGENDA)
        waitFor("today's event", 60_000) { "Budget review" in texts(agenda(calendar)) }
        shadowOf(calendar).optionsMenu.performIdentifierAction(R.id.tb_search, 0)
        val search = Robolectric.buildActivity(CalendarSearchActivity::class.java, waitForStarted(CalendarSearchActivity::class.java)).setup().get()
        val bar = search.binding<ListPanelBinding>().searchLayout
        bar.etKeyword.setText("budget")
        bar.etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = findRv(search.window.decorView)!!
        val vm = search.supportFragmentManager.fragments.filterIsInstance<CalendarSearchFragment>().single().viewModel
        /** The button that ends the list, scrolled into view, once the list ends with one. */
        fun lastButton(): ItemCalendarNextButtonBinding? {
            val n = results.adapter?.itemCount ?: 0
            if (n == 0) return null
            results.scrollToPosition(n - 1)
            return results.findViewHolderForAdapterPosition(n - 1)?.let { DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it.itemView) as? ItemCalendarNextButtonBinding }
        }
        /** What the lower button reads when the window ends at [end]. */
        fun offerAfter(end: Long): String = CalendarDay(end).dateTime.let {
            search.getString(R.string.calendar_next_btn, DateFormatter.format(it.plusDays(1), 7), DateFormatter.format(it.plusDays(3), 7))
        }
        waitFor("the event found") { "Budget review" in texts(results) }
        val firstEnd = vm.rangeEnd
        waitFor("the lower button at the window's end") { lastButton()?.titleText?.text?.toString() == offerAfter(firstEnd) }
        lastButton()!!.rootContainer.performClick()
        assertTrue("the window grew", vm.rangeEnd > firstEnd)
        waitFor("the lower button at the new window's end") { lastButton()?.titleText?.text?.toString() == offerAfter(vm.rangeEnd) }
    }

    /**
     * In a zone with daylight saving time, the day view's pages run one day after another through a whole year, each
     * at its day's midnight, the pages' ids that the pager keeps.
     */
    @Test
    fun dayPagesKeepTheirDaysAcrossDaylightSaving() {
        val zone = java.util.TimeZone.getDefault()
        val jodaZone = DateTimeZone.getDefault()
        try {
            val calendar = openCalendar {
                java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Berlin"))
                DateTimeZone.setDefault(DateTimeZone.forID("Europe/Berlin"))
            }
            pickDisplayType(calendar, CalendarDisplayType.DAILY)
            fun pagerOf(v: View?): ViewPager2? = when {
                v is ViewPager2 && v.adapter is DailyPagerAdapter -> v
                v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { pagerOf(v.getChildAt(it)) }
                else -> null
            }
            waitFor("the day view", 60_000) { pagerOf(shown<DailyFragment>(calendar)) != null }
            val pages = pagerOf(shown<DailyFragment>(calendar))!!.adapter as DailyPagerAdapter
            val pivot = DateTime(pages.getItemId(1073741823))
            for (n in 1..366) {
                val id = pages.getItemId(1073741823 + n)
                assertEquals("page $n's day", pivot.plusDays(n).toLocalDate(), DateTime(id).toLocalDate())
                assertTrue("page $n kept", pages.containsItem(id))
            }
        } finally {
            java.util.TimeZone.setDefault(zone)
            DateTimeZone.setDefault(jodaZone)
        }
    }

    /** The month view's day pages that a turn of the device makes again show their date. */
    @Test
    fun aTurnOfTheDeviceKeepsTheMonthsDayPages() {
        val calendar = openCalendar()
        pickDisplayType(calendar, CalendarDisplayType.MONTHLY)
        waitFor("the month's day page") {
            calendar.supportFragmentManager.findFragmentById(R.id.fl_calendar)?.childFragmentManager?.fragments?.any { it is MonthlyBodyFragment && it.view != null } == true
        }
        val saved = Bundle().also { shadowOf(calendar).field<ActivityController<*>>("controller").saveInstanceState(it) }
        val turned = Robolectric.buildActivity(CalendarActivity::class.java, calendar.intent)
        val dates = mutableListOf<String>()
        turned.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                if (f is MonthlyBodyFragment && state != null) dates += DataBindingUtil.getBinding<RecyclerPanelBinding>(v)!!.subtitleText.text.toString()
            }
        }, true)
        turned.setup(saved).pause().stop().destroy()
        assertTrue(dates.toString(), dates.isNotEmpty() && dates.none { it.isEmpty() })
    }

    /** Events asked for an account that is not stored end in an error, not in silence. */
    @Test
    fun eventsOfAMissingAccountEndInAnError() {
        val events = MutableLiveData<MpResource<List<EventData>>>()
        LocalEventsFetch(GlobalContext.get().get()).fetchEvents(-5L, CalendarCommand.selectInstances(ViewType.EVENT, DateTime.now().millis), events)
        waitFor("the error") { events.value?.status == MpStatus.ERROR }
    }

    /** The agenda's first day opens with the year over its date. */
    @Test
    fun agendaOpensWithTheYear() {
        val calendar = openAgendaWith("yr-1", "Quarterly sync")
        val list = agenda(calendar)!!
        val first = (0 until list.childCount).map { list.getChildAt(it) }.first { "Quarterly sync" in texts(it) }
        val year = DataBindingUtil.getBinding<CalendarListBodyBinding>(first)!!.titleText
        assertTrue("the year shows", year.isShown)
        assertEquals(DateTime.now().year.toString(), year.text.toString())
    }

    /** An event's attachment (P08) is listed in its details; its tap downloads it from the calendar server. */
    @Test
    fun eventAttachmentIsDownloaded() {
        val file = "Minutes of the review"
        var attachmentId = 0L
        val calendar = openCalendar {
            attachmentId = server.api.putCalendarAttachment(file)
            val link = "https://${StubApi.CALENDAR_HOST}/api/v2/calendar/attachments/$attachmentId/content"
            val attach = "ATTACH;X-DALLANOR-ATTACH-ID=$attachmentId;X-DALLANOR-FILENAME=minutes.txt;X-DALLANOR-FILE-SIZE=${file.length}" +
                ";X-DALLANOR-CONTENT-TYPE=text/plain;X-DALLANOR-ATTACH-TYPE=mplink:$link\r\n"
            val event = ics("att-1", "Review follow-up", DateTime.now().withTime(15, 0, 0, 0)).replace("END:VEVENT", attach + "END:VEVENT")
            server.api.putCalendarEvent(email, "att-1", event)
        }
        pickDisplayType(calendar, CalendarDisplayType.AGENDA)
        waitFor("the event in the agenda", 60_000) { viewWithText(agenda(calendar), "Review follow-up") != null }
        (viewWithText(agenda(calendar), "Review follow-up")!!.parent as View).findViewById<View>(R.id.strike_center_layout).performClick()
        val detail = Robolectric.buildActivity(CalendarDetailActivity::class.java, waitForStarted(CalendarDetailActivity::class.java)).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.rv_attach_list)
        waitFor("the attachment row") { list.findViewHolderForAdapterPosition(0) != null || run { list.scrollToPosition(0); false } }
        // The row shows the file's name (name and extension apart) and size
        val row = texts(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(row.toString(), row.containsAll(listOf("minutes", ".txt", "${file.length}B")))
        shadowOf(app).grantPermissions(*AppPermission.READ_WRITE.permissions)
        DataBindingUtil.getBinding<ProgressBinding2>(list.findViewHolderForAdapterPosition(0)!!.itemView)!!.firstLayout.performClick()
        waitFor("the download from the calendar server") { attachmentId.toString() in server.api.calendarDownloads }
        // The file is saved with the server's content (and the download ends within this test)
        var root = app.getExternalFilesDir(null)!!
        while (root.name != "external-files" && root.parentFile != null) root = root.parentFile!!
        fun saved() = root.walk().firstOrNull { it.name == "minutes.txt" }
        waitFor("the saved file") { saved()?.readText() == file }
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The event editor's calendar row opens the calendar picker, which lists the account's calendars, the event's own marked. */
    @Test
    fun editorCalendarRowOpensTheCalendarPicker() {
        val edit = openNewEvent()
        val list = openCalendarSheet(edit)
        waitFor("the calendar row") { list.findViewHolderForAdapterPosition(0) != null || run { list.scrollToPosition(0); false } }
        val row = DataBindingUtil.getBinding<CalendarFolderChildBinding>(list.findViewHolderForAdapterPosition(0)!!.itemView)!!
        val calendarName = GlobalContext.get().get<app.prefs.AccountPreferences>().defaultCalendar.name
        assertEquals(calendarName, row.nameView.text.toString())
        // The event's own calendar is marked and can't be picked again
        assertEquals(View.VISIBLE, row.divider.visibility)
        assertEquals(false, row.rootLayout.isEnabled)
    }

}

/** Picks a display type (month, week, day, agenda) in the calendar drawer's list. */
internal fun pickDisplayType(calendar: CalendarActivity, type: CalendarDisplayType) {
    val list = calendar.findViewById<RecyclerView>(R.id.rv_folders)
    list.scrollToPosition(type.ordinal)
    waitFor("the drawer rows") { list.findViewHolderForAdapterPosition(type.ordinal) != null }
    list.findViewHolderForAdapterPosition(type.ordinal)!!.itemView.performClick()
}

/** The view of the display type's fragment, once it has replaced the one shown before (the month view lists today's events too). */
internal inline fun <reified F : androidx.fragment.app.Fragment> shown(calendar: CalendarActivity): View? =
    (calendar.supportFragmentManager.findFragmentById(R.id.fl_calendar) as? F)?.view

/** The event views inside [v]. */
internal fun eventViews(v: View?): List<EventView> =
    if (v is EventView) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { eventViews(v.getChildAt(it)) } else emptyList()

/** Taps the editor's calendar row and returns the list of the calendar sheet that it opens. */
internal fun openCalendarSheet(edit: EventEditActivity): RecyclerView {
    edit.findViewById<View>(R.id.cl_select_calendar).performClick()
    waitFor("the calendar sheet") { edit.supportFragmentManager.fragments.any { it is CalendarFolderDialog && it.view != null } }
    return edit.supportFragmentManager.fragments.first { it is CalendarFolderDialog }.requireView().findViewById(R.id.rv_calendar_folder)
}

/** Makes the user [user]@stub.example, runs [seed] on the server, signs in and opens the calendar from the mail screen's drawer. */
internal fun openCalendarAs(user: String, seed: () -> Unit = {}): CalendarActivity {
    StubServer.shared().api.addUser("$user@stub.example", "calendar1", "Calendar User")
    seed()
    tapDrawerTile(Robolectric.buildActivity(EmailActivity::class.java, signIn(user, "calendar1")).setup().get(), R.id.cl_shortcut_calendar)
    return Robolectric.buildActivity(CalendarActivity::class.java, waitForStarted(CalendarActivity::class.java)).setup().get()
}

/** An hour-long event from [start], with [more] lines (a rule, alarms) in its VEVENT, as iCalendar text. */
internal fun eventIcs(uid: String, title: String, start: DateTime, more: String = ""): String =
    DateTimeFormat.forPattern("yyyyMMdd'T'HHmmss'Z'").withZoneUTC().let { utc ->
        "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//stub//EN\r\nBEGIN:VEVENT\r\nUID:$uid\r\nDTSTAMP:${utc.print(start)}\r\n" +
            "DTSTART:${utc.print(start)}\r\nDTEND:${utc.print(start.plusHours(1))}\r\nSUMMARY:$title\r\n${more}END:VEVENT\r\nEND:VCALENDAR\r\n"
    }

/** Taps the check of the calendar [name] in the calendar drawer. */
internal fun tickCalendar(calendar: CalendarActivity, name: String) {
    // The throttled row takes the next tap after half a second.
    ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
    val list = calendar.findViewById<RecyclerView>(R.id.rv_folders)
    val i = (list.adapter as CalendarFolderAdapter).nodes.indexOfFirst { it is CalendarFolderNode && it.name == name }
    DataBindingUtil.getBinding<CalendarFolderItemBinding>(row(list, i))!!.container.performClick()
}

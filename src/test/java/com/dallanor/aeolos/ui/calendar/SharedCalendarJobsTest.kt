package com.dallanor.aeolos.ui.calendar

import agenda.AgendaFragment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.calendar6.CalendarDisplayType
import app.prefs.AccountPreferences
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.ui.setting.v2.SettingsActivity
import com.dallanor.aeolos.ui.setting.v2.alarm.calendar.CalendarFolderSelectActivity
import com.dallanor.aeolos.ui.setting.v2.alarm.calendar.CalendarReminderSettingActivity
import com.dallanor.aeolos.ui.setting.v2.service.ServiceSettingActivity
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos.ui.splash.JobsTestKit.layOut
import com.dallanor.aeolos.ui.splash.JobsTestKit.row
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos.ui.splash.JobsTestKit.view
import com.dallanor.aeolos2.R
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import kotlin.concurrent.thread

/** Several calendars: two own ("Calendar", "Work") and a shared read-only one ("Team"), against the stub's CalDAV server. */
@RunWith(RobolectricTestRunner::class)
class SharedCalendarJobsTest {

    @After fun stopApp() = AppStartTest.stopApp()

    private val user = "shc${System.nanoTime()}"
    private val email = "$user@stub.example"

    /** Signs in as a new user whose three calendars hold an event today each, opens the calendar and waits for the own ones' events in its agenda. */
    private fun openCalendar(): CalendarActivity {
        val calendar = openCalendarAs(user) {
            val api = StubServer.shared().api
            api.addCalendar(email, "work", "Work", "#E05A2B", false, true)
            api.addCalendar(email, "team", "Team", "#2BA84A", true, false)
            val at = DateTime.now().withTime(10, 0, 0, 0)
            listOf("default" to "Own planning", "work" to "Work review", "team" to "Team retro").forEach { (cal, title) ->
                api.putCalendarEvent(email, cal, "$cal-1", eventIcs("$cal-1", title, at))
            }
        }
        pickDisplayType(calendar, CalendarDisplayType.AGENDA)
        waitFor("the own calendars' events", 60_000) { agenda(calendar).containsAll(listOf("Own planning", "Work review")) }
        return calendar
    }

    private fun agenda(calendar: CalendarActivity) = texts(shown<AgendaFragment>(calendar)?.findViewById<RecyclerView>(R.id.list))

    /**
     * The calendar list reaches the app's database, the shared one hidden and unsynced; its check in the drawer
     * switches it on (its events are synced and show) and off again.
     */
    @Test
    fun sharedCalendarShowsOnceSwitchedOn() {
        val calendar = openCalendar()
        val db = GlobalContext.get().get<MpDatabase>()
        var stored = emptyList<String>()
        thread { stored = db.calendarDao.getAll().map { "${it.displayName} ${it.davColor} ${it.isShared} ${it.isVisible} ${it.isSyncEnabled} ${it.privilege.writable}" } }.join()
        assertEquals(listOf("Calendar #3B7DDD false true true true", "Work #E05A2B false true true true", "Team #2BA84A true false false false"), stored)
        assertEquals(false, "Team retro" in agenda(calendar))

        tickCalendar(calendar, "Team")
        waitFor("the shared calendar's event", 60_000) { "Team retro" in agenda(calendar) }
        tickCalendar(calendar, "Team")
        waitFor("the shared calendar's event hidden") { "Team retro" !in agenda(calendar) }
    }

    /**
     * The reminder settings' Calendars screen lists the own calendars and the shared one; unticked and saved, the
     * shared one is left out of the reminders, and the reminder settings' row no longer names it.
     */
    @Test
    fun reminderCalendarsListTheSharedCalendar() {
        val calendar = openCalendar()
        calendar.findViewById<View>(R.id.iv_setting).performClick()
        Robolectric.buildActivity(SettingsActivity::class.java, waitForStarted(SettingsActivity::class.java)).setup().get().view("itemSeven").performClick()
        Robolectric.buildActivity(ServiceSettingActivity::class.java, waitForStarted(ServiceSettingActivity::class.java)).setup().get().view("setvScheduleReminder").performClick()
        val reminder = Robolectric.buildActivity(CalendarReminderSettingActivity::class.java, waitForStarted(CalendarReminderSettingActivity::class.java)).setup().get()
        waitFor("the shared calendar on the Calendars row") { "Team" in texts(reminder.view("itemThree")) }
        reminder.view("itemThree").performClick()
        val select = Robolectric.buildActivity(CalendarFolderSelectActivity::class.java, waitForStarted(CalendarFolderSelectActivity::class.java)).setup().get()
        val own = select.view("contactList") as RecyclerView
        val shared = select.view("groupList") as RecyclerView
        waitFor("the calendars listed") { layOut(select.window.decorView); texts(own) == listOf("Calendar", "Work") && texts(shared) == listOf("Team") }

        row(shared, 0).performClick()
        select.view("toolbar", "iconView").performClick()
        val prefs = GlobalContext.get().get<AccountPreferences>()
        var teamId = 0L
        thread { teamId = GlobalContext.get().get<MpDatabase>().calendarDao.getAll().first { it.displayName == "Team" }.calId }.join()
        assertEquals(listOf(teamId), prefs.calendarNotSelectReminders)
        waitFor("the Calendars row without the shared calendar") { texts(reminder.view("itemThree")).let { "None" in it && "Team" !in it } }
    }
}

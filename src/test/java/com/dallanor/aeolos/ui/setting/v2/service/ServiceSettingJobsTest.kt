/*
 * Drives the service settings screen from a signed-in start, reached through the settings'
 * itemSeven row. The first test puts the device online, confirms the address book reload and then
 * the calendar sync, and checks that each ends with its toast and stores its refresh time. The
 * second switches the event reminder and opens the calendar selection. Each test signs in through
 * JobsTestKit.openSettings, builds each screen from the intent that waitForStarted returns, and
 * ends in AppStartTest.stopApp.
 */
package com.dallanor.aeolos.ui.setting.v2.service

import android.os.Looper
import android.widget.TextView
import app.prefs.AccountPreferences
import com.dallanor.aeolos.ui.splash.JobsTestKit.confirmDialog
import com.dallanor.aeolos.ui.splash.JobsTestKit.field
import com.dallanor.aeolos.ui.splash.JobsTestKit.online
import com.dallanor.aeolos.ui.splash.JobsTestKit.openSettings
import com.dallanor.aeolos.ui.splash.JobsTestKit.view
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import com.dallanor.aeolos.ui.setting.v2.alarm.calendar.CalendarFolderSelectActivity
import com.dallanor.aeolos.ui.setting.v2.alarm.calendar.CalendarReminderSettingActivity
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView
import android.view.View

/** Service settings (Settings > service): the address book reload and the calendar sync. */
@RunWith(RobolectricTestRunner::class)
class ServiceSettingJobsTest {
    /**
     * Drains the app's executors, pools and main looper, stops Koin and clears the singletons, so
     * this test's work can't run in the next test's setup.
     */
    @After fun endApp() = AppStartTest.stopApp()

    @Test
    fun serviceSettingsReloadTheAddressBookAndSyncTheCalendar() {
        // Sets a connected, validated Wi-Fi network so the WorkManager workers' network constraint
        // holds; otherwise the download and the syncs would stay enqueued.
        online()
        openSettings().view("itemSeven").performClick()
        // Robolectric only records the start that the row's click asks for, so the screen is built
        // from the recorded intent and set up here.
        val service = Robolectric.buildActivity(ServiceSettingActivity::class.java, waitForStarted(ServiceSettingActivity::class.java)).setup().get()
        // Taken from the app's Koin container, where the reload and the sync write their refresh
        // times.
        val prefs = GlobalContext.get().get<AccountPreferences>()

        // Address book reload, once the download after the sign-in is over (the app refuses a second one
        // meanwhile): confirmed, it runs to its end and the row tells when it ran.
        val download = contact.sync.ContactDownloadWorkManager.createAll(app, prefs.accountId)
        // Each pass of the poll moves the main looper's clock by 20 ms and sleeps 20 ms; after 60
        // s check throws with the named wait.
        waitFor("the address book's first download", 60_000) { !download.isRunning() }
        service.view("itemSixth").performClick()
        confirmDialog()
        // The reload runs off the main thread, so it counts as done only once the latest toast is
        // the finished text.
        waitFor("the address book reload", 60_000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.setting_refresh_address_finished) }
        assertTrue(prefs.addressRefreshTime.isNotEmpty())
        // The row's description is the refresh string formatted with the stored time, so it
        // matches only once the time has been saved and the row rebound.
        assertEquals(app.getString(R.string.setting_account_refresh, prefs.addressRefreshTime),
            service.view("itemSixth").field<TextView>("descriptionView").text.toString())

        // Calendar sync: the same, through the calendar's folder count.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // The second idled before this moves the clock past the app's 500 ms click throttle, so
        // this tap isn't dropped so soon after the reload row's tap.
        service.view("setvSyncCalendar").performClick()
        confirmDialog()
        waitFor("the calendar sync", 60_000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.calendar_sync_success) }
        assertTrue(prefs.calendarRefreshTime.isNotEmpty())
    }

    @Test
    fun calendarReminderRowsSwitchTheEventReminderAndOpenTheCalendars() {
        openSettings().view("itemSeven").performClick()
        val service = Robolectric.buildActivity(ServiceSettingActivity::class.java, waitForStarted(ServiceSettingActivity::class.java)).setup().get()
        service.view("setvScheduleReminder").performClick()
        val reminder = Robolectric.buildActivity(CalendarReminderSettingActivity::class.java, waitForStarted(CalendarReminderSettingActivity::class.java)).setup().get()
        val prefs = GlobalContext.get().get<AccountPreferences>()
        // The event reminder's switch turns the event reminders off, and its list with them.
        val event = reminder.view("itemTwo") as BasicSettingItemView
        // Reads the current setting rather than assuming a default, so the checks below hold
        // whichever way the switch starts.
        val on = prefs.isAlarmCalendarEventReminder
        event.field<View>("switchView").performClick()
        assertEquals(!on, prefs.isAlarmCalendarEventReminder)
        // Section two is expected to show exactly when the reminder is on after the tap.
        assertEquals(!on, reminder.view("sectionTwo").visibility == View.VISIBLE)
        // The calendars row opens the calendar selection.
        reminder.view("itemThree").performClick()
        // The test only checks that the selection screen starts; waitForStarted throws if it
        // doesn't within 60 s.
        waitForStarted(CalendarFolderSelectActivity::class.java)
    }
}

/*
 * Signs a fresh stub-server user in and waits until sign-in has stored that user's calendar and
 * finished its sync. It then puts an event on the stub server and sends an update push, followed
 * by a delete push for the same event, through the FCM service. Each push is checked by polling
 * the device calendar provider until the event's title appears, and then until it is gone. The
 * active network is marked validated before the pushes, and a fresh WorkManager is set up before
 * the test.
 */
package com.dallanor.aeolos.worker.calendar

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.CalendarContract.Events
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.fcm.FCMService
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.JobsTestKit
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.google.firebase.messaging.RemoteMessage
import jalvino.AccountRepository
import org.joda.time.DateTime
import stubserver.StubServer
import org.joda.time.format.DateTimeFormat
import androidx.work.WorkManager
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import kotlin.concurrent.thread

/** Calendar push messages (P08): FCMService hands them to CalendarSyncWorker / CalendarDeleteWorker through WorkManager. */
@RunWith(RobolectricTestRunner::class)
class CalendarPushJobsTest {

    @After fun stopApp() = AppStartTest.stopApp()

    @Before fun newWorkManager() = JobsTestKit.newWorkManager()

    /**
     * The nanosecond suffix gives each run its own user, so a user added by an earlier run on the
     * shared stub server is not reused.
     */
    private val user = "push${System.nanoTime()}"
    private val email = "$user@stub.example"
    /**
     * The path the push data names and the stored calendar rows are matched against; it must equal
     * the referenceUri stored at sign-in or the first wait never ends.
     */
    private val calendarUri = "/calendars/$email/default/"

    private fun push(action: String, eventUri: String) {
        // Keys follow the payload the service reads for calendar pushes: pack carries the action,
        // update or delete here, and calendarUri with eventUri name the event.
        val data = mapOf("type" to "caldav", "pack" to action, "to" to email, "calendarUri" to calendarUri, "eventUri" to eventUri)
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // Firebase delivers messages on a worker thread, not the main one.
        thread { service.onMessageReceived(RemoteMessage.Builder("push@stub.example").setData(data).build()) }.join()
    }

    /** Titles of the events the app keeps in the device calendar. */
    private fun titles(): List<String> =
        app.contentResolver.query(Events.CONTENT_URI, arrayOf(Events.TITLE), "${Events.DELETED} = 0", null, null)!!
            .use { c -> buildList { while (c.moveToNext()) add(c.getString(0)) } }

    @Test
    fun pushedChangesSyncTheEvent() {
        StubServer.shared().api.addUser(email, "push1234", "Push User")
        signIn(user, "push1234")
        val db = GlobalContext.get().get<MpDatabase>()
        val repository = GlobalContext.get().get<AccountRepository>()
        waitFor("the calendar found at sign-in", 60_000) {
            var found = false
            // The query runs on another thread and is joined because Room rejects queries on the
            // main thread; the wait also needs no pending sync, so the push is not mixed with the
            // sign-in sync.
            thread { found = db.calendarDao.getAll().any { it.referenceUri == calendarUri } }.join()
            found && !repository.calendarRepository.hasPendingSync()
        }
        // The device is online: the workers wait for a validated network.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // start is 16:00 local time today; the formatter prints it in UTC with a trailing Z, and
        // DTEND is one hour later.
        val f = DateTimeFormat.forPattern("yyyyMMdd'T'HHmmss'Z'").withZoneUTC()
        val start = DateTime.now().withTime(16, 0, 0, 0)
        // putCalendarEvent returns the event's href, which both pushes pass as eventUri.
        val href = server.api.putCalendarEvent(email, "push-1", "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//stub//EN\r\n" +
            "BEGIN:VEVENT\r\nUID:push-1\r\nDTSTAMP:${f.print(start)}\r\nDTSTART:${f.print(start)}\r\n" +
            "DTEND:${f.print(start.plusHours(1))}\r\nSUMMARY:Vendor call\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n")

        push("update", href)
        waitFor("the pushed event in the device calendar", 60_000) { "Vendor call" in titles() }

        // The delete push reuses the same href; titles() counts only rows with DELETED = 0, so a
        // row merely flagged deleted also ends this wait.
        push("delete", href)
        waitFor("the deleted event gone from the device calendar", 60_000) { "Vendor call" !in titles() }
    }
}

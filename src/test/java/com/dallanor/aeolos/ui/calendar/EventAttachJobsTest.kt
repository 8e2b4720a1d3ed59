package com.dallanor.aeolos.ui.calendar

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import app.attach.AttachUtils
import app.common.enums.AppPermission
import com.dallanor.aeolos.ui.calendar.edit.EventEditActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.JobsTestKit.tapDrawerTile
import com.dallanor.aeolos.ui.splash.JobsTestKit.pickFile
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File

/** Event attachments (P08): a file picked in the event editor is uploaded to the calendar server when the event is saved. */
@RunWith(RobolectricTestRunner::class)
class EventAttachJobsTest {

    @After fun endApp() = AppStartTest.stopApp()

    private val user = "att${System.nanoTime()}"
    private val email = "$user@stub.example"
    private val budget = "Budget 2027: travel 12k, hardware 30k\n"

    @Test
    fun pickedFileIsUploadedWithTheNewEvent() {
        shadowOf(app).grantPermissions(*AppPermission.READ_WRITE.permissions)
        StubServer.shared().api.addUser(email, "att12345", "Attach User")
        // The mail screen's drawer opens the calendar, whose add button opens the event editor
        val main = Robolectric.buildActivity(EmailActivity::class.java, signIn(user, "att12345")).setup().get()
        tapDrawerTile(main, R.id.cl_shortcut_calendar)
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java, waitForStarted(CalendarActivity::class.java)).setup().get()
        calendar.findViewById<View>(R.id.fab).performClick()
        val edit = Robolectric.buildActivity(EventEditActivity::class.java, waitForStarted(EventEditActivity::class.java)).setup().get()
        edit.findViewById<EditText>(R.id.et_title).setText("Budget review")

        edit.findViewById<View>(R.id.cl_attach_add).performClick()
        // The storage permission is granted: Android answers the app's request with the grant
        val asked = shadowOf(edit).lastRequestedPermission
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        pickFile(edit, "budget.txt", budget)
        waitFor("the attachment count") { edit.findViewById<TextView>(R.id.tv_attach_count).text.toString() == "1" }
        // The app's copy is read back through its FileProvider uri (as in ComposeJobsTest): the test hands the copy's stream over.
        val copy = File(AttachUtils.getTempDir(app), "budget.txt")
        shadowOf(app.contentResolver).registerInputStreamSupplier(FileProvider.getUriForFile(app, "com.dallanor.aeolos2.fileprovider", copy)) { copy.inputStream() }

        shadowOf(edit).clickMenuItem(1)
        waitFor("the editor to close") { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // The event reaches the server through the CalDAV sync, with a link to the uploaded file
        waitFor("the event with its attachment on the server", 60_000) {
            server.api.calendarEvents(email).values.any { "SUMMARY:Budget review" in it && "ATTACH" in it }
        }
        val ics = server.api.calendarEvents(email).values.first { "SUMMARY:Budget review" in it }.replace("\r\n ", "")
        val id = Regex("calendar/attachments/(\\d+)/content").find(ics)?.groupValues?.get(1)
        assertEquals(ics, budget, id?.let { server.api.calendarAttachmentContent(it) })
    }
}

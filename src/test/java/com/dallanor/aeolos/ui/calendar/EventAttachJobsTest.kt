package com.dallanor.aeolos.ui.calendar

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.attach.AttachUploadDialog
import app.attach.AttachUtils
import app.common.enums.AppPermission
import com.dallanor.aeolos.ui.calendar.edit.EventEditActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.AppStartTest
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

    @Test
    fun pickedFileIsUploadedWithTheNewEvent() {
        shadowOf(app).grantPermissions(*AppPermission.READ_WRITE.permissions)
        Robolectric.setupContentProvider(PickedFiles::class.java, "eventpicker.test")
        StubServer.shared().api.addUser(email, "att12345", "Attach User")
        // The mail screen's drawer opens the calendar, whose add button opens the event editor
        val main = Robolectric.buildActivity(EmailActivity::class.java, signIn(user, "att12345")).setup().get()
        val drawer = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout
        drawer.openDrawer(GravityCompat.START)
        waitFor("the mail drawer") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        drawer.findViewById<View>(R.id.cl_shortcut_calendar).performClick()
        waitFor("the drawer to close") { drawer.computeScroll(); !drawer.isDrawerVisible(GravityCompat.START) }
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java, waitForStarted(CalendarActivity::class.java)).setup().get()
        calendar.findViewById<View>(R.id.fab).performClick()
        val edit = Robolectric.buildActivity(EventEditActivity::class.java, waitForStarted(EventEditActivity::class.java)).setup().get()
        edit.findViewById<EditText>(R.id.et_title).setText("Budget review")

        edit.findViewById<View>(R.id.cl_attach_add).performClick()
        // The storage permission is granted: Android answers the app's request with the grant
        val asked = shadowOf(edit).lastRequestedPermission
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        var sheet: AttachUploadDialog? = null
        waitFor("the attach sheet") { sheet = edit.supportFragmentManager.findFragmentByTag("AttachUploadDialog") as? AttachUploadDialog; sheet?.view != null }
        sheet!!.requireView().findViewById<View>(R.id.option_three).performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picked = Uri.parse("content://eventpicker.test/budget.txt")
        shadowOf(edit.contentResolver).registerInputStreamSupplier(picked) { PickedFiles.TEXT.byteInputStream() }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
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
        assertEquals(ics, PickedFiles.TEXT, id?.let { server.api.calendarAttachmentContent(it) })
    }

    class PickedFiles : ContentProvider() {
        companion object { const val TEXT = "Budget 2027: travel 12k, hardware 30k\n" }
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(uri.lastPathSegment!!, TEXT.length)) }
        override fun getType(uri: Uri) = "text/plain"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}

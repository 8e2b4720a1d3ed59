package com.dallanor.aeolos.ui.email.bodies

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.attach.AttachMoreDialog
import app.attach.AttachSnaps
import app.bodies2.BodiesItemFragment
import app.bodies2.MailDetailViewModel
import app.common.enums.AppPermission
import app.databinding.EmailBodyBinding
import com.dallanor.aeolos.model.MpAttachmentPathType
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos.ui.splash.JobsTestKit.webViews
import com.dallanor.aeolos.ui.splash.JobsTestKit.layOut
import com.dallanor.aeolos.ui.splash.JobsTestKit.field
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File

/** A mail's attachment (P05 job 8), from the mail body's attachment row: download, open, share. */
@RunWith(RobolectricTestRunner::class)
class AttachJobsTest {
    @After fun endApp() = AppStartTest.stopApp()

    @Test
    fun mailAttachmentIsDownloadedOpenedAndShared() {
        shadowOf(app).grantPermissions(*AppPermission.STORAGE.permissions)
        StubServer.shared().api.deliverMailWithFile("other@stub.example", "tester@stub.example", "Report inside", "<p>See the file.</p>",
            "report.txt", "Sales rose by 4%.\n")
        val email = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        waitFor("the mail in the list") { email.findViewById<RecyclerView>(R.id.rv_snippet_list) != null }
        val mails = email.findViewById<RecyclerView>(R.id.rv_snippet_list)
        waitFor("the mail in the list") { (0 until (mails.adapter?.itemCount ?: 0)).any { i ->
            mails.findViewHolderForAdapterPosition(i)?.itemView?.let { "Report inside" in texts(it) } == true } }
        (0 until mails.adapter!!.itemCount).mapNotNull { mails.findViewHolderForAdapterPosition(it)?.itemView }
            .first { "Report inside" in texts(it) }.performClick()
        val bodies = Robolectric.buildActivity(BodiesActivity::class.java, waitForStarted(BodiesActivity::class.java)).setup().get()
        // The body page reports itself loaded, as the device's WebView does; the mail's fragment then shows it.
        var body: EmailBodyBinding? = null
        waitFor("the mail body") {
            webViews(bodies.window.decorView).forEach { shadowOf(it).webViewClient?.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
            body = bodies.supportFragmentManager.fragments.filterIsInstance<BodiesItemFragment>()
                .mapNotNull { f -> f.view?.let { DataBindingUtil.getBinding<EmailBodyBinding>(it) } }
                .firstOrNull { it.subjectText.text.toString() == "Report inside" }
            body != null
        }
        val list = body!!.inAttachment.rvAttachList
        waitFor("the attachment row") { layOut(bodies.window.decorView); list.findViewHolderForAdapterPosition(0) != null || run { list.scrollToPosition(0); false } }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(row).toString(), "report" in texts(row))
        // A tap downloads the file from the server into the app's attachment folder.
        row.findViewById<View>(R.id.first_layout).performClick()
        // The message is posted again while the download waits to start (as its body or flags change): the row keeps it.
        val shown = bodies.supportFragmentManager.fragments.filterIsInstance<BodiesItemFragment>().first { it.view?.let { v -> DataBindingUtil.getBinding<EmailBodyBinding>(v) } === body }
            .field<Lazy<MailDetailViewModel>>("bodiesViewModel\$delegate").value
        shown.downloadAttachments(shown.message2.value!!.attachments, MpAttachmentPathType.NORMAL)
        var saved: File? = null
        waitFor("the file saved") { saved = listOfNotNull(app.getExternalFilesDir(null), app.filesDir).flatMap { it.walk().toList() }
            .firstOrNull { it.name == "report.txt" }; saved?.readText() == "Sales rose by 4%.\n" }
        // A second tap opens the saved file in a viewer, once the row's item knows where it is saved.
        waitFor("the row's saved file") { list.adapter!!.field<List<AttachSnaps>>("attach")[0].existsOnDisk() }
        // The row ends finished.
        waitFor("the row's finished look") { layOut(bodies.window.decorView); finished(list) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.first_layout).performClick()
        waitFor("the viewer") { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW || run { shadowOf(app).nextStartedActivity; false } }
        val view = shadowOf(app).nextStartedActivity
        assertEquals("text/plain", view.type)
        assertEquals("report.txt", view.data!!.lastPathSegment)
        // More > share hands the file to the share sheet.
        val more = {
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.fourth_icon).performClick()
            var more: AttachMoreDialog? = null
            waitFor("the more sheet") { more = bodies.supportFragmentManager.fragments.filterIsInstance<BodiesItemFragment>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<AttachMoreDialog>().firstOrNull { !it.isRemoving }; more?.view != null }
            more!!.requireView()
        }
        more().findViewById<View>(R.id.bsiv_share).performClick()
        var chooser: Intent? = null
        waitFor("the share sheet") { chooser = shadowOf(app).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("report.txt", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
        // Each other row does what it says, twice and in either order: Save to device asks for a folder, Download
        // again fetches a new copy next to the first (the row ends finished on it), and Share then hands on the newest.
        for ((row, copy) in listOf(R.id.bsiv_export to null, R.id.bsiv_re_download to "report (1).txt",
                R.id.bsiv_re_download to "report (2).txt", R.id.bsiv_export to null)) {
            more().findViewById<View>(row).performClick()
            if (copy == null) waitFor("the folder picker") { shadowOf(app).nextStartedActivity?.action == Intent.ACTION_OPEN_DOCUMENT_TREE }
            else waitFor("$copy saved, its row finished") { layOut(bodies.window.decorView); finished(list) &&
                list.adapter!!.field<List<AttachSnaps>>("attach")[0].fileUri.lastPathSegment == copy && File(saved!!.parent, copy).let { it.isFile && it.readText() == "Sales rose by 4%.\n" } }
        }
        more().findViewById<View>(R.id.bsiv_share).performClick()
        waitFor("the share sheet") { chooser = shadowOf(app).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER }
        assertEquals("report (2).txt", chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
    }

    /** The first row's finished look: its more button shows, its cancel mark doesn't. */
    private fun finished(list: RecyclerView) = list.findViewHolderForAdapterPosition(0)?.itemView?.let {
        it.findViewById<View>(R.id.fourth_icon).isShown && !it.findViewById<View>(R.id.third_icon).isShown } == true
}

package com.dallanor.aeolos.ui.email

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContactProfileBinding
import app.databinding.DrawerFolderItemBinding
import app.databinding.EmailDrawerBinding
import app.databinding.ReceiptDetailBinding
import app.snippet.ReceiptFragment
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.ui.email.bodies.receipt.ReceiptBodyActivity
import com.dallanor.aeolos.ui.email.snippet.receipt.detail.ReceiptDetailActivity
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.util.UUID

/** Read receipts (P04 jobs 12, 13): the sent mails' receipt list, reached from the Sent row of the drawer. */
@RunWith(RobolectricTestRunner::class)
class ReceiptJobsTest {
    private val me = "tester@stub.example"
    private val other = "other@stub.example"
    private val server = StubServer.shared()

    @After fun endApp() = AppStartTest.stopApp()

    /** The view holder of the list's row whose texts hold the text, asked for again while the list moves. */
    private fun row(list: () -> RecyclerView?, text: String): View {
        var found: View? = null
        waitFor("the row of $text") {
            val rv = list() ?: return@waitFor false
            found = (0 until (rv.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                rv.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { text in texts(it).joinToString(" ") }
                    ?: run { rv.scrollToPosition(i); null }
            }
            found != null
        }
        return found!!
    }

    /** Signs in, opens the drawer and taps the receipt mark of the Sent row; returns the receipt list. */
    private fun openReceipts(subject: String): Pair<EmailActivity, View> {
        val email = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        val binding = DataBindingUtil.getBinding<EmailDrawerBinding>(email.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        val drawer = binding.drawerLayout
        waitFor("the mail screen's layout") { drawer.width > 0 }
        drawer.openDrawer(GravityCompat.START)
        waitFor("the drawer") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        var sent: DrawerFolderItemBinding? = null
        waitFor("the Sent row") {
            val list = binding.includedHeader.itemList
            sent = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                (list.findViewHolderForAdapterPosition(i)?.itemView ?: run { list.scrollToPosition(i); null })
                    ?.takeIf { it.getTag(R.id.adapt_tag_folder_remote_id) == MpMailboxType.SENT.reservedId }
                    ?.let { DataBindingUtil.getBinding<DrawerFolderItemBinding>(it) }
            }
            sent != null
        }
        sent!!.countText.performClick()
        val receipts = { email.supportFragmentManager.fragments.filterIsInstance<ReceiptFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rv_receipt_list) }
        return email to row(receipts, subject)
    }

    /** Opens the receipt detail of the listed mail by its row, as a tap does. */
    private fun openDetail(receiptRow: View): Activity {
        receiptRow.performClick()
        return Robolectric.buildActivity(ReceiptDetailActivity::class.java, waitForStarted(ReceiptDetailActivity::class.java)).setup().get()
    }

    @Test
    fun receiptListShowsWhoReadTheSentMail() {
        val subject = "Receipt " + UUID.randomUUID()
        server.api.deliverMail(me, other, subject, "<p>Did you read it?</p>")
        server.api.readMail(other, subject)
        val (_, receiptRow) = openReceipts(subject)
        // The row shows its mail's subject (it was hidden for a mail to one recipient).
        val shown = (receiptRow as ViewGroup).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
            .filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        assertTrue(shown.toString(), shown.any { subject in it })
        // A mail sent at once, not scheduled, shows when it was sent.
        assertTrue(DataBindingUtil.getBinding<ContactProfileBinding>(receiptRow)!!.companyText.text.isNotEmpty())
        val detail = openDetail(receiptRow)
        val reader = row({ detail.findViewById(R.id.rv_receipt_list) }, "Other User")
        assertTrue(texts(reader).toString(), texts(detail.window.decorView).contains(subject))
    }

    @Test
    fun receiptMailOpensAndWithdrawAllRecallsTheUnreadCopy() {
        val subject = "Recall " + UUID.randomUUID()
        server.api.deliverMail(me, other, subject, "<p>Sent by mistake</p>")
        val (_, receiptRow) = openReceipts(subject)
        val detail = openDetail(receiptRow)
        row({ detail.findViewById(R.id.rv_receipt_list) }, "Other User")
        val binding = DataBindingUtil.getBinding<ReceiptDetailBinding>(detail.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

        // The footer opens the mail itself.
        binding.footerLayout.performClick()
        val body = Robolectric.buildActivity(ReceiptBodyActivity::class.java, waitForStarted(ReceiptBodyActivity::class.java)).setup().get()
        // The web view reports its page as loaded, as the device's WebView does: the mail is asked for then.
        val web = body.findViewById<WebView>(R.id.wv_content)
        waitFor("the body page") { shadowOf(web).webViewClient != null }
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        waitFor("the receipt mail's subject") { subject in texts(body.window.decorView) }

        // More: withdraw the mail from every recipient who has not read it.
        binding.moreIcon.performClick()
        waitFor("the withdraw dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the mail gone from other's mailbox") { server.api.mailOf(other).none { it.get("subject").asString == subject } }
    }
}

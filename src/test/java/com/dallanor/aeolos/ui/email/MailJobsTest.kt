package com.dallanor.aeolos.ui.email

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bodies.BodiesPagerAdapter
import app.common.enums.MailSendAction
import app.databinding.EmailBodyBinding
import androidx.databinding.DataBindingUtil
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.ui.email.bodies.BodiesActivity
import com.dallanor.aeolos.ui.email.bodies.MessageBodyViewModel
import com.dallanor.aeolos.ui.email.compose.ComposeActivity
import com.dallanor.aeolos.ui.splash.JobsTestKit.field
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos.ui.splash.JobsTestKit.webViews
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import com.dallanor.aeolos.ui.splash.AppStartTest
import stubserver.StubServer
import java.util.UUID

/**
 * The mail part's jobs from the signed-in start on EmailActivity against stubs/server. Each test
 * has the stub deliver its own mail from other@ to tester@ first, since the stub outlives a test.
 */
@RunWith(RobolectricTestRunner::class)
class MailJobsTest {
    private val me = "tester@stub.example"
    private val server = StubServer.shared()

    @After fun endApp() = AppStartTest.stopApp()

    private fun rowViews(list: RecyclerView): List<View> =
        (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }

    private fun stored(subject: String) = server.api.mailOf(me).first { it.get("subject").asString == subject }

    /** Delivers a new mail to tester@, signs in and shows the mail screen once the mail is listed. */
    private fun openMail(subject: String, body: String = "<p>Body of $subject</p>"): EmailActivity {
        server.api.deliverMail("other@stub.example", me, subject, body)
        val email = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        waitFor("the mail list") {
            rowViews(email.findViewById(R.id.rv_snippet_list) ?: return@waitFor false).any { subject in texts(it) }
        }
        return email
    }

    /** Opens the listed mail by its row, as a tap does, and lets its body page finish loading. */
    private fun openBody(email: EmailActivity, subject: String): ActivityController<BodiesActivity> {
        rowViews(email.findViewById(R.id.rv_snippet_list)).first { subject in texts(it) }.performClick()
        val bodies = Robolectric.buildActivity(BodiesActivity::class.java, waitForStarted(BodiesActivity::class.java)).setup()
        waitFor("the body page") { webViews(bodies.get().window.decorView).isNotEmpty() }
        finishPages(bodies.get())
        // The shown page itself: the toolbar takes the subject and the pages beside it show other mails of the same sender before it binds.
        waitFor("the mail body") { texts(shownPage(bodies.get())).containsAll(listOf(subject, "Other User")) }
        return bodies
    }

    /** The view of the body page the pager shows, once made. */
    private fun shownPage(bodies: BodiesActivity): View? =
        bodies.field<BodiesPagerAdapter?>("pagerAdapter")?.getFragment(bodies.findViewById<ViewPager2>(R.id.view_pager).currentItem)?.view

    /** Each web view reports its page as loaded, as the device's WebView does. */
    private fun finishPages(activity: Activity) = webViews(activity.window.decorView).forEach {
        shadowOf(it).webViewClient?.onPageFinished(it, shadowOf(it).lastLoadedUrl)
    }

    @Test
    fun inboxListsTheDeliveredMail() {
        val subject = "List " + UUID.randomUUID()
        val email = openMail(subject)
        val row = texts(rowViews(email.findViewById(R.id.rv_snippet_list)).first { subject in texts(it) })
        assertTrue(row.toString(), "Other User" in row && "Inbox" in row)
    }

    @Test
    fun openedMailIsMarkedReadOnTheServer() {
        val subject = "Read " + UUID.randomUUID()
        val bodies = openBody(openMail(subject), subject)
        assertTrue(texts(bodies.get().window.decorView).contains(subject))
        // The page names the sender under From and the recipient under To.
        val page = bodies.get().field<BodiesPagerAdapter?>("pagerAdapter")!!
            .getFragment(bodies.get().findViewById<ViewPager2>(R.id.view_pager)!!.currentItem)!!.requireView()
        assertEquals("Other User", page.findViewById<TextView>(R.id.tv_from)!!.text.toString())
        // The recipient chips come from the contacts lookup, after the header.
        waitFor("the To chip") { "Test User" in texts(page.findViewById(R.id.cpg_to)) }
        bodies.pause().stop()
        waitFor("the read flag on the server") { stored(subject).get("messageFlag").asString != "N" }
    }

    @Test
    fun starOnTheBodyStarsTheMailOnTheServer() {
        val subject = "Star " + UUID.randomUUID()
        val bodies = openBody(openMail(subject), subject).get()
        val page = bodies.field<BodiesPagerAdapter?>("pagerAdapter")!!.getFragment(bodies.findViewById<ViewPager2>(R.id.view_pager)!!.currentItem)!!
        val binding = DataBindingUtil.getBinding<EmailBodyBinding>(page.requireView())!!
        // The star beside the subject (the binding's star button, slot 12).
        binding.closeIcon.performClick()
        waitFor("the star on the server") { stored(subject).get("isStarred").asBoolean }
    }

    @Test
    fun trashFromTheBodyMovesTheMailToTrash() {
        val subject = "Trash " + UUID.randomUUID()
        val bodies = openBody(openMail(subject), subject)
        bodies.get().findViewById<View>(R.id.iv_trash).performClick()
        waitFor("the mail in the server's trash") { stored(subject).get("mailboxId").asLong == 3L }
    }

    @Test
    fun replyFromTheBodyOpensComposeForThatMail() {
        val subject = "Reply " + UUID.randomUUID()
        val bodies = openBody(openMail(subject), subject).get()
        bodies.findViewById<View>(R.id.iv_forward).performClick()
        waitFor("the action sheet") { bodies.supportFragmentManager.findFragmentByTag("BodiesActivity")?.view != null }
        bodies.supportFragmentManager.findFragmentByTag("BodiesActivity")!!.requireView()
            .findViewById<View>(R.id.cl_action_reply).performClick()
        val compose = waitForStarted(ComposeActivity::class.java)
        assertEquals(MailSendAction.REPLY, compose.getSerializableExtra("repMode"))
        assertEquals(stored(subject).get("messageId").asLong, compose.getLongExtra("messageId", -1))
    }

    @Test
    fun spamFromTheBodyBlocksTheMailIntoSpam() {
        val subject = "Spam " + UUID.randomUUID()
        openSpamDialog(subject)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the mail in the server's spam") { stored(subject).get("mailboxId").asLong == 5L }
    }

    @Test
    fun spamThatTheServerRefusesIsReportedAsFailed() {
        val subject = "Spam refused " + UUID.randomUUID()
        val bodies = openSpamDialog(subject)
        // The session ends on the server before the user confirms, so the spam update is refused.
        server.api.endSessions(me)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val result = bodies.field<Lazy<MessageBodyViewModel>>("viewModel\$delegate").value.spamResult
        waitFor("the spam update's answer") { result.value?.status == MpStatus.SUCCESS || result.value?.status == MpStatus.ERROR }
        assertEquals(MpStatus.ERROR, result.value!!.status)
        assertFalse(bodies.isFinishing)
    }

    /** The mail's body with the spam dialog opened from its action sheet. */
    private fun openSpamDialog(subject: String): BodiesActivity {
        val bodies = openBody(openMail(subject), subject).get()
        bodies.findViewById<View>(R.id.iv_more).performClick()
        waitFor("the action sheet") { bodies.supportFragmentManager.findFragmentByTag("BodiesActivity")?.view != null }
        bodies.supportFragmentManager.findFragmentByTag("BodiesActivity")!!.requireView()
            .findViewById<View>(R.id.cl_action_spam).performClick()
        waitFor("the spam dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        return bodies
    }

    /** Two mails that the server stamps with the same second (delivered again until they are), listed; upper row first. */
    private fun sameSecondPair(): Pair<EmailActivity, List<String>> {
        var pair: List<String>
        do {
            val tag = UUID.randomUUID().toString().take(8)
            pair = listOf("Same first $tag", "Same second $tag")
            pair.forEach { server.api.deliverMail("other@stub.example", me, it, "<p>Body of $it</p>") }
        } while (stored(pair[0]).get("receivedDateTime") != stored(pair[1]).get("receivedDateTime"))
        val email = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        waitFor("both mails listed") {
            val rows = rowViews(email.findViewById(R.id.rv_snippet_list) ?: return@waitFor false)
            pair.all { s -> rows.any { s in texts(it) } }
        }
        return email to rowViews(email.findViewById(R.id.rv_snippet_list)).map { texts(it) }.mapNotNull { t -> pair.firstOrNull { it in t } }
    }

    @Test
    fun forwardOfTheNewerOfTwoSameSecondMailsComposesThatMail() {
        val (email, rows) = sameSecondPair()
        // The older one is read first, then the newer one is opened from the list and forwarded.
        openBody(email, rows[1]).pause().stop().destroy()
        val bodies = openBody(email, rows[0]).get()
        bodies.findViewById<View>(R.id.iv_forward).performClick()
        waitFor("the action sheet") { bodies.supportFragmentManager.findFragmentByTag("BodiesActivity")?.view != null }
        bodies.supportFragmentManager.findFragmentByTag("BodiesActivity")!!.requireView()
            .findViewById<View>(R.id.cl_action_forward).performClick()
        val compose = Robolectric.buildActivity(ComposeActivity::class.java, waitForStarted(ComposeActivity::class.java)).setup().get()
        waitFor("compose's body page") { webViews(compose.window.decorView).isNotEmpty() }
        finishPages(compose)
        waitFor("the forwarded subject") { compose.findViewById<TextView>(R.id.tiet_subject).text.toString().endsWith(rows[0]) }
    }

    @Test
    fun mailsOfTheSameSecondEachOpenTheirOwnBody() {
        val (email, rows) = sameSecondPair()
        // The lower of the two rows opens, and the page shown is that mail's.
        val lower = rows[1]
        rowViews(email.findViewById(R.id.rv_snippet_list)).first { lower in texts(it) }.performClick()
        val bodies = Robolectric.buildActivity(BodiesActivity::class.java, waitForStarted(BodiesActivity::class.java)).setup().get()
        val pager = bodies.findViewById<ViewPager2>(R.id.view_pager)
        waitFor("the tapped mail's page") {
            finishPages(bodies)
            bodies.field<BodiesPagerAdapter?>("pagerAdapter")?.getFragment(pager.currentItem)?.view
                ?.let { DataBindingUtil.getBinding<EmailBodyBinding>(it)?.subjectText?.text?.toString() } == lower
        }
    }
}

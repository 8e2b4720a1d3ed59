/*
 * Drives the approval jobs of the mail app under Robolectric against the shared stub server. Each
 * test seeds approval mails through the stub's api, signs in, opens the approval mailbox from the
 * drawer, and then acts on a tab's list or on the approval screen. The helpers chain in order.
 * openApprovalBox yields the mail screen. pageList and waitList wait until a tab's RecyclerView
 * shows a subject, and row picks that row. openApproval carries on into ApprovalActivity and waits
 * until the mail's subject shows. Outcomes are checked on what the stub stores, and the waits read
 * and write approval statuses under synchronized(api).
 */
package com.dallanor.aeolos.ui.email.bodies.approval

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import android.webkit.ConsoleMessage
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.databinding.ContentFormBinding
import app.databinding.SubmitFormBinding
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.approval.wait.ApprovalWaitFragment
import app.databinding.EmailDrawerBinding
import approval.ApprovalFragment
import approval.request.ApprovalRequestFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.arch.core.internal.SafeIterableMap
import com.dallanor.aeolos.ui.email.MailboxListViewModel
import com.google.android.material.tabs.TabLayout
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.JobsTestKit
import com.dallanor.aeolos.ui.splash.JobsTestKit.field
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos.ui.splash.JobsTestKit.webViews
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubApi
import stubserver.StubServer
import java.util.UUID

/** Mail approval: the approval mailbox of the mail screen's drawer, and the approval mail's screen. */
@RunWith(RobolectricTestRunner::class)
class ApprovalJobsTest {
    /**
     * A getter rather than a stored value, so every use reads the shared stub server's current
     * api. The two users below are looked up the same way, and !! fails the test at once if the
     * stub has no account with that address.
     */
    private val api get() = StubServer.shared().api
    private val tester get() = api.users["tester@${StubApi.DOMAIN}"]!!
    private val other get() = api.users["other@${StubApi.DOMAIN}"]!!

    /**
     * Starts the screens for this test; its stopApp ends them after each test, so nothing started
     * here carries over to the next one.
     */
    private val screens = JobsTestKit.Screens()

    private fun <T : Activity> start(cls: Class<T>, intent: Intent?): T = screens.start(cls, intent)

    @After fun stopApp() = screens.stopApp()

    /** Signs in and picks the approval mailbox in the mail screen's drawer, as a tap on its row does. */
    private fun openApprovalBox(): EmailActivity {
        val main = start(EmailActivity::class.java, signIn())
        // The drawer's binding is read from the first child of the content view, where data
        // binding put the layout; !! fails fast if that view has no EmailDrawerBinding.
        val binding = DataBindingUtil.getBinding<EmailDrawerBinding>(main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        val drawer = binding.drawerLayout
        // Opening the drawer before layout would act on a view of zero width, so the test waits
        // until the layout has measured it.
        waitFor("the mail screen's layout") { drawer.width > 0 }
        drawer.openDrawer(GravityCompat.START)
        // computeScroll advances the drawer's opening animation each time the condition is polled,
        // which lets isDrawerOpen turn true under the test's clock.
        waitFor("the drawer") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        val folders = binding.includedHeader.itemList
        var row: View? = null
        // Looks for the bound row whose tag holds the approval mailbox's reserved id. Only rows
        // with a view holder can be found. When no bound row matches, the list is scrolled to its
        // last position and the next poll searches again. Example: with 12 folders and only rows 0
        // to 7 bound, the holder for 11 is null, so the list scrolls to 11 and row stays null for
        // this poll.
        waitFor("the approval mailbox in the drawer") {
            val n = folders.adapter?.itemCount ?: 0
            row = (0 until n).firstNotNullOfOrNull { i ->
                folders.findViewHolderForAdapterPosition(i)?.itemView
                    ?.takeIf { it.getTag(R.id.adapt_tag_folder_remote_id) == MpMailboxType.APPROVAL.reservedId }
                    ?: run { if (i == n - 1) folders.scrollToPosition(i); null }
            }
            row != null
        }
        // performClick runs the row's own click listener, the same handler a tap reaches.
        row!!.performClick()
        return main
    }

    /** The list of a page of the approval tabs once it holds the given subject. */
    private fun pageList(main: EmailActivity, page: Class<out Fragment>, id: Int, subject: String): RecyclerView {
        // The ApprovalFragment in fl_snippet is looked up again on each poll, since it and its
        // child pages may not exist yet. list stays null, and the poll returns false, until a
        // child of the given page class has a view holding the list id.
        var list: RecyclerView? = null
        waitFor("the ${page.simpleName} list with $subject") {
            val approval = main.supportFragmentManager.findFragmentById(R.id.fl_snippet) as? ApprovalFragment
            list = approval?.childFragmentManager?.fragments?.firstOrNull { page.isInstance(it) }?.view?.findViewById(id)
            // A row without a view holder is scrolled to and passed to texts as null, so its
            // subject is checked on a later poll once it is bound.
            val l = list ?: return@waitFor false
            (0 until (l.adapter?.itemCount ?: 0)).any { i ->
                subject in texts(l.findViewHolderForAdapterPosition(i)?.itemView ?: run { l.scrollToPosition(i); null })
            }
        }
        // The list seen on the last, successful poll.
        return list!!
    }

    /**
     * Only rows that have a view holder now are searched; first throws NoSuchElementException when
     * none shows the subject, which fails the test.
     */
    private fun row(list: RecyclerView, subject: String): View =
        (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }.first { subject in texts(it) }

    private fun waitList(main: EmailActivity, subject: String) =
        pageList(main, ApprovalWaitFragment::class.java, R.id.rv_approval_wait, subject)

    @Test
    fun approvalBoxListsMailsWaitingForMeAndMyRequests() {
        // Random subjects keep this test's rows apart from mails other tests left on the shared
        // stub.
        val waiting = "Approve " + UUID.randomUUID()
        val mine = "Request " + UUID.randomUUID()
        // The two mails have the users in swapped roles. The test expects the waiting one on the
        // wait page and mine on the request page.
        api.addApprovalMail(other, tester, waiting, "<p>Please approve.</p>", tester)
        api.addApprovalMail(tester, other, mine, "<p>Mine to approve.</p>", other)
        val main = openApprovalBox()
        // The waiting mail's row also carries the other user's display name.
        assertTrue("Other User" in texts(row(waitList(main, waiting), waiting)))
        // The whole wait list's texts must hold no trace of mine: a mail tester sent for approval
        // does not show as waiting.
        assertEquals(false, texts(main.findViewById(R.id.rv_approval_wait)).any { mine in it })
        // The second tab: the mails I asked others to approve.
        val approval = main.supportFragmentManager.findFragmentById(R.id.fl_snippet) as ApprovalFragment
        // Selecting tab 1 makes the request page; pageList then waits for it to be created and
        // filled.
        approval.requireView().findViewById<TabLayout>(R.id.tl_approval).getTabAt(1)!!.select()
        val requests = pageList(main, ApprovalRequestFragment::class.java, R.id.recycler_view, mine)
        // The reverse check: no bound row of the request list shows the waiting subject.
        assertEquals(false, (0 until requests.adapter!!.itemCount).any { waiting in texts(requests.findViewHolderForAdapterPosition(it)?.itemView) })
    }

    @Test
    fun aTurnOfTheDeviceRestoresTheWaitPageOnce() {
        val main = openApprovalBox()
        // The wait page must exist before the state is saved, or the bundle would hold nothing to
        // restore.
        waitFor("the wait page") {
            (main.supportFragmentManager.findFragmentById(R.id.fl_snippet) as? ApprovalFragment)
                ?.childFragmentManager?.fragments?.any { it is ApprovalWaitFragment } == true
        }
        // A turn of the device: the screen saves its state and a new screen is made from it.
        val saved = Bundle().also { shadowOf(main).field<ActivityController<*>>("controller").saveInstanceState(it) }
        // A second controller for the same intent. Its activity object exists but is not yet
        // created, so callbacks can be registered before any fragment is restored.
        val turned = Robolectric.buildActivity(EmailActivity::class.java, main.intent)
        // The wait pages made from the saved state: one, as the screen held one.
        val restored = mutableListOf<Fragment>()
        // The tabs of the approval screen made from the saved state: both, as the screen held both.
        val tabs = mutableListOf<Int>()
        // The true at the end makes the callbacks recursive, so pages in ApprovalFragment's child
        // manager are reported too.
        turned.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, state: Bundle?) {
                // A non-null state marks a fragment made from the saved bundle rather than newly
                // added.
                if (f is ApprovalWaitFragment && state != null) restored += f
            }
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                if (f is ApprovalFragment && state != null) tabs += v.findViewById<TabLayout>(R.id.tl_approval).tabCount
            }
        }, true)
        // setup(saved) creates and resumes the screen from the bundle, firing the callbacks. The
        // screen is then taken down straight away, since only what creation recorded is checked.
        turned.setup(saved).pause().stop().destroy()
        // A count of 2 fails here, as does 0 if the wait page was not saved.
        assertEquals(1, restored.size)
        // Exactly one restored ApprovalFragment, whose tab layout holds 2 tabs when its view is
        // made.
        assertEquals(listOf(2), tabs)
    }

    @Test
    fun theTabsObserveTheMailboxesOnceWhenTheirViewIsMadeAgain() {
        val main = openApprovalBox()
        waitFor("the approval tabs") { (main.supportFragmentManager.findFragmentById(R.id.fl_snippet) as? ApprovalFragment)?.view != null }
        val approval = main.supportFragmentManager.findFragmentById(R.id.fl_snippet) as ApprovalFragment
        // The by-lazy delegate field is read by reflection. Its value is the view model, whose
        // mailboxes data holds its observers in the mObservers map.
        val mailboxes = approval.field<Lazy<MailboxListViewModel>>("viewModel\$delegate").value.mailboxes
        // A lambda, so each call counts the observers at that moment.
        val observers = { mailboxes.field<SafeIterableMap<*, *>>("mObservers").size() }
        val before = observers()
        // The view goes and is made again, as when the screen comes back from the back stack.
        main.supportFragmentManager.beginTransaction().detach(approval).commitNow()
        main.supportFragmentManager.beginTransaction().attach(approval).commitNow()
        assertEquals(before, observers())
    }

    /** Opens the approval mail from the wait list, as a tap on its row does, until its subject shows. */
    private fun openApproval(subject: String): ApprovalActivity {
        // The row's tap starts ApprovalActivity; waitForStarted returns the intent it was started
        // with, and the screen is built from that.
        row(waitList(openApprovalBox(), subject), subject).performClick()
        val screen = start(ApprovalActivity::class.java, waitForStarted(ApprovalActivity::class.java))
        // The body page reports itself loaded, as the device's WebView does; then the mail is asked for.
        waitFor("the body page") { webViews(screen.window.decorView).isNotEmpty() }
        // Each client gets the shadow's last loaded url, so the callback names the page the screen
        // actually loaded.
        webViews(screen.window.decorView).forEach { shadowOf(it).webViewClient?.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
        // The subject appearing in the screen's texts shows the mail request returned and was
        // bound.
        waitFor("the approval mail") { subject in texts(screen.window.decorView) }
        return screen
    }

    @Test
    fun aConsoleMessageWhileThePageLoadsLeavesTheMailToShow() {
        val subject = "Console " + UUID.randomUUID()
        api.addApprovalMail(other, tester, subject, "<p>Please approve.</p>", other)
        row(waitList(openApprovalBox(), subject), subject).performClick()
        val screen = start(ApprovalActivity::class.java, waitForStarted(ApprovalActivity::class.java))
        val web = screen.findViewById<WebView>(R.id.wv_content)
        // The chrome client is set while the screen sets up its WebView; waiting for it ensures
        // the console call below has a receiver.
        waitFor("the body page") { shadowOf(web).webChromeClient != null }
        // The page logs to its console while it loads, before the mail is asked for.
        shadowOf(web).webChromeClient.onConsoleMessage(ConsoleMessage("page ready", "", 1, ConsoleMessage.MessageLevel.LOG))
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        waitFor("the approval mail") { subject in texts(screen.window.decorView) }
    }

    /**
     * The approval screen's ContentFormBinding, from the content view's first child as for the
     * drawer; !! fails if none is there.
     */
    private fun bindingOf(activity: Activity): ContentFormBinding =
        DataBindingUtil.getBinding(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    private fun confirmLatestDialog() {
        // The latest dialog Robolectric recorded must be a showing AlertDialog; its positive
        // button then confirms the action.
        waitFor("the confirm dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun approvingTheMailSendsItToItsRecipients() {
        val subject = "Approve " + UUID.randomUUID()
        // addApprovalMail returns the id the test later looks up on the stub.
        val id = api.addApprovalMail(other, tester, subject, "<p>Please approve.</p>", other)
        val screen = openApproval(subject)
        // The tap on saveButton shows a confirm dialog, which confirmLatestDialog accepts.
        bindingOf(screen).saveButton.performClick()
        confirmLatestDialog()
        // The test waits until the stub holds "S" as the mail's approvalStatus.
        waitFor("the approval on the server") { synchronized(api) { api.approvalMail(id).get("approvalStatus").asString == "S" } }
        // The approved mail is also delivered: other's stored mail holds one with this subject.
        assertTrue(api.mailOf(other.email).any { it.get("subject").asString == subject })
    }

    @Test
    fun approvingAMailAlreadyDecidedElsewhereShowsTheErrorAndStays() {
        val subject = "Decided " + UUID.randomUUID()
        val id = api.addApprovalMail(other, tester, subject, "<p>Please approve.</p>", other)
        val screen = openApproval(subject)
        // Meanwhile the mail is approved elsewhere (on the web): the server takes no action on it any more.
        synchronized(api) { api.approvalMail(id).addProperty("approvalStatus", "S") }
        bindingOf(screen).saveButton.performClick()
        confirmLatestDialog()
        // The test waits until at least one toast has been shown.
        waitFor("the error") { ShadowToast.shownToastCount() > 0 }
        // The screen stays open after the error.
        assertEquals(false, screen.isFinishing)
    }

    /** A finger's tap (a disabled view takes it and clicks nothing), then the posted click runs. */
    private fun tap(v: View) {
        // Down and up share one event time, at point (1,1) inside the view. Unlike performClick,
        // dispatchTouchEvent passes through the view's enabled check, so a disabled button takes
        // the tap without clicking.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { v.dispatchTouchEvent(MotionEvent.obtain(t, t, it, 1f, 1f, 0)) }
        // The view posts its click on ACTION_UP, and idling the main looper runs it before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun rejectingTheMailKeepsTheComment() {
        val subject = "Reject " + UUID.randomUUID()
        val id = api.addApprovalMail(other, tester, subject, "<p>Please approve.</p>", other)
        val screen = openApproval(subject)
        // The tap on cancelButton opens the comment form as a DialogFragment tagged
        // "ApprovalActivity".
        bindingOf(screen).cancelButton.performClick()
        var form: SubmitFormBinding? = null
        waitFor("the reject comment form") {
            // The form's binding is read only once the dialog fragment has a view; until then form
            // stays null and the poll goes on.
            form = (screen.supportFragmentManager.findFragmentByTag("ApprovalActivity") as? DialogFragment)?.view
                ?.let { DataBindingUtil.getBinding(it) }
            form != null
        }
        // With no reason the form's submit refuses a tap: no confirmation, nothing sent.
        tap(form!!.submitButton)
        // No confirm dialog is showing after the tap on the empty form, so nothing was sent.
        assertEquals(false, (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true)
        form!!.inputField.setText("Not this quarter")
        tap(form!!.submitButton)
        confirmLatestDialog()
        // The stub's approvalStatus turns to "R", and the comment it stored equals the typed text.
        waitFor("the rejection on the server") { synchronized(api) { api.approvalMail(id).get("approvalStatus").asString == "R" } }
        assertEquals("Not this quarter", api.approvalMail(id).get("comment").asString)
    }

    @Test
    fun withdrawingMyRequestTakesTheMailBack() {
        val subject = "Withdraw " + UUID.randomUUID()
        // The users are in the same order as mine in the first test, so this mail appears on the
        // request tab.
        val id = api.addApprovalMail(tester, other, subject, "<p>Mine to approve.</p>", other)
        val main = openApprovalBox()
        waitFor("the approval tabs") { (main.supportFragmentManager.findFragmentById(R.id.fl_snippet) as? ApprovalFragment)?.view != null }
        val approval = main.supportFragmentManager.findFragmentById(R.id.fl_snippet) as ApprovalFragment
        approval.requireView().findViewById<TabLayout>(R.id.tl_approval).getTabAt(1)!!.select()
        val request = row(pageList(main, ApprovalRequestFragment::class.java, R.id.recycler_view, subject), subject)
        // The tap goes to headerLayout in the request row's FormBinding, which opens the mail.
        DataBindingUtil.getBinding<app.databinding.FormBinding>(request)!!.headerLayout.performClick()
        val screen = start(ApprovalActivity::class.java, waitForStarted(ApprovalActivity::class.java))
        // The same page-load steps as openApproval, done here because this mail is opened from the
        // request tab.
        waitFor("the body page") { webViews(screen.window.decorView).isNotEmpty() }
        webViews(screen.window.decorView).forEach { shadowOf(it).webViewClient?.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
        waitFor("the requested mail") { subject in texts(screen.window.decorView) }
        // The tap on extraButton asks for confirmation before the mail is withdrawn.
        bindingOf(screen).extraButton.performClick()
        confirmLatestDialog()
        // After withdrawal the stub no longer holds the mail, so approvalMail(id) returns null.
        waitFor("the withdrawal on the server") { synchronized(api) { api.approvalMail(id) == null } }
    }
}

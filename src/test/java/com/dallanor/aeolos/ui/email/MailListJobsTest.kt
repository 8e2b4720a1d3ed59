/*
 * Drives the mail screens end to end under Robolectric. Each test seeds mails on the stub server
 * through its api, signs in, builds EmailActivity, then works the UI by clicking views. It polls
 * with waitFor until the list or the server's stored record matches. The helpers build on each
 * other: all and views flatten a view tree, and rowWhere and listed read RecyclerView rows through
 * the kit's row and texts. openInbox, openFolder, openBody, openSearch, moreAction and confirm
 * each do one step and wait for its result before returning. A started activity is built by hand
 * from the intent waitForStarted returns, so the click that starts it must come first.
 */
package com.dallanor.aeolos.ui.email

import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bodies.BodiesPagerAdapter
import app.compose2.MaliciousReportBottomSheet
import app.databinding.ListPanelBinding
import app.compose2.MoveMailDialog
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.ui.email.bodies.BodiesActivity
import com.dallanor.aeolos.ui.splash.JobsTestKit.field
import com.dallanor.aeolos.ui.splash.JobsTestKit.row
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos.ui.splash.AppStartTest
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
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.util.UUID

/**
 * The mail list's jobs from the signed-in start on EmailActivity against stubs/server: the unread
 * and starred filters of the drawer, the search screen, moving a mail to a folder and reporting a
 * malicious mail. Each test has the stub deliver its own mails from other@ to tester@ first.
 */
@RunWith(RobolectricTestRunner::class)
class MailListJobsTest {
    /**
     * The account the tests deliver mails to and read back through mailOf and maliciousReports.
     */
    private val me = "tester@stub.example"
    private val other = "other@stub.example"
    private val server = StubServer.shared()

    /**
     * Runs after every test, so the next test's buildActivity does not meet screens left over from
     * the last one.
     */
    @After fun endApp() = AppStartTest.stopApp()

    /**
     * Pre-order flattening: a group comes before its descendants. For example, a group holding two
     * text views gives [group, text1, text2]. A null view gives an empty list, so callers can pass
     * a view that may be missing.
     */
    private fun all(v: View?): List<View> = when (v) {
        is ViewGroup -> listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) }
        null -> emptyList()
        else -> listOf(v)
    }

    /**
     * T is reified, so filterIsInstance also keeps subclasses: views<View> returns every node and
     * views<ViewGroup> every group in the tree.
     */
    private inline fun <reified T : View> views(v: View?): List<T> = all(v).filterIsInstance<T>()

    /** The first row of a list that passes the test, read as each row is reached. */
    private fun rowWhere(list: RecyclerView, test: (View) -> Boolean): View? =
        (0 until (list.adapter?.itemCount ?: 0)).asSequence().map { row(list, it) }.firstOrNull(test)

    /** The texts of the rows of the mail list shown in the activity. */
    private fun listed(activity: Activity): List<String> =
        activity.findViewById<RecyclerView>(R.id.rv_snippet_list)
            ?.let { list -> (0 until (list.adapter?.itemCount ?: 0)).flatMap { texts(row(list, it)) } } ?: emptyList()

    /**
     * Takes the first stored mail whose subject matches exactly. first throws
     * NoSuchElementException when none matches, which is one reason every test builds unique
     * subjects.
     */
    private fun idOf(subject: String) = server.api.mailOf(me).first { it.get("subject").asString == subject }.get("messageId").asLong

    /**
     * Queried again on each call rather than kept, so a waitFor loop sees the server's latest
     * mailboxId for the mail.
     */
    private fun stored(subject: String) = server.api.mailOf(me).first { it.get("subject").asString == subject }

    /** Signs in and shows the mail screen once the inbox lists the given subjects. */
    private fun openInbox(vararg subjects: String): EmailActivity {
        val email = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        // containsAll over the flattened row texts passes once each subject shows in some row;
        // order and extra rows are ignored.
        waitFor("the inbox") { listed(email).containsAll(subjects.toList()) }
        return email
    }

    /** Taps the drawer's row of a mailbox and waits for its list to replace the one shown. */
    private fun openFolder(email: EmailActivity, remoteId: Long) {
        // Captured before the click, so the wait below can tell the new list fragment from the old
        // one still in fl_snippet.
        val shown = email.supportFragmentManager.findFragmentById(R.id.fl_snippet)
        // Matches the drawer row by its remote-id tag, not its label. Because == on Any? uses
        // equals, the tag must be a boxed Long to match. !! fails the test at once when no row
        // carries the id.
        rowWhere(email.findViewById(R.id.rv_folders)) { it.getTag(R.id.adapt_tag_folder_remote_id) == remoteId }!!.performClick()
        waitFor("the list of mailbox $remoteId") {
            // Needs a different fragment instance (compared by identity) whose view is already
            // created before the new list is read.
            email.supportFragmentManager.findFragmentById(R.id.fl_snippet).let { it != null && it !== shown && it.view != null }
        }
    }

    /** Opens the listed mail by its row and lets its body page finish loading, as the device's WebView does. */
    private fun openBody(email: EmailActivity, subject: String): BodiesActivity {
        rowWhere(email.findViewById(R.id.rv_snippet_list)) { subject in texts(it) }!!.performClick()
        // The click only records a start request; the activity is built here from the intent that
        // waitForStarted yields.
        val bodies = Robolectric.buildActivity(BodiesActivity::class.java, waitForStarted(BodiesActivity::class.java)).setup().get()
        waitFor("the body page") { views<WebView>(bodies.window.decorView).isNotEmpty() }
        // Robolectric's WebView loads nothing, so each client's onPageFinished is called by hand
        // with the last loaded url. The client may still be null, hence the safe call.
        views<WebView>(bodies.window.decorView).forEach { shadowOf(it).webViewClient?.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
        // The shown page itself: the toolbar takes the subject before the page binds it.
        waitFor("the mail body") {
            // Reads the private pagerAdapter through field and checks the fragment of the current
            // page, so the toolbar's copy of the subject cannot satisfy the wait.
            subject in texts(bodies.field<BodiesPagerAdapter?>("pagerAdapter")?.getFragment(bodies.findViewById<ViewPager2>(R.id.view_pager).currentItem)?.view)
        }
        return bodies
    }

    /** Picks an action of the body's "more" sheet. */
    private fun moreAction(bodies: BodiesActivity, actionId: Int) {
        bodies.findViewById<View>(R.id.iv_more).performClick()
        // The more sheet is a fragment tagged "BodiesActivity". Waiting for its view lets
        // requireView below succeed.
        waitFor("the action sheet") { bodies.supportFragmentManager.findFragmentByTag("BodiesActivity")?.view != null }
        bodies.supportFragmentManager.findFragmentByTag("BodiesActivity")!!.requireView().findViewById<View>(actionId).performClick()
    }

    private fun confirm() {
        // The safe cast turns both "no dialog" and "not an AlertDialog" into null, and == true
        // treats that null as not yet shown.
        waitFor("the confirm dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun drawerUnreadAndStarredFilterTheList() {
        // Eight characters of a random UUID mark both subjects, so the list checks ignore any
        // other mails in the stub mailbox.
        val tag = UUID.randomUUID().toString().take(8)
        val starred = "Starred $tag"
        val unread = "Unread $tag"
        server.api.deliverMail(other, me, starred, "<p>kept</p>")
        server.api.deliverMail(other, me, unread, "<p>new</p>")
        // Sets the flag on the starred mail only, before sign-in, so the flag is already on the
        // server when the inbox first loads.
        server.api.flagMail(me, idOf(starred), "Y", true)
        val email = openInbox(starred, unread)

        // Each reserved mailbox id picks one drawer row. The waits check both inclusion and
        // exclusion, so an unfiltered list cannot pass.
        openFolder(email, MpMailboxType.UNREAD.reservedId)
        waitFor("the unread list") { listed(email).let { unread in it && starred !in it } }
        openFolder(email, MpMailboxType.STARRED.reservedId)
        waitFor("the starred list") { listed(email).let { starred in it && unread !in it } }
    }

    /** Opens the mail search from the toolbar and types the word into its focused keyword field. */
    private fun openSearch(email: EmailActivity, word: String): Pair<EmailSearchActivity, EditText> {
        // Finds whichever toolbar in the window carries the search item and fires it as a menu
        // action rather than a view click.
        views<Toolbar>(email.window.decorView).first { it.menu.findItem(R.id.tbSearch) != null }
            .menu.performIdentifierAction(R.id.tbSearch, 0)
        val search = Robolectric.buildActivity(EmailSearchActivity::class.java, waitForStarted(EmailSearchActivity::class.java)).setup().get()
        // The first EditText in the search window's tree is taken as the keyword field.
        val keyword = views<EditText>(search.window.decorView).first()
        waitFor("the keyword field's focus") { keyword.hasFocus() }
        // Asserts rather than waits: a hidden field fails the test once focus has been reached.
        assertTrue("the search field is shown", keyword.isShown)
        keyword.setText(word)
        return search to keyword
    }

    @Test
    fun searchListsTheMatchingMails() {
        val word = "needle" + UUID.randomUUID().toString().take(8)
        val hit = "Found $word"
        val miss = "Other " + UUID.randomUUID().toString().take(8)
        server.api.deliverMail(other, me, hit, "<p>hit</p>")
        server.api.deliverMail(other, me, miss, "<p>miss</p>")
        val email = openInbox(hit, miss)

        val (search, keyword) = openSearch(email, word)
        // A full key press, down then up, as a keyboard sends Enter.
        keyword.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        keyword.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        // listed looks up rv_snippet_list in whichever activity it is given, so it reads the
        // search results the same way it reads the inbox.
        waitFor("the search results") { listed(search).let { hit in it && miss !in it } }
    }

    @Test
    fun searchOptionSubjectListsOnlyMailsWithTheWordInTheSubject() {
        // The word appears in the subject of hit and only in the body of inBody.
        val word = "needle" + UUID.randomUUID().toString().take(8)
        val hit = "Found $word"
        val inBody = "Body " + UUID.randomUUID().toString().take(8)
        server.api.deliverMail(other, me, hit, "<p>hit</p>")
        server.api.deliverMail(other, me, inBody, "<p>the $word is here</p>")
        val email = openInbox(hit, inBody)

        val (search, keyword) = openSearch(email, word)
        // The history and options list of the search screen's binding (another view of the window may carry its id).
        val options = DataBindingUtil.getBinding<ListPanelBinding>(search.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.listView
        // An option row must hold the label "Subject : " and the typed word as separate texts
        // before it is clicked.
        waitFor("the search options") { views<View>(options).any { texts(it).containsAll(listOf("Subject : ", word)) } }
        // parent === options keeps only direct rows of the list, so the click lands on the row and
        // not on a nested group holding the same texts.
        views<ViewGroup>(options).first { it.parent === options && texts(it).containsAll(listOf("Subject : ", word)) }.performClick()
        // inBody holds the word only in its body, so its absence shows that the Subject option
        // narrowed the search.
        waitFor("the subject results") { listed(search).let { hit in it && inBody !in it } }
    }

    @Test
    fun searchWithoutHitsShowsItsTextAndEnterThenListsTheWord() {
        val tag = UUID.randomUUID().toString().take(8)
        val subject = "Lamp $tag"
        server.api.deliverMail(other, me, subject, "<p>the lantern$tag is lit</p>")
        // A keyword found in no mail, so the subject search returns nothing and the no-result text
        // appears.
        val (search, keyword) = openSearch(openInbox(subject), "zeppelin$tag")
        val options = DataBindingUtil.getBinding<ListPanelBinding>(search.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.listView
        waitFor("the search options") { views<View>(options).any { texts(it).containsAll(listOf("Subject : ", "zeppelin$tag")) } }
        views<ViewGroup>(options).first { it.parent === options && texts(it).containsAll(listOf("Subject : ", "zeppelin$tag")) }.performClick()
        // Compares against the string resource, so the check follows whatever locale the resources
        // resolve to.
        waitFor("the no-result text") { views<TextView>(search.window.decorView).any { it.isShown && it.text.toString() == search.getString(R.string.comm_no_search_result) } }

        // The user taps the field again and searches a word of the mail's body with Enter.
        keyword.requestFocus()
        keyword.setText("lantern$tag")
        keyword.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        keyword.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        // isShown on the list shows that the results have replaced the no-result text, not just
        // that the mail was fetched.
        waitFor("the mail found by Enter") { search.findViewById<View>(R.id.rv_snippet_list)?.isShown == true && subject in listed(search) }
    }

    @Test
    fun moveFromTheBodyMovesTheMailToTheChosenFolder() {
        val folder = "Projects " + UUID.randomUUID().toString().take(8)
        // addMailbox returns the new folder's id, which the final wait compares with the stored
        // mailboxId.
        val folderId = server.api.addMailbox(me, folder, -1)
        val subject = "Move " + UUID.randomUUID()
        server.api.deliverMail(other, me, subject, "<p>to file</p>")
        val bodies = openBody(openInbox(subject), subject)

        moreAction(bodies, R.id.cl_action_move)
        // In the body flow the dialog sits in the activity's fragment manager. In the list flow it
        // sits in the snippet fragment's child manager.
        waitFor("the folder list") { bodies.supportFragmentManager.findFragmentByTag("MoveMailDialog")?.view != null }
        val dialog = bodies.supportFragmentManager.findFragmentByTag("MoveMailDialog") as MoveMailDialog
        // firstNotNullOf tries each RecyclerView in the dialog and throws if none has a row naming
        // the folder.
        val target = views<RecyclerView>(dialog.requireView()).firstNotNullOf { list -> rowWhere(list) { folder in texts(it) } }
        target.performClick()
        confirm()
        // The move is judged by the server record, not by the UI.
        waitFor("the mail in the folder on the server") { stored(subject).get("mailboxId").asLong == folderId }
    }

    @Test
    fun moveOfMailsSelectedInTheListMovesThemAll() {
        val folder = "Archive " + UUID.randomUUID().toString().take(8)
        val folderId = server.api.addMailbox(me, folder, -1)
        val tag = UUID.randomUUID().toString().take(8)
        val subjects = listOf("First $tag", "Second $tag")
        subjects.forEach { server.api.deliverMail(other, me, it, "<p>to file</p>") }
        val email = openInbox(*subjects.toTypedArray())
        val list = email.findViewById<RecyclerView>(R.id.rv_snippet_list)

        // The long click starts selection with the first mail; the plain click then adds the
        // second to it.
        rowWhere(list) { subjects[0] in texts(it) }!!.performLongClick()
        rowWhere(list) { subjects[1] in texts(it) }!!.performClick()
        waitFor("the selection's more action") { email.findViewById<View>(R.id.selectedMore)?.isShown == true }
        email.findViewById<View>(R.id.selectedMore).performClick()
        // The list fragment in fl_snippet owns the more sheet and the move dialog through its
        // childFragmentManager.
        val snippets = email.supportFragmentManager.findFragmentById(R.id.fl_snippet)!!
        waitFor("the more sheet") { snippets.childFragmentManager.findFragmentByTag("SnippetFragment")?.view != null }
        // middle_section is the sheet entry that leads to the folder list; the spam test uses
        // left_section instead.
        snippets.childFragmentManager.findFragmentByTag("SnippetFragment")!!.requireView().findViewById<View>(R.id.middle_section).performClick()
        waitFor("the folder list") { snippets.childFragmentManager.findFragmentByTag("MoveMailDialog")?.view != null }
        val dialog = snippets.childFragmentManager.findFragmentByTag("MoveMailDialog")!!.requireView()
        views<RecyclerView>(dialog).firstNotNullOf { l -> rowWhere(l) { folder in texts(it) } }.performClick()
        confirm()
        // all requires every selected subject to have reached the folder, not just one of them.
        waitFor("both mails in the folder on the server") { subjects.all { stored(it).get("mailboxId").asLong == folderId } }
    }

    @Test
    fun spamReportOfAMailSelectedInTheListReachesTheServer() {
        val subject = "Junk " + UUID.randomUUID()
        server.api.deliverMail(other, me, subject, "<p>buy now</p>")
        val email = openInbox(subject)
        // A long click selects this single mail for the selection's more action.
        rowWhere(email.findViewById(R.id.rv_snippet_list)) { subject in texts(it) }!!.performLongClick()
        waitFor("the selection's more action") { email.findViewById<View>(R.id.selectedMore)?.isShown == true }
        email.findViewById<View>(R.id.selectedMore).performClick()
        val snippets = email.supportFragmentManager.findFragmentById(R.id.fl_snippet)!!
        waitFor("the more sheet") { snippets.childFragmentManager.findFragmentByTag("SnippetFragment")?.view != null }
        snippets.childFragmentManager.findFragmentByTag("SnippetFragment")!!.requireView().findViewById<View>(R.id.left_section).performClick()
        confirm()
        // Reporting as spam is shown by the stored mailboxId becoming the reserved spam id.
        waitFor("the mail in the server's spam") { stored(subject).get("mailboxId").asLong == MpMailboxType.SPAM.reservedId }
    }

    @Test
    fun maliciousReportFromTheBodyReachesTheServer() {
        // Turns on the malicious-report setting on the server before sign-in, so the body's more
        // sheet can offer the action.
        server.api.putSetting(me, "me/settings/mail/readWrite", """{"isMaliciousEmailReportEnabled":true}""")
        val subject = "Phish " + UUID.randomUUID()
        server.api.deliverMail(other, me, subject, "<p>verify your password here</p>")
        val bodies = openBody(openInbox(subject), subject)

        moreAction(bodies, R.id.cl_action_malicious)
        waitFor("the report sheet") {
            // The report sheet is found by type among the fragments, not by tag.
            bodies.supportFragmentManager.fragments.any { it is MaliciousReportBottomSheet && it.view != null }
        }
        val sheet = bodies.supportFragmentManager.fragments.first { it is MaliciousReportBottomSheet }.requireView()
        sheet.findViewById<EditText>(R.id.et_report_content).setText("asks for my password")
        sheet.findViewById<View>(R.id.btn_send).performClick()
        confirm()
        // Waits first for the report on the server, then for the sheet to close, the order in
        // which success shows.
        waitFor("the report on the server") { server.api.maliciousReports(me).any { it.get("subject").asString == subject } }
        waitFor("the sheet closed on success") { bodies.supportFragmentManager.fragments.none { it is MaliciousReportBottomSheet } }
        val report = server.api.maliciousReports(me).first { it.get("subject").asString == subject }
        assertEquals("asks for my password", report.get("description").asString)
        // The report's messageId must equal the server's own id for the reported mail.
        assertEquals(idOf(subject), report.get("messageId").asLong)
    }
}

/*
 * Drives the document-approval screens end to end under Robolectric against the shared stub
 * server. Each test seeds documents through the stub's api, reaches EasActivity from the mail
 * screen's drawer, then polls with waitFor until lists, dialogs or the server's JSON reach the
 * expected state. Every activity goes through `start`, so one JobsTestKit.Screens tracks it and
 * stopApp ends it after each test. openDocument builds on openEas and rows, then starts
 * EasBodiesActivity from the intent that the row tap records.
 */
package com.dallanor.aeolos.ui.eas

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.dallanor.aeolos.ui.eas.bodies.EasBodiesActivity
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EmailDrawerBinding
import app.databinding.MainDrawerBinding
import app.databinding.ListPanelBinding
import com.dallanor.aeolos.ui.eas.rangePicker.RangePickerActivity
import org.joda.time.DateTime
import app.attach.AttachSnapAdapter
import com.dallanor.aeolos.db.MpDatabase
import java.io.File
import org.joda.time.DateTimeZone
import app.databinding.MainContentBinding
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox
import app.eas.ui.EasSnippetAdapter
import app.renneren.EasSnippetListFragment
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.JobsTestKit
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stubserver.StubApi
import stubserver.StubServer

/** Document approval (EAS), reached from the mail screen's drawer through the EAS shortcut tile. */
@RunWith(RobolectricTestRunner::class)
class EasJobsTest {
    /**
     * Re-reads StubServer.shared() on each access, so each use sees the shared stub's current api.
     */
    private val api get() = StubServer.shared().api
    /**
     * Looks a user up by address; `!!` fails the test at once if the stub has no such user.
     */
    private val tester get() = api.users["tester@${StubApi.DOMAIN}"]!!
    private val other get() = api.users["other@${StubApi.DOMAIN}"]!!

    /**
     * The first child of android.R.id.content is the view that setContentView inflated. `!!`
     * throws if that view was not made through data binding, and T is not checked against the real
     * binding class.
     */
    private fun <T : ViewDataBinding> bindingOf(activity: Activity): T =
        DataBindingUtil.getBinding((activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))!!

    /** Signs in, opens the drawer of the mail screen and taps the EAS tile. */
    private fun openEas(): EasActivity {
        // signIn() supplies the launch intent, and start registers the activity with screens so
        // stopApp can end it.
        val main = start(EmailActivity::class.java, signIn())
        val binding = bindingOf<EmailDrawerBinding>(main)
        val drawer = binding.drawerLayout
        // Waits until the drawer has been laid out before it is asked to open.
        waitFor("the mail screen's layout") { drawer.width > 0 }
        // Robolectric draws no frames: computeScroll is the draw pass that moves the drawer's slide.
        drawer.openDrawer(GravityCompat.START)
        waitFor("the drawer") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        // Starts nothing itself: Robolectric only records the intent that this click fires.
        binding.includedHeader.headerBinding.layoutStart.performClick()
        var started: Intent? = null
        // nextStartedActivity removes each recorded intent it returns, so intents for other
        // activities are dropped until one targets EasActivity. computeScroll keeps the drawer's
        // slide moving between polls.
        waitFor("EasActivity") {
            drawer.computeScroll()
            started = shadowOf(main.application).nextStartedActivity?.takeIf { it.component?.className == EasActivity::class.java.name }
            started != null
        }
        // Building EasActivity from the recorded intent gives it the same extras the tile sent.
        return start(EasActivity::class.java, started)
    }

    /**
     * Searches every EasSnippetListFragment on each poll, because the fragment or its view may
     * appear only later. The wait ends only when the adapter holds at least min items and the
     * holder at min - 1 is bound; with min 1, row 0 must be both in the data and laid out.
     */
    private fun rows(activity: FragmentActivity, min: Int): RecyclerView {
        var list: RecyclerView? = null
        waitFor("$min document rows") {
            list = activity.supportFragmentManager.fragments.filterIsInstance<EasSnippetListFragment>()
                .firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(com.dallanor.aeolos2.R.id.rv_eas_list) }
            (list?.adapter?.itemCount ?: 0) >= min && list?.findViewHolderForAdapterPosition(min - 1) != null
        }
        return list!!
    }

    /**
     * Reads the label of a row that is already bound; a missing holder or another holder type
     * fails the cast.
     */
    private fun title(list: RecyclerView, i: Int) =
        (list.findViewHolderForAdapterPosition(i) as EasSnippetAdapter.SnippetViewHolder).binding.labelText.text.toString()

    @Test
    fun unreadApprovalsListTheDocumentsWaitingForMe() {
        // This document is addressed to tester, so it belongs in tester's waiting list. Its
        // department is set under the api's lock, the same lock the approval test holds while it
        // reads server state.
        val travel = api.addDocument(other, "Travel expenses", "<p>Trip to the fair.</p>", tester)
        synchronized(api) { api.document(travel).getAsJsonObject("drafter").addProperty("department", "Sales") }
        // This one is drafted by tester and sent to other, so it must stay out of tester's list.
        api.addDocument(tester, "My own draft", "<p>Mine.</p>", other)
        val eas = openEas()
        val list = rows(eas, 1)
        // Comparing row 0's label with titles[0] ties the bound views to the adapter's data order.
        val titles = (list.adapter as EasSnippetAdapter).currentList!!.map { it.title }
        assertEquals(titles[0], title(list, 0))
        assertEquals(true, "Travel expenses" in titles)
        assertEquals(false, "My own draft" in titles)
        // The drafter's line ends with the drafter's department in brackets.
        val at = titles.indexOf("Travel expenses")
        // The row may lie below the laid-out rows, so it is scrolled to and its holder awaited
        // before it is read.
        list.scrollToPosition(at)
        waitFor("the row of Travel expenses") { list.findViewHolderForAdapterPosition(at) != null }
        val sender = (list.findViewHolderForAdapterPosition(at) as EasSnippetAdapter.SnippetViewHolder).binding.senderText.text.toString()
        // substringAfterLast(' ') keeps the last word, so a sender line such as "… (Sales)" gives
        // "(Sales)".
        assertEquals("(Sales)", sender.substringAfterLast(' '))
        // The unused search bar doesn't cover the toolbar; the inspections box's tabs show their names.
        val screen = bindingOf<MainDrawerBinding>(eas)
        // isShown is false when the view or any of its ancestors is not visible.
        assertEquals(false, screen.navHeader.root.isShown)
        val folders = screen.inEasFolderList.rvFolders
        // The box is matched by its displayed label, resolved from the enum's string resource.
        val box = eas.getString(MpSystemEasBox.INSPECTIONS.displayName)
        waitFor("the inspections box") { (0 until folders.childCount).any { box in texts(folders.getChildAt(it)) } }
        (0 until folders.childCount).map { folders.getChildAt(it) }.first { box in texts(it) }.performClick()
        // Expected order is personal first, then public; the tab texts must match that order
        // exactly.
        val tabs = listOf(MpSystemEasBox.INSPECTIONS_PERSONAL, MpSystemEasBox.INSPECTIONS_PUBLIC).map { eas.getString(it.displayName) }
        waitFor("the inspections tabs") { screen.tlEas.tabCount == 2 }
        // texts may return empty strings for views without text, so these are dropped before
        // comparing.
        assertEquals(tabs, texts(screen.tlEas).filter { it.isNotEmpty() })
    }

    /**
     * JUnit creates a new test instance for each test, so each test gets its own Screens.
     */
    private val screens = JobsTestKit.Screens()

    private fun <T : Activity> start(cls: Class<T>, intent: Intent?): T = screens.start(cls, intent)

    @After fun stopApp() = screens.stopApp()

    /** Opens the document from the unread-approvals list, as a tap on its row does. */
    private fun openDocument(title: String): EasBodiesActivity {
        // The document must already be in tester's unread list, or indexOfFirst finds no row.
        val eas = openEas()
        val list = rows(eas, 1)
        val at = (list.adapter as EasSnippetAdapter).currentList!!.indexOfFirst { it.title == title }
        list.scrollToPosition(at)
        waitFor("the row of $title") { list.findViewHolderForAdapterPosition(at) != null }
        (list.findViewHolderForAdapterPosition(at) as EasSnippetAdapter.SnippetViewHolder).binding.clBody.performClick()
        // waitForStarted supplies the intent that the tap recorded.
        val body = start(EasBodiesActivity::class.java, waitForStarted(EasBodiesActivity::class.java))
        // Later reads of the view model's document depend on this state being set.
        waitFor("the document") { body.viewModel().documentStateLiveDataPublic.value != null }
        return body
    }

    /**
     * For the same owner and class, ViewModelProvider returns the instance the activity already
     * holds, so the test reads the screen's own state.
     */
    private fun EasBodiesActivity.viewModel() = androidx.lifecycle.ViewModelProvider(this)[approval3.AppViewModel::class.java]

    @Test
    fun aDocumentShowsItsTitleDrafterAndApprovalLine() {
        // Addressed to tester, so it opens from tester's unread list.
        val id = api.addDocument(other, "Laptop order", "<p>Two laptops.</p>", tester)
        // One public and one personal inspector, as the server lists them.
        fun inspector(name: String, contactId: Long) = JsonArray().apply { add(JsonObject().apply {
            // Builds a one-element JsonArray; the address is the first name lowercased, so "Ann
            // Lee" gives "ann@" plus the stub domain.
            addProperty("displayName", name); addProperty("emailAddress", "${name.substringBefore(' ').lowercase()}@${StubApi.DOMAIN}"); addProperty("contactId", contactId) }) }
        api.document(id).add("publicInspectors", inspector("Ann Lee", 901))
        api.document(id).add("personalInspectors", inspector("Bo Kim", 902))
        val body = openDocument("Laptop order")
        val doc = body.viewModel().documentStateLiveDataPublic.value!!.document
        assertEquals("<p>Two laptops.</p>", doc.documentId)
        // The list is scrolled to position 2 on each poll so that the third row binds before the
        // texts are checked.
        val line = body.supportFragmentManager.findFragmentByTag("EasApprovalLineFragment")!!.requireView()
            .findViewById<RecyclerView>(com.dallanor.aeolos2.R.id.rv_approve_line)
        // The drafter's row, then one row a step: the last one is mine, still waiting.
        waitFor("the approval line") { line.scrollToPosition(2); texts(line).any { "Test User" in it } }
        assertEquals(true, texts(body.window.decorView).any { "Other User" in it })
        assertEquals("Laptop order", bindingOf<MainContentBinding>(body).titleText.text.toString())
        // The toolbar's own title reaches its view through the screen's binding, and the toolbar has the screen as its owner.
        val screen = bindingOf<MainContentBinding>(body)
        // Data binding applies a changed variable later; executePendingBindings applies it now, so
        // the next line can read the text.
        screen.summaryInclude.setTitle("Laptop order (2)")
        screen.executePendingBindings()
        assertEquals("Laptop order (2)", screen.summaryInclude.titleText.text.toString())
        // lifecycleOwner lets LiveData in the included layout update only while the screen is
        // active.
        assertEquals(body, screen.summaryInclude.lifecycleOwner)
        // Opening the document must clear its unread flag on the stub server.
        assertEquals(false, api.document(id).get("isUnread").asBoolean)
        // The circulation list gives each inspector's row the type the document gives it.
        val inspectors = body.supportFragmentManager.findFragmentByTag("EasInspectorFragment")!!.requireView()
            .findViewById<RecyclerView>(com.dallanor.aeolos2.R.id.rv_inspector)
        // Only bound holders give texts, so the check needs both rows laid out. One row must carry
        // "Public" with Ann Lee, and another must carry "Personal" with Bo Kim.
        waitFor("the circulation list with its types") {
            val rows = (0 until (inspectors.adapter?.itemCount ?: 0)).mapNotNull { inspectors.findViewHolderForAdapterPosition(it)?.itemView?.let(::texts) }
            rows.any { "Public" in it && it.any { t -> "Ann Lee" in t } } && rows.any { "Personal" in it && it.any { t -> "Bo Kim" in t } }
        }
    }

    @Test
    fun approvingWithACommentCompletesTheLastStep() {
        val id = api.addDocument(other, "Printer toner", "<p>Four cartridges.</p>", tester)
        // Limits tester's approval methods to approve and withhold through the stub's settings
        // endpoint.
        api.putSetting(tester.email, "me/settings/document-approval/documentSetting", """{"supportedApprovalMethods":["approve","withhold"]}""")
        val body = openDocument("Printer toner")
        // The subject opens the actions the line allows me; approve, then the comment form.
        bindingOf<MainContentBinding>(body).titleText.performClick()
        // The dialog's view exists only once the dialog has been shown, so the safe cast and the
        // null view keep the poll going.
        var actions: RecyclerView? = null
        waitFor("the approval actions") {
            actions = (body.supportFragmentManager.findFragmentByTag("ApprovalActionDialog") as? DialogFragment)
                ?.view?.findViewById(com.dallanor.aeolos2.R.id.recycler_view)
            actions?.findViewHolderForAdapterPosition(0) != null
        }
        // A TextView beside the action list in the dialog's layout carries the reject action's
        // label.
        val reject = (actions!!.parent as View).findViewById<android.widget.TextView>(com.dallanor.aeolos2.R.id.empty_text)
        assertEquals(body.getString(com.dallanor.aeolos2.R.string.document_action_type_reject), reject.text.toString())
        // Taps the first action, which must open the comment form.
        actions!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var form: View? = null
        waitFor("the comment form") {
            form = (body.supportFragmentManager.findFragmentByTag("ApprovalCommentDialog") as? DialogFragment)?.view
            form != null
        }
        form!!.findViewById<EditText>(com.dallanor.aeolos2.R.id.et_approval_comment).setText("Approved, thanks")
        form!!.findViewById<View>(com.dallanor.aeolos2.R.id.tv_approval_confirm).performClick()
        // Index 1 is the step after the drafter's, the one waiting for tester.
        val step = api.document(id).getAsJsonArray("approvalPaths")[1].asJsonObject
        // Reads the step under the api's lock because the stub changes state while serving the
        // app's request.
        waitFor("the approval on the server") { synchronized(api) { step.get("approverState").asString == "approved" } }
        assertEquals("Approved, thanks", step.get("comment").asString)
        // With the last step approved, the whole document must become confirmed.
        assertEquals("confirmed", api.document(id).get("documentStatus").asString)
    }

    @Test
    fun searchByDateRangeListsTheDocumentsDraftedInIt() {
        api.addDocument(other, "Booth for this fair", "<p>Booth.</p>", tester)
        // Backdated to 10 March 2020, so only this document falls inside the range picked below.
        val old = api.addDocument(other, "Booth of 2020", "<p>Old booth.</p>", tester)
        synchronized(api) { api.document(old).addProperty("draftedDateTime", "2020-03-10T09:00:00Z") }
        val eas = openEas()
        rows(eas, 1)
        // The toolbar's search action opens the search screen of the shown box.
        val menu = bindingOf<MainDrawerBinding>(eas).inEasToolbar.toolbar.menu
        // The menu is filled after the activity starts, so the item is awaited before it is used.
        waitFor("the search action") { menu.findItem(com.dallanor.aeolos2.R.id.tb_search) != null }
        // performIdentifierAction runs the item's action as a tap on it would.
        menu.performIdentifierAction(com.dallanor.aeolos2.R.id.tb_search, 0)
        val search = start(EasSearchActivity::class.java, waitForStarted(EasSearchActivity::class.java))
        // The date hint of the search bar opens the range picker; its result runs the search.
        bindingOf<ListPanelBinding>(search).inToolbarSearch.tvKeywordHint.performClick()
        // The intent the search screen started for a result; the same intent is later matched with
        // the picker's result.
        val asked = waitForStarted(RangePickerActivity::class.java)
        val picker = start(RangePickerActivity::class.java, asked)
        // 1 to 31 March 2020 UTC contains 10 March but not the current date.
        picker.setRange(DateTime(2020, 3, 1, 0, 0, DateTimeZone.UTC), DateTime(2020, 3, 31, 0, 0, DateTimeZone.UTC))
        picker.confirm()
        // Robolectric does not pass a result from one activity to another, so the picker's result
        // code and data are handed to the search screen here.
        shadowOf(search).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val list = rows(search, 1)
        // Exactly one title: the current document must be filtered out.
        assertEquals(listOf("Booth of 2020"), (list.adapter as EasSnippetAdapter).currentList!!.map { it.title })
    }

    /**
     * Depth-first search of the view tree for the first RecyclerView whose adapter is an
     * AttachSnapAdapter; returns null when there is none.
     */
    private fun attachmentList(v: View): RecyclerView? = when {
        v is RecyclerView && v.adapter is AttachSnapAdapter -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { attachmentList(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aDocumentsAttachmentDownloadsToTheDevice() {
        val id = api.addDocument(other, "Fair contract", "<p>See the contract.</p>", tester)
        val file = api.addDocumentAttachment(id, "contract.txt", "Signed by both sides.")
        val body = openDocument("Fair contract")
        var list: RecyclerView? = null
        waitFor("the attachment") {
            list = attachmentList(body.window.decorView)
            list?.findViewHolderForAdapterPosition(0) != null
        }
        // A tap on the attachment downloads it (the screen waits a second before it asks).
        (list!!.findViewHolderForAdapterPosition(0) as AttachSnapAdapter.AttachViewHolder).binding.firstLayout.performClick()
        val accountId = body.viewModel().accountId
        val db = org.koin.core.context.GlobalContext.get().get<MpDatabase>()
        var path: String? = null
        waitFor("the stored attachment") {
            // Room answers off the main thread only.
            kotlin.concurrent.thread { path = db.settingDao.getSavePath(accountId, "eas-$accountId-$id-$file") }.join()
            // The path stays null until the download is recorded, and the file must also exist on
            // disk.
            path != null && File(path!!).isFile
        }
        // The file keeps both the attachment's content and its name.
        assertEquals("Signed by both sides.", File(path!!).readText())
        assertEquals("contract.txt", File(path!!).name)
    }
}

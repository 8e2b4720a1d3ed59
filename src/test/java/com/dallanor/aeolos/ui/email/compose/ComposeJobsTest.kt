/*
 * Runs the compose screen's jobs end to end under Robolectric, checking what the stub server
 * stored. Each test signs in, opens compose through the mail screen's write button, and fills
 * recipients, subject and body. It then taps send or close and reads the users' mailboxes on the
 * stub. Body HTML reaches the WebView through answerBody. Sheets and dialogs are found by their
 * fragment tags once their view exists. Two tests skip the screens and run the account
 * repository's settings or local-draft loads on several threads at once, asserting each load
 * returns data. After each test the app is stopped and FileProvider's static root cache is
 * emptied.
 */
package com.dallanor.aeolos.ui.email.compose

import android.app.Activity
import app.attach.AttachUtils
import app.compose2.SecureMailFragment
import app.compose2.ChoiceSenderDialog
import app.databinding.SearchContentBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutSecureMailBinding
import java.io.File
import java.io.SequenceInputStream
import app.common.enums.AppPermission
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import app.main.ComposeFinishDialog
import com.dallanor.aeolos2.R
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.EmailDrawerBinding
import app.databinding.ComposeBinding
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.email.compose.slash.SlashSearchActivity
import com.dallanor.aeolos.ui.splash.JobsTestKit.answerBody
import com.dallanor.aeolos.ui.splash.JobsTestKit.newWorkManager
import com.dallanor.aeolos.ui.splash.JobsTestKit.online
import com.dallanor.aeolos.ui.splash.JobsTestKit.pickFile
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.dallanor.aeolos.ui.splash.AppStartTest
import org.junit.After
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.MpLocalDraftMessage
import jalvino.AccountRepository
import org.koin.core.context.GlobalContext
import java.util.concurrent.Executors
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The compose jobs, from the mail screen's write button to what the stub stored. */
@RunWith(RobolectricTestRunner::class)
class ComposeJobsTest {
    /**
     * Runs after every test so the next one signs in to an app that AppStartTest sets up again.
     */
    @After fun endApp() = AppStartTest.stopApp()

    /**
     * FileProvider keeps the folders of the first app that asked it for a uri, for the whole JVM; each test's
     * app has folders of its own, so a later test's pick would find no root for its copy.
     */
    @After fun forgetFileProviderRoots() = ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()

    /** Opens compose the way the mail screen does (its write button) and returns the screen's binding. */
    private fun openCompose(): Pair<ComposeActivity, ComposeBinding> {
        // setup takes the mail screen through create, start and resume with the sign-in intent.
        val email = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        binding<EmailDrawerBinding>(email).fabCompose.performClick()
        // The write button's tap starts ComposeActivity; waitForStarted returns that intent, and a
        // second controller builds the compose screen from it.
        val compose = Robolectric.buildActivity(ComposeActivity::class.java, waitForStarted(ComposeActivity::class.java)).setup().get()
        return compose to binding(compose)
    }

    private fun <T : ViewDataBinding> binding(a: Activity): T =
        DataBindingUtil.getBinding(a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /**
     * The user taps into the body. Robolectric's WebView provider refuses focus, so the view takes it
     * the way the framework does once a real provider accepts it.
     */
    private fun focusBody(web: WebView) {
        // handleFocusGainInternal is a private View method, called by reflection with direction
        // FOCUS_DOWN and no previous rect; it runs the view's own focus-gain path.
        ReflectionHelpers.callInstanceMethod<Unit>(web, "handleFocusGainInternal",
            ClassParameter.from(Int::class.javaPrimitiveType, View.FOCUS_DOWN), ClassParameter.from(Rect::class.java, null))
    }

    @Test
    fun composeAndSendReachesTheRecipientsInbox() {
        val (compose, b) = openCompose()
        // The "+" of the To field opens the group picker, which stays open for the user's picks.
        b.chipTextTo.addIcon.performClick()
        // The picker is built from the intent the "+" started and must not be finishing after
        // setup.
        assertEquals(false, Robolectric.buildActivity(SlashSearchActivity::class.java, waitForStarted(SlashSearchActivity::class.java)).setup().get().isFinishing)
        b.chipTextTo.inputText.setText("other@stub.example")
        // The Enter key on the To input turns the typed address into a recipient before the
        // subject is set.
        b.chipTextTo.inputText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        b.etSubject.setText("Quarterly figures")
        // The body's HTML comes from answerBody; the stored mail must hold it unchanged.
        answerBody(b.wvBody, "<p>See the figures.</p>")
        // iconTwo is the toolbar button that sends.
        b.inComposeToolbar.iconTwo.performClick()
        waitFor("the mail in other's inbox") { server.api.mailbox("other@stub.example", "inbox").any { it["subject"].asString == "Quarterly figures" } }
        // last takes the newest match, since the shared stub may hold mails of the same subject
        // from other tests.
        val got = server.api.mailbox("other@stub.example", "inbox").last { it["subject"].asString == "Quarterly figures" }
        assertEquals("<p>See the figures.</p>", got["body"].asString)
        assertEquals("tester@stub.example", got["fromRecipient"].asJsonObject["emailAddress"].asString)
        // Exactly one copy in the sender's sent box: a count of 0 or 2 fails.
        assertEquals(1, server.api.mailbox("tester@stub.example", "sent").count { it["subject"].asString == "Quarterly figures" })
        waitFor("compose to close after the send") { compose.isFinishing }
    }

    @Test
    fun closingWithContentsSavesADraftOnTheServer() {
        val (compose, b) = openCompose()
        b.chipTextTo.inputText.setText("other@stub.example")
        b.chipTextTo.inputText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        b.etSubject.setText("Plan, not ready")
        // The body is focused first, as a user's tap into it would do.
        focusBody(b.wvBody)
        answerBody(b.wvBody, "<p>First lines.</p>")
        // iconOne closes compose; with contents it shows the ComposeFinishDialog tagged
        // "ComposeActivity".
        b.inComposeToolbar.iconOne.performClick()
        var sheet: ComposeFinishDialog? = null
        waitFor("the finish sheet") { sheet = compose.supportFragmentManager.findFragmentByTag("ComposeActivity") as? ComposeFinishDialog; sheet?.view != null }
        // The body is answered again after the sheet opens, so the draft save's read of the body
        // gets the same HTML.
        answerBody(b.wvBody, "<p>First lines.</p>")
        sheet!!.requireView().findViewById<View>(R.id.cl_compose_finish_draft).performClick()
        waitFor("the draft on the server") { server.api.mailbox("tester@stub.example", "draft").any { it["subject"].asString == "Plan, not ready" } }
        val draft = server.api.mailbox("tester@stub.example", "draft").last { it["subject"].asString == "Plan, not ready" }
        assertEquals("<p>First lines.</p>", draft["body"].asString)
        assertEquals("other@stub.example", draft["toRecipients"].asJsonArray[0].asJsonObject["emailAddress"].asString)
        // A saved draft is not sent: other's inbox holds no mail with this subject.
        assertTrue(server.api.mailbox("other@stub.example", "inbox").none { it["subject"].asString == "Plan, not ready" })
        waitFor("compose to close after the save") { compose.isFinishing }
    }

    @Test
    fun attachedFileIsUploadedAndSentWithTheMail() {
        val minutes = "Agenda: 1. budget 2. hiring\n"
        // READ_WRITE's permissions are granted first, so the attach tap meets no request for them.
        shadowOf(app).grantPermissions(*AppPermission.READ_WRITE.permissions)
        val (compose, b) = openCompose()
        b.chipTextTo.inputText.setText("other@stub.example")
        b.chipTextTo.inputText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        b.etSubject.setText("Minutes attached")
        b.inComposeActions.ivAttach.performClick()
        pickFile(compose, "minutes.txt", minutes)
        // A count of 1 shows the picked file was copied and added to the attach list.
        waitFor("the attachment in the list") { compose.attachManager.count() == 1 }
        // The app's copy is read back through its FileProvider uri; Robolectric closes such a stream
        // only with java.io opened to it (--add-opens), so the test hands the copy's stream over. It
        // comes in two parts, as a provider that streams its document gives it: it tells only the
        // bytes at hand as available, and a read ends at the end of a part.
        val copy = compose.attachManager.getUploadAttachments().single()
        // The supplier runs each time the uri is opened, and builds a fresh stream from the temp
        // copy. Example: the text is 28 bytes, so bytes 0 to 13 and 14 to 27 come as two parts. A
        // read stops at byte 14, and a reader that stopped there would store 14 bytes, failing the
        // size check.
        shadowOf(app.contentResolver).registerInputStreamSupplier(copy.uri) {
            val bytes = File(AttachUtils.getTempDir(app), "minutes.txt").readBytes()
            SequenceInputStream(bytes.copyOfRange(0, bytes.size / 2).inputStream(), bytes.copyOfRange(bytes.size / 2, bytes.size).inputStream())
        }
        answerBody(b.wvBody, "<p>Minutes of the meeting.</p>")
        b.inComposeToolbar.iconTwo.performClick()
        waitFor("the mail in other's inbox") { server.api.mailbox("other@stub.example", "inbox").any { it["subject"].asString == "Minutes attached" } }
        val got = server.api.mailbox("other@stub.example", "inbox").last { it["subject"].asString == "Minutes attached" }
        // single fails unless the stored mail has exactly one attachment.
        val att = got["attachments"].asJsonArray.single().asJsonObject
        assertEquals("minutes.txt", att["filename"].asString)
        // The stored size equals the whole text, 28 bytes here, as every character is ASCII.
        assertEquals(minutes.length.toLong(), att["size"].asLong)
        assertTrue(got["hasAttachments"].asBoolean)
    }

    @Test
    fun secureMailGoesOutWithItsPassword() {
        val (compose, b) = openCompose()
        b.chipTextTo.inputText.setText("other@stub.example")
        b.chipTextTo.inputText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        b.etSubject.setText("Salary letter")
        answerBody(b.wvBody, "<p>Your new salary.</p>")
        b.inComposeActions.ivSecureMail.performClick()
        var dialog: SecureMailFragment? = null
        // The password sheet is found by its tag "SecureMailFragment" once its view exists.
        waitFor("the password dialog") { dialog = compose.supportFragmentManager.findFragmentByTag("SecureMailFragment") as? SecureMailFragment; dialog?.view != null }
        val sheet = DataBindingUtil.getBinding<LayoutSecureMailBinding>(dialog!!.requireView())!!
        sheet.tietPassword.setText("Secret#2026")
        // The wait lets the sheet react to the typed password before its send icon is tapped.
        waitFor("the send icon enabled") { sheet.inMailSenderToolbar.secureIcon.isEnabled }
        sheet.inMailSenderToolbar.secureIcon.performClick()
        waitFor("the mail in other's inbox") { server.api.mailbox("other@stub.example", "inbox").any { it["subject"].asString == "Salary letter" } }
        val got = server.api.mailbox("other@stub.example", "inbox").last { it["subject"].asString == "Salary letter" }
        // The typed password reaches the stored mail as secureKey.
        assertEquals("Secret#2026", got["secureKey"].asString)
    }

    @Test
    fun chosenSenderIdentityIsTheMailsSender() {
        val readWrite = "me/settings/mail/readWrite"
        // Sets two send-as addresses with an editable display name for tester; the finally block
        // puts "{}" back so other tests see no send-as list.
        StubServer.shared().api.putSetting("tester@stub.example", readWrite, """{"sendAs":{"default":"tester@stub.example",
            "isDisplayNameEditable":true,"displayNames":[{"langCode":"none","name":"Test User"}],"emailAddresses":["tester@stub.example","sales@stub.example"]}}""")
        try {
            val (compose, b) = openCompose()
            // The default address on the toolbar shows the sender settings have loaded.
            waitFor("the sender settings") { b.inComposeToolbar.titleText.text.toString() == "tester@stub.example" }
            b.inComposeToolbar.topLayout.performClick()
            var dialog: ChoiceSenderDialog? = null
            waitFor("the sender dialog") { dialog = compose.supportFragmentManager.findFragmentByTag("ChoiceSenderDialog") as? ChoiceSenderDialog; dialog?.view != null }
            val sheet = DataBindingUtil.getBinding<SearchContentBinding>(dialog!!.requireView())!!
            sheet.etName.setText("Sales Desk")
            waitFor("the sender addresses") { sheet.recipientList.adapter?.itemCount == 2 }
            // The second address's row, made and bound by the list's own adapter, is tapped.
            @Suppress("UNCHECKED_CAST") val rows = sheet.recipientList.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            // The adapter itself makes and binds the holder for position 1, so the click runs the
            // adapter's own listener even if the list has laid out no rows.
            val second = rows.createViewHolder(sheet.recipientList, rows.getItemViewType(1)).also { rows.bindViewHolder(it, 1) }
            second.itemView.performClick()
            sheet.inMailSenderToolbar.menuIcon.performClick()
            // The toolbar shows the chosen address once menuIcon confirms the pick.
            waitFor("the chosen sender on the toolbar") { b.inComposeToolbar.titleText.text.toString() == "sales@stub.example" }
            b.chipTextTo.inputText.setText("other@stub.example")
            b.chipTextTo.inputText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            b.etSubject.setText("From the sales desk")
            answerBody(b.wvBody, "<p>Offer inside.</p>")
            b.inComposeToolbar.iconTwo.performClick()
            waitFor("the mail in other's inbox") { server.api.mailbox("other@stub.example", "inbox").any { it["subject"].asString == "From the sales desk" } }
            val from = server.api.mailbox("other@stub.example", "inbox").last { it["subject"].asString == "From the sales desk" }["fromRecipient"].asJsonObject
            assertEquals("sales@stub.example", from["emailAddress"].asString)
            // The display name typed in the sheet goes out together with the chosen address.
            assertEquals("Sales Desk", from["displayName"].asString)
        } finally {
            server.api.putSetting("tester@stub.example", readWrite, "{}")
        }
    }

    /**
     * Compose loads the mail settings while the mail screen loads them too, each on its own thread: every load
     * gets them (one that read the cache between another's delete and insert got none, and compose showed no sender).
     */
    @Test
    fun settingsLoadedSideBySideAllArrive() {
        // -1 is the value used when the sign-in intent has no accountId.
        val accountId = signIn().getLongExtra("accountId", -1L)
        val settings = GlobalContext.get().get<AccountRepository>().accountManager.mailSettings
        val db = MpDatabase.getInstance(app)
        // Three threads, so the three loads of a round run at once.
        val pool = Executors.newFixedThreadPool(3)
        repeat(100) {
            // Deleting the cached readWrite row, and waiting on it with get, makes each round
            // start from an empty cache.
            pool.submit { db.domainDao.delete(accountId, "mail", "readWrite") }.get()
            // One load with refresh true and two with false run side by side. Each must report
            // SUCCESS, and get rethrows any failure from the pool. 100 rounds give loads many
            // chances to read between a delete and an insert.
            listOf(true, false, false).map { refresh -> pool.submit<MpStatus> { settings.loadReadWriteExecutor(accountId, refresh).execute().value!!.status } }
                .forEach { assertEquals(MpStatus.SUCCESS, it.get()) }
        }
    }

    /**
     * Compose left stores its mail as the local draft while compose opening again loads it, each on its own thread:
     * every load gets the draft (one that read between the save's delete and insert got an empty draft).
     */
    @Test
    fun localDraftSavedBesideALoadIsAlwaysRead() {
        val accountId = signIn().getLongExtra("accountId", -1L)
        val handler = GlobalContext.get().get<AccountRepository>().handler
        val draft = MpLocalDraftMessage().apply { subject = "Half-written note" }
        repeat(100) {
            // The save and two loads start together; each returns observable data whose value
            // stays null until it is done.
            val saved = handler.saveLocalDraftMessage(accountId, draft)
            val loads = List(2) { handler.loadLocalDraftMessage(accountId) }
            waitFor("the save and the loads") { saved.value != null && loads.all { it.value != null } }
            // Round 0 is skipped, as nothing may be stored before the first save ends. From round
            // 1 every load must see the subject.
            if (it > 0) loads.forEach { l -> assertEquals("Half-written note", l.value!!.subject) }
        }
    }

    @Test
    fun leftMailIsRestoredWhenComposeOpensAgain() {
        val mail = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        binding<EmailDrawerBinding>(mail).fabCompose.performClick()
        val first = Robolectric.buildActivity(ComposeActivity::class.java, waitForStarted(ComposeActivity::class.java)).setup()
        val b1 = binding<ComposeBinding>(first.get())
        b1.etSubject.setText("Half-written note")
        focusBody(b1.wvBody)
        answerBody(b1.wvBody, "<p>To be continued.</p>")
        // pause and stop take the first compose out of the foreground, which stores its mail as
        // the local draft.
        first.pause().stop()
        binding<EmailDrawerBinding>(mail).fabCompose.performClick()
        val second = Robolectric.buildActivity(ComposeActivity::class.java, waitForStarted(ComposeActivity::class.java)).setup().get()
        val b2 = binding<ComposeBinding>(second)
        // The compose page finishes loading; a new mail then asks for the local draft.
        shadowOf(b2.wvBody).webViewClient.onPageFinished(b2.wvBody, shadowOf(b2.wvBody).lastLoadedUrl)
        waitFor("the restored subject") { b2.etSubject.text.toString() == "Half-written note" }
        // The restored body reaches the WebView through the url it loaded, so the check looks for
        // the text there.
        assertTrue(shadowOf(b2.wvBody).lastLoadedUrl.contains("To be continued."))
    }

    @Test
    fun typedNameSuggestsTheContactAndTheMailGoesToIt() {
        StubServer.shared().api.addContact("tester@stub.example", "Olga Otherland", "other@stub.example")
        // The device is online, so the address-book download that the sign-in enqueues runs.
        newWorkManager()
        online()
        val (_, b) = openCompose()
        val field = b.chipTextTo.inputText
        b.chipTextTo.root.performClick()
        // The address book arrives in the background after the sign-in: the name is typed again until it is offered.
        var typed = 0L
        waitFor("the contact offered") {
            // The name is set again at most once a second, each time giving the field a new change
            // to look up.
            if (System.currentTimeMillis() - typed > 1000) { field.setText("Olga"); typed = System.currentTimeMillis() }
            // The field's adapter holds the offered contacts; any entry ends the wait.
            field.adapter.count > 0
        }
        // getView builds each offered row from the adapter, with the chip root as parent, and the
        // row showing the contact's display name is picked.
        val row = (0 until field.adapter.count).map { field.adapter.getView(it, null, b.chipTextTo.root as ViewGroup) }
            .first { texts(it).any { t -> t.contains("Olga Otherland") } }
        row.performClick()
        b.etSubject.setText("Picked by name")
        answerBody(b.wvBody, "<p>Found you.</p>")
        b.inComposeToolbar.iconTwo.performClick()
        waitFor("the mail in other's inbox") { server.api.mailbox("other@stub.example", "inbox").any { it["subject"].asString == "Picked by name" } }
        // single fails unless the mail has exactly one To recipient, whose address and display
        // name both come from the picked contact.
        val to = server.api.mailbox("other@stub.example", "inbox").last { it["subject"].asString == "Picked by name" }["toRecipients"].asJsonArray.single().asJsonObject
        assertEquals("other@stub.example", to["emailAddress"].asString)
        assertEquals("Olga Otherland", to["displayName"].asString)
    }
}

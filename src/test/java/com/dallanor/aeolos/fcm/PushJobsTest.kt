/*
 * Drives the app end to end through push messages, using the stub server and signed-in account
 * from AppStartTest's helpers. push creates FCMService and hands it a RemoteMessage built from a
 * data bundle. The tests then read the posted notifications through the NotificationManager
 * shadow, fire their action broadcasts or content intents, and follow the activities the app
 * starts. Robolectric only records a started activity instead of running it. Each test therefore
 * builds every next screen itself, in order: SplashActivity, then PostWorkActivity, then the
 * target screen.
 */
package com.dallanor.aeolos.fcm

import com.dallanor.aeolos.ui.splash.JobsTestKit.withoutExit
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos.ui.splash.JobsTestKit.webViews
import com.dallanor.aeolos.ui.splash.AppStartTest
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.prefs.AccountPreferences
import app.auth.AuthManager
import app.session.LoginState
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos.ui.splash.SplashActivity
import com.dallanor.aeolos.fcm.work.PostWorkActivity
import com.dallanor.aeolos.ui.board.bodies.BoardBodiesActivity
import com.dallanor.aeolos.ui.eas.bodies.EasBodiesActivity
import com.dallanor.aeolos.ui.email.bodies.approval.ApprovalActivity
import com.dallanor.aeolos.ui.email.compose.ComposeActivity
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import mail.approval.ApprovalPosition
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import app.databinding.ComposeBinding
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages as Firebase delivers them: FCMService.onMessageReceived with a RemoteMessage of the data bundle. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    /**
     * Stops the app after every test, whether the test passed or failed.
     */
    @After fun endApp() = AppStartTest.stopApp()

    /** A data message as Firebase hands it to the service: the data pairs in the intent's extras. */
    private fun push(vararg data: Pair<String, String>) {
        // Each push gets a new service instance, taken through create so that onCreate has run.
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        val bundle = Bundle().apply {
            putString("from", "1234567890")
            // nanoTime makes the message id differ from call to call.
            putString("google.message_id", "0:${System.nanoTime()}")
            data.forEach { (k, v) -> putString(k, v) }
        }
        // Firebase hands the message over on a thread of its own.
        val delivery = Thread { service.onMessageReceived(RemoteMessage(bundle)) }.apply { start() }
        // Polls until the delivery thread has ended, so the message is fully handled before the
        // test looks at notifications.
        waitFor("the message's handling") { !delivery.isAlive }
    }

    /**
     * Each read asks the shadow again, so it reflects every notification posted or cancelled since
     * the last read.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** The stub's copy of the user's messages (the welcome mail is seeded). */
    @Suppress("UNCHECKED_CAST")
    private fun stubMessages(email: String): Map<Long, JsonObject> {
        // Reflection reads the stub user's private messages field; the !! fails the test if the
        // user is missing.
        val user = server.api.users[email]!!
        return user.javaClass.getDeclaredField("messages").apply { isAccessible = true }.get(user) as Map<Long, JsonObject>
    }

    @Test
    fun mailNoticeNotificationLeadsToPostWorkAndItsReadActionDismissesIt() {
        signIn()
        val email = "tester@stub.example"
        // The first entry of the stub's map serves as the seeded mail, and its messageId is the id
        // the notice links to.
        val welcome = stubMessages(email).values.first()
        val id = welcome["messageId"].asLong
        // ref_url carries view_num followed by an encoded equals sign, %3D, and then the mail id.
        // The app must take the id from this form.
        push("type" to "mail", "subject" to "Welcome", "content" to "Welcome to the stub server.", "to" to email,
            "folder_id" to "1", "count" to "1", "mail_type" to "inbox",
            "ref_url" to "https://mail.service.example/mail?view_num%3D$id")
        waitFor("the notification") { notifications.isNotEmpty() }
        // The mail's notification (a group summary comes with it).
        val shown = notifications.single { it.actions != null }
        assertEquals("Welcome", shown.extras.getCharSequence("android.title").toString())

        // The notification's "mark as read" action: the broadcast it carries, delivered to the app's receiver.
        val action = shown.actions.first { it.title.toString() == app.getString(com.dallanor.aeolos2.R.string.notification_action_make_as_read) }
        val intent = shadowOf(action.actionIntent).savedIntent
        app.sendBroadcast(intent)
        // The summary has to go as well, since the list must end up empty.
        waitFor("the notification's dismissal") { notifications.isEmpty() }

        // Tapping the notification: the app starts again from its launcher, which hands the notice
        // to PostWorkActivity; it finds the pushed mail's folder and opens the mail.
        val tap = shadowOf(shown.contentIntent).savedIntent
        Robolectric.buildActivity(SplashActivity::class.java, tap).setup()
        val work = waitForStarted(PostWorkActivity::class.java)
        assertTrue(work.getBooleanExtra("newMail", false))
        assertEquals(id, work.getLongExtra("newMailId", -1))
        assertEquals(email, work.getStringExtra("newMailUserName"))
        // PostWorkActivity is built by hand from the recorded intent, because Robolectric only
        // records the start.
        Robolectric.buildActivity(PostWorkActivity::class.java, work).setup()
        val body = waitForStarted(com.dallanor.aeolos.ui.email.bodies.BodiesActivity::class.java)
        assertEquals(id, body.getLongExtra("messageId", -1))
        // Only the folder row id's being positive is checked, not its value.
        assertTrue(body.getLongExtra("folderRowId", -1) > 0)
        // The mail opens in the body screen's "newMail" mode (one page, no list around it).
        assertEquals("newMail", body.getStringExtra("messageType"))
        val bodies = Robolectric.buildActivity(com.dallanor.aeolos.ui.email.bodies.BodiesActivity::class.java, body).setup().get()
        // The body is shown in web views, and its text appears only after their pages are reported
        // finished.
        finishPages(bodies)
        waitFor("the mail's body") { "Welcome" in com.dallanor.aeolos.ui.splash.JobsTestKit.texts(bodies.window.decorView) }
    }

    /** A mail notice whose link carries view_num with a plain "=" (not "%3D") is still shown. */
    @Test
    fun mailNoticeWithAPlainEqualsSignInItsLinkIsShown() {
        signIn()
        // Same kind of notice, but ref_url has a plain equals sign. Only the notification's title
        // is checked.
        push("type" to "mail", "subject" to "Lunch at noon", "content" to "See you there.", "to" to "tester@stub.example",
            "folder_id" to "1", "count" to "1", "mail_type" to "inbox", "ref_url" to "https://mail.service.example/mail?view_num=42")
        waitFor("the notification") { notifications.any { it.actions != null } }
        assertEquals("Lunch at noon", notifications.single { it.actions != null }.extras.getCharSequence("android.title").toString())
    }

    @Test
    fun logoutCommandFlagsTheAccountAndRestartsTheApp() {
        signIn()
        // The flag is false right after sign-in, so its change below is caused by the push.
        assertTrue(!GlobalContext.get().get<AccountPreferences>().needToAccountLogout)
        val before = notifications.size
        // The push is wrapped in withoutExit, since the command restarts the app. A new
        // notification is posted and SplashActivity is started again.
        withoutExit { push("command" to "logout") }
        assertTrue(GlobalContext.get().get<AccountPreferences>().needToAccountLogout)
        assertTrue(notifications.size > before)
        waitForStarted(SplashActivity::class.java)
    }

    @Test
    fun passwordChangedElsewhereExpiresTheSessionAndAsksForAPushLogin() {
        signIn()
        val prefs = GlobalContext.get().get<AccountPreferences>()
        val email = prefs.accountEmail
        // The session is LOGGED before the push, so the EXPIRED status afterwards comes from the
        // message.
        assertEquals(LoginState.LoginStatus.LOGGED, AuthManager.getInstance().getLoginStatus(email).status)
        // The message has no type field, only logout_msg and my_uuid "false". It must set
        // needToPushLogin and expire the account's session.
        withoutExit { push("logout_msg" to "password changed", "my_uuid" to "false") }
        assertTrue(GlobalContext.get().get<AccountPreferences>().needToPushLogin)
        assertEquals(LoginState.LoginStatus.EXPIRED, AuthManager.getInstance().getLoginStatus(email).status)
        waitForStarted(SplashActivity::class.java)
        // The password-change notification's tap: PostWorkActivity restarts the app from its launcher.
        val shown = notifications.single { it.contentIntent != null && shadowOf(it.contentIntent).savedIntent.component?.className == PostWorkActivity::class.java.name }
        var exit: Throwable? = null
        // Building PostWorkActivity from that tap ends in the app's exit. runCatching keeps
        // whatever was thrown for the check below.
        withoutExit { exit = runCatching { Robolectric.buildActivity(PostWorkActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup() }.exceptionOrNull() }
        // The exit may come wrapped in other exceptions, so the whole cause chain is searched for
        // the message exit(0).
        assertTrue(generateSequence(exit) { it.cause }.any { it.message == "exit(0)" })
        waitForStarted(SplashActivity::class.java)
    }

    /** Taps the notification: the launcher hands it to PostWorkActivity, which opens the notice's screen. */
    private fun tap(shown: android.app.Notification, screen: Class<*>): android.content.Intent {
        Robolectric.buildActivity(SplashActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup()
        // Each step builds the screen from the intent the previous screen started, so the order
        // cannot change.
        Robolectric.buildActivity(PostWorkActivity::class.java, waitForStarted(PostWorkActivity::class.java)).setup()
        return waitForStarted(screen)
    }

    /** The launcher's badge broadcast, and the counts the app gave it, oldest first. */
    private val badgeAction = "android.intent.action.BADGE_COUNT_UPDATE"
    /**
     * A missing badge_count extra reads as -1, which fails any count check.
     */
    private val badges get() = shadowOf(app).broadcastIntents.filter { it.action == badgeAction }.map { it.getIntExtra("badge_count", -1) }

    @Test
    fun boardAndEasNoticesOpenTheirPostAndDocumentAndTheEasButtonDismisses() {
        signIn()
        // The device's launcher shows badges: it takes the badge count broadcast.
        shadowOf(app.packageManager).addResolveInfoForIntent(android.content.Intent(badgeAction), android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = app.packageName; name = "launcher.BadgeReceiver" } })
        // The board notice names board 1 and post 41, and the tap must open exactly that post.
        push("type" to "board", "subject" to "New post in Notices", "content" to "Office move", "board_id" to "1",
            "post_id" to "41", "comment_id" to "0", "count" to "1")
        waitFor("the board notification") { notifications.any { it.extras.getCharSequence("android.title")?.toString() == "New post in Notices" } }
        // The board notice turns on the board shortcut badge flag and sends a badge broadcast with
        // count 1.
        assertTrue(GlobalContext.get().get<AccountPreferences>().boardShortCutBadge)
        assertEquals(1, badges.last())
        val post = tap(notifications.first { it.contentIntent != null && it.extras.getCharSequence("android.title")?.toString() == "New post in Notices" },
            BoardBodiesActivity::class.java)
        // Both ids arrive as Long extras. The -1 default makes a missing extra fail.
        assertEquals(1L, post.getLongExtra("calmeNoBoardId", -1))
        assertEquals(41L, post.getLongExtra("calmeNoPostId", -1))
        // The user clears the shade.
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // Records how many badge broadcasts have been sent so far, so the EAS notice's broadcasts
        // can be counted on their own.
        val badged = badges.size

        // An arrived document (kind 3): its "mark as read" button dismisses it, its tap opens the document.
        @Suppress("UNCHECKED_CAST")
        val docId = (server.api.javaClass.getDeclaredField("documents").apply { isAccessible = true }.get(server.api) as Map<Long, JsonObject>).keys.first()
        push("type" to "eas", "subject" to "Purchase request", "content" to "A document arrived", "document_id" to "$docId",
            "kind" to "3", "count" to "1")
        waitFor("the EAS notification") { notifications.any { it.actions != null } }
        val shown = notifications.single { it.actions != null }
        assertEquals("Purchase request", shown.extras.getCharSequence("android.title").toString())
        // The EAS notice sends exactly one badge broadcast, with count 1.
        assertEquals(listOf(1), badges.drop(badged))
        val doc = tap(shown, EasBodiesActivity::class.java)
        assertEquals(docId, doc.getLongExtra("renneRenRowId", -1))
        // The default is true, so a missing isAction extra fails the check just as a true one
        // would.
        assertTrue(!doc.getBooleanExtra("isAction", true))
        // The EAS notification has a single action. Firing its broadcast must clear all
        // notifications.
        app.sendBroadcast(shadowOf(shown.actions.single().actionIntent).savedIntent)
        waitFor("the EAS notification's dismissal") { notifications.isEmpty() }
    }

    /** The screen's web views report their pages loaded, as the device's WebView does. */
    private fun finishPages(screen: android.app.Activity) {
        // Waits until every web view of the screen has a WebViewClient set.
        waitFor("the screen's page") { webViews(screen.window.decorView).run { isNotEmpty() && all { shadowOf(it).webViewClient != null } } }
        // Robolectric's WebView loads nothing and never calls back by itself, so onPageFinished is
        // called by hand with each view's last loaded URL.
        webViews(screen.window.decorView).forEach { shadowOf(it).webViewClient.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
    }

    /** The compose screen PostWorkActivity opened, once its page is loaded. */
    private fun compose(intent: android.content.Intent): android.app.Activity =
        Robolectric.buildActivity(ComposeActivity::class.java, intent).setup().get().also { finishPages(it) }

    /**
     * The compose screen is a data-binding layout. Its binding is taken from the content view's
     * first child, and the !! fails the test if nothing is bound there.
     */
    private fun composeBinding(a: android.app.Activity): ComposeBinding =
        androidx.databinding.DataBindingUtil.getBinding(a.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!

    @Test
    fun mailNoticeReplyComposesTheAnswerAndNoticesWithoutTheirMailOpenTheMailList() {
        signIn()
        val tester = "tester@stub.example"
        // The stub delivers a fresh mail from the other account, and its id is found by its
        // subject in the tester's mailbox.
        server.api.deliverMail("other@stub.example", tester, "Budget review", "<p>See the figures.</p>")
        val id = server.api.mailOf(tester).single { it["subject"].asString == "Budget review" }["messageId"].asLong
        push("type" to "mail", "subject" to "Budget review", "content" to "See the figures.", "to" to tester,
            "folder_id" to "1", "count" to "1", "mail_type" to "inbox",
            "ref_url" to "https://mail.service.example/mail?view_num%3D$id")
        waitFor("the notification") { notifications.any { it.actions != null } }
        val shown = notifications.single { it.actions != null }

        // The notification's reply button: the launcher hands it to PostWorkActivity, which opens the reply.
        val reply = shown.actions.first { it.title.toString() == app.getString(com.dallanor.aeolos2.R.string.notification_action_reply) }
        Robolectric.buildActivity(SplashActivity::class.java, shadowOf(reply.actionIntent).savedIntent).setup()
        Robolectric.buildActivity(PostWorkActivity::class.java, waitForStarted(PostWorkActivity::class.java)).setup()
        // compose reports the page finished before the binding is read.
        val screen = compose(waitForStarted(ComposeActivity::class.java))
        val b = composeBinding(screen)
        // The answer as the app builds it from the server's reply template of the mail: to its sender, "RE:" subject.
        waitFor("the reply's subject") { b.etSubject.text.toString() == "RE: Budget review" }
        waitFor("the reply's recipient") { "Other User" in texts(b.chipTextTo.root) }
        // The tester's own display name must not be among the To chips.
        assertTrue("Test User" !in texts(b.chipTextTo.root))
        // Replying dismisses the mail's notification.
        waitFor("the notification's dismissal") { notifications.none { it.actions != null } }

        // A notice whose link names no mail: its tap opens the mail list.
        push("type" to "mail", "subject" to "Several new mails", "content" to "3 new mails", "to" to tester,
            "folder_id" to "1", "count" to "3", "mail_type" to "inbox", "ref_url" to "https://mail.service.example/mail")
        waitFor("the second notification") { notifications.any { it.actions != null } }
        tap(notifications.single { it.actions != null }, com.dallanor.aeolos.ui.email.EmailActivity::class.java)

        // A notice of a mail the server no longer holds: its tap says so, and the confirm button opens the mail list.
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // The shade was cleared just before, so the one notification with actions found next
        // belongs to this notice.
        push("type" to "mail", "subject" to "Withdrawn", "content" to "Gone", "to" to tester, "folder_id" to "1",
            "count" to "1", "mail_type" to "inbox", "ref_url" to "https://mail.service.example/mail?view_num%3D987654321")
        waitFor("the third notification") { notifications.any { it.actions != null } }
        Robolectric.buildActivity(SplashActivity::class.java, shadowOf(notifications.single { it.actions != null }.contentIntent).savedIntent).setup()
        Robolectric.buildActivity(PostWorkActivity::class.java, waitForStarted(PostWorkActivity::class.java)).setup()
        val gone = app.getString(com.dallanor.aeolos2.R.string.fcm_no_remote_message)
        // The dialog must be showing, and its message must equal the app's missing-mail string.
        waitFor("the missing mail's dialog") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
                ?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == gone
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Pressing the positive button leads on to the mail list.
        waitForStarted(com.dallanor.aeolos.ui.email.EmailActivity::class.java)
    }

    @Test
    fun approvalMailNoticeOpensTheMailWaitingForMyApproval() {
        signIn()
        val api = server.api
        // addApprovalMail creates the approval mail in the stub and returns its id.
        val id = api.addApprovalMail(api.users["other@stub.example"]!!, api.users["tester@stub.example"]!!, "Travel expenses",
            "<p>Please approve.</p>", api.users["other@stub.example"]!!)
        // The notice carries APPROVAL_WAIT's query id as mail_type and the mail's id in mail_id,
        // with no ref_url.
        push("type" to "mail", "subject" to "Travel expenses", "content" to "Waiting for your approval", "to" to "tester@stub.example",
            "count" to "1", "mail_type" to MpMailboxType.APPROVAL_WAIT.queryId, "mail_id" to "$id")
        waitFor("the notification") { notifications.any { it.contentIntent != null && it.extras.getCharSequence("android.title")?.toString() == "Travel expenses" } }
        val shown = notifications.first { it.contentIntent != null && it.extras.getCharSequence("android.title")?.toString() == "Travel expenses" }
        // An approval mail's notification has no buttons.
        assertTrue(shown.actions == null)
        // The tap opens ApprovalActivity with the mail's id, on the waiting tab.
        val open = tap(shown, ApprovalActivity::class.java)
        assertEquals(id, open.getLongExtra("messageId", -1))
        assertEquals(ApprovalPosition.WAITING.positionIndex, open.getIntExtra("approvalTabPosition", -1))
        val screen = Robolectric.buildActivity(ApprovalActivity::class.java, open).setup().get()
        finishPages(screen)
        // The subject must appear in the rendered screen once its pages are finished.
        waitFor("the approval mail") { "Travel expenses" in texts(screen.window.decorView) }
    }

    @Test
    fun approvalMailNoticeWithoutItsMailOpensTheMailList() {
        signIn()
        // A notice of several mails waiting for approval names none of them: its tap opens the mail list.
        push("type" to "mail", "subject" to "Approvals waiting", "content" to "2 mails wait for your approval", "to" to "tester@stub.example",
            "count" to "2", "mail_type" to MpMailboxType.APPROVAL_WAIT.queryId)
        // The notification is matched by its title and content intent, since approval notices
        // carry no buttons.
        waitFor("the notification") { notifications.any { it.contentIntent != null && it.extras.getCharSequence("android.title")?.toString() == "Approvals waiting" } }
        tap(notifications.first { it.contentIntent != null && it.extras.getCharSequence("android.title")?.toString() == "Approvals waiting" },
            com.dallanor.aeolos.ui.email.EmailActivity::class.java)
    }

    @Test
    fun messengerWriteLinkOpensComposeToTheLinkedAddress() {
        signIn()
        // The messenger hands the app a write link; the launcher passes it on to PostWorkActivity.
        val link = "https://notimail.page.link/write_mail/mail_from/tester@stub.example/mail_to/other@stub.example/host_domain/stub.example"
        // The link goes in as the messenger_connect_link extra of an explicit SplashActivity
        // intent. Its path names a sender, a recipient and a host domain.
        Robolectric.buildActivity(SplashActivity::class.java,
            android.content.Intent(app, SplashActivity::class.java).putExtra("messenger_connect_link", link)).setup()
        Robolectric.buildActivity(PostWorkActivity::class.java, waitForStarted(PostWorkActivity::class.java)).setup()
        val screen = compose(waitForStarted(ComposeActivity::class.java))
        val b = composeBinding(screen)
        // The test only looks for a To chip containing the recipient's local part.
        waitFor("the linked recipient") { texts(b.chipTextTo.root).any { "other" in it } }
    }
}

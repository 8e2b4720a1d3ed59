/*
 * Checks what the signed-in app does when it is started from outside or told to end its session:
 * shared text, a pinned shortcut, a dynamic link, a pushed logout, a logout from settings,
 * database encryption, cookies, token scope, and token refresh and refusal. Most tests sign in
 * against the shared StubServer through AppStartTest.signIn. Robolectric only records starts, so
 * each screen is built from the intent that waitForStarted returns. Restarts go through
 * restarting, which refuses the process exit and hands back the next SplashActivity intent. After
 * each test, AppStartTest.stopApp drains the app's work and clears its singletons.
 */
package com.dallanor.aeolos.ui.splash

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import app.auth.AuthManager
import app.cookie.CookieRequestInterceptor
import app.cookie.CookieResponseInterceptor
import app.prefs.AccountPreferences
import app.common.enums.LoginMode
import app.session.LoginState
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.fcm.FCMService
import com.dallanor.aeolos.ui.calendar.CalendarActivity
import com.dallanor.aeolos.ui.common.RestartActivity
import com.dallanor.aeolos.ui.eas.bodies.EasBodiesActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.email.compose.ComposeActivity
import com.dallanor.aeolos.ui.login.LoginActivity
import com.dallanor.aeolos.ui.setting.v2.SettingsActivity
import com.dallanor.aeolos.ui.setting.v2.dbencryption.EncryptSettingActivity
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView
import com.dallanor.aeolos.ui.setting.v2.security.SecuritySettingActivity
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** P01's jobs from the signed-in start: sharing into the app, pinned shortcuts, links, logging out. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    @After fun endApp() = AppStartTest.stopApp()

    @Test
    fun textSharedFromAnotherAppEndsInCompose() {
        signIn()
        // An ACTION_SEND intent aimed at SplashActivity, as another app's share sheet would send
        // it.
        val share = Intent(app, SplashActivity::class.java).setAction(Intent.ACTION_SEND)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Notes from the meeting")
        Robolectric.buildActivity(SplashActivity::class.java, share).setup()
        // Splash hands off to the mail screen, and only once that screen is set up does it start
        // compose with the shared resource.
        val mail = Robolectric.buildActivity(EmailActivity::class.java, waitForStarted(EmailActivity::class.java)).setup()
        val compose = waitForStarted(ComposeActivity::class.java)
        val shared = compose.getParcelableExtra<ShareExternalVo>("sharedResource")!!
        assertEquals(ShareExternalVo.ShareType.TEXT, shared.type)
        assertEquals("Notes from the meeting", shared.text)
        // A turn of the device recreates the mail screen from its launch intent; compose opens only once.
        mail.recreate()
        // generateSequence drains the rest of the recorded starts up to the first null; none of
        // them may be ComposeActivity after the recreate.
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == ComposeActivity::class.java.name })
    }

    @Test
    fun pinnedShortcutOpensItsModule() {
        val mail = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        // A long click on the calendar tile pins a shortcut; single() then demands exactly one
        // pinned shortcut.
        mail.findViewById<View>(R.id.cl_shortcut_calendar).performLongClick()
        val pinned = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        assertEquals("calendar", pinned.id)
        // The pinned shortcut's own intent goes through Splash, as a tap on the launcher would.
        Robolectric.buildActivity(SplashActivity::class.java, pinned.intent).setup()
        waitForStarted(CalendarActivity::class.java)
    }

    @Test
    fun dynamicLinkToAnApprovalDocumentOpensIt() {
        signIn()
        val link = "https://mail.service.example/eas/approval/doc_view/do_id/1/doc_type/wait/host_domain/stub.example"
        // The document link is encoded into the dynamic link's link parameter, which Splash has to
        // read back out.
        val open = Intent(Intent.ACTION_VIEW, Uri.parse("https://notimail.page.link/?link=" + Uri.encode(link)))
            .setClass(app, SplashActivity::class.java)
        Robolectric.buildActivity(SplashActivity::class.java, open).setup()
        val doc = waitForStarted(EasBodiesActivity::class.java)
        // 1 is the do_id segment of the link, so the document's row id is taken from the path.
        assertEquals(1L, doc.getLongExtra("renneRenRowId", -1))
    }

    @Test
    fun logoutCommandPushedByTheServerSignsOutAtTheNextStart() {
        signIn()
        // The service's message handler is driven directly, so no real push transport is involved.
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // Firebase hands messages to the service on its own thread.
        val push = RemoteMessage(Bundle().apply { putString("command", "logout") })
        // The message is handled on its own thread, and get() waits for it. It runs inside
        // restarting because the logout command ends the process.
        val start = restarting { Executors.newSingleThreadExecutor().submit { service.onMessageReceived(push) }.get() }
        Robolectric.buildActivity(SplashActivity::class.java, start).setup()
        val restart = waitForStarted(RestartActivity::class.java)
        // restartMode 1 is what this logout path asks RestartActivity for.
        assertEquals(1, restart.getIntExtra("restartMode", 0))
        // RestartActivity tries a second exit, which is also refused; its start of Splash leads to
        // a new login.
        val again = restarting { Robolectric.buildActivity(RestartActivity::class.java, restart).setup() }
        Robolectric.buildActivity(SplashActivity::class.java, again).setup()
        assertEquals(LoginMode.NEW_LOGIN.mode, waitForStarted(LoginActivity::class.java).getStringExtra("loginMode"))
    }

    @Test
    fun logoutFromSettingsRemovesTheAccountAndItsPushRegistration() {
        val mail = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        val email = "tester@stub.example"
        // As a device has them: its id, and the push registration of its login.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3c2a19e8d7b604")
        server.api.pushLogins[email] = JsonObject()
        mail.findViewById<View>(R.id.cl_setting_ext).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, waitForStarted(SettingsActivity::class.java)).setup().get()
        settings.findViewById<View>(R.id.cl_settings_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val restart = waitForStarted(RestartActivity::class.java)
        // The logout finishes while RestartActivity runs, and it removes the stub's push
        // registration.
        restarting { Robolectric.buildActivity(RestartActivity::class.java, restart).setup() }
        assertFalse(server.api.pushLogins.containsKey(email))
        // data1 carries the signed-out account's id as a string.
        val accountId = restart.getStringExtra("data1")!!.toLong()
        val dao = MpDatabase.getDatabase(app).accountStoreDao
        // The lookup runs on a separate thread and the test waits for it; a null means the account
        // row is gone.
        assertNull(Executors.newSingleThreadExecutor().submit(Callable { dao.findAccount(accountId) }).get())
    }

    @Test
    fun encryptingTheDatabaseFromSecuritySettingsRestartsIntoTheSameAccount() {
        val main = signIn()
        val mail = Robolectric.buildActivity(EmailActivity::class.java, main).setup().get()
        mail.findViewById<View>(R.id.cl_setting_ext).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, waitForStarted(SettingsActivity::class.java)).setup().get()
        settings.findViewById<View>(R.id.setv_security).performClick()
        val security = Robolectric.buildActivity(SecuritySettingActivity::class.java, waitForStarted(SecuritySettingActivity::class.java)).setup().get()
        security.findViewById<View>(R.id.setv_db_encryption).performClick()
        val encrypt = Robolectric.buildActivity(EncryptSettingActivity::class.java, waitForStarted(EncryptSettingActivity::class.java)).setup().get()
        // Takes the first BasicSettingItemView in depth-first layout order as the encryption
        // switch.
        val switch = firstOf(BasicSettingItemView::class.java, encrypt.window.decorView)!!
        // The switch is clickable only after its listener is bound, which happens after setup.
        waitFor("the encryption switch") { switch.hasOnClickListeners() }
        switch.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        val restart = waitForStarted(RestartActivity::class.java)
        // restartMode 4 is the mode this encryption path asks RestartActivity for.
        assertEquals(4, restart.getIntExtra("restartMode", 0))
        val start = restarting { Robolectric.buildActivity(RestartActivity::class.java, restart).setup() }
        assertTrue(start.getBooleanExtra("isEncrypted", false))
        // The default is true, so the check passes only when fromLogin is present and false.
        assertFalse(start.getBooleanExtra("fromLogin", true))
        Robolectric.buildActivity(SplashActivity::class.java, start).setup()
        // The defaults -1 and -2 differ, so a missing accountId on either side can't match by
        // accident.
        assertEquals(main.getLongExtra("accountId", -1), waitForStarted(EmailActivity::class.java).getLongExtra("accountId", -2))
    }

    @Test
    fun anEncryptedDatabaseWhoseKeyCannotBeReadIsNotOpenedWithoutIt() {
        // An encrypted database file (no plain SQLite header) and its stored key, whose parts can't be read back.
        MpDatabase.invalidateDatabase()
        val encrypted = ByteArray(8192) { (it % 251).toByte() }
        // Writes the bytes at the path getDatabasePath gives for the app's database name, so
        // MpDatabase finds them there.
        val file = app.getDatabasePath("aeolos-data.db").apply { parentFile!!.mkdirs(); writeBytes(encrypted) }
        // commit rather than apply, so the stored key parts are on disk before the database is
        // opened.
        app.getSharedPreferences("secure-pref-db", Context.MODE_PRIVATE).edit()
            .putString("password;PART_0", "x").putString("password;PART_one", "x").commit()
        // The open may throw; only what it leaves in the file matters here.
        runCatching { MpDatabase.getDatabase(app).openHelper.writableDatabase }
        // The file stays as it was: not opened as plain SQLite, nor replaced by a new plain one.
        assertArrayEquals(encrypted, file.readBytes())
    }

    /**
     * Depth-first search that returns the first view of the class: the view itself, else the first
     * match among its children in order.
     */
    private fun <T : View> firstOf(cls: Class<T>, view: View): T? = when {
        cls.isInstance(view) -> cls.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstOf(cls, view.getChildAt(it)) }
        else -> null
    }

    /** The app restarts by starting its launcher and ending the process (Runtime.exit), which the test refuses. */
    private fun restarting(start: () -> Unit): Intent {
        // Restored in finally, so the refusal of exit only lasts for the block.
        val old = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            // Every permission is allowed except exit: the app's exit call throws here, and the
            // restart's launcher start is already recorded.
            override fun checkExit(status: Int) { throw SecurityException("exit") }
        })
        var splash: Intent? = null
        // When start() returns without exiting, the Splash intent is taken inside the try. When
        // the exit is refused, the exception is swallowed and the wait below finds the intent.
        try { start(); splash = waitForStarted(SplashActivity::class.java) } catch (e: SecurityException) { } finally { System.setSecurityManager(old) }
        return splash ?: waitForStarted(SplashActivity::class.java)
    }

    @Test
    fun aResponseSettingOneCookieKeepsTheSessionCookieForLaterRequests() {
        // A server that sets the session and a language cookie first, later only the language; it records the Cookie headers.
        val setCookies = ArrayDeque(listOf(listOf("SESSION=abc; Path=/", "lang=ko"), listOf("lang=en"), emptyList()))
        var sent = emptyList<String>()
        // The cookie interceptors run first: the request one adds the stored cookies, and the
        // response one stores the Set-Cookie headers that the last interceptor, playing the
        // server, returns.
        val client = OkHttpClient.Builder().addInterceptor(CookieRequestInterceptor()).addInterceptor(CookieResponseInterceptor())
            .addInterceptor { chain ->
                sent = chain.request().headers("Cookie")
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK").body("".toResponseBody())
                    .apply { setCookies.removeFirst().forEach { addHeader("Set-Cookie", it) } }.build()
            }.build()
        // sent keeps only the Cookie headers of the last of the three requests.
        repeat(3) { client.newCall(Request.Builder().url("https://mail.stub.example/").build()).execute().close() }
        // The third request must still carry the session cookie from the first response, with lang
        // updated from ko to en by the second.
        assertEquals(setOf("SESSION=abc; Path=/", "lang=en"), sent.toSet())
    }

    @Test
    fun signedInAccountHoldsItsProfileAndOnlyTheServicesItsTokenGrants() {
        // The new user's token scope loses eas and board, so the account must be granted only what
        // remains.
        StubServer.shared().api.addUser("limited@stub.example", "limited1234", "Limited User").scope.removeAll(listOf("eas", "board"))
        val main = signIn("limited", "limited1234")
        val accountId = main.getLongExtra("accountId", -1)
        val dao = MpDatabase.getDatabase(app).accountStoreDao
        val account = Executors.newSingleThreadExecutor().submit(Callable { dao.findAccount(accountId) }).get()
        assertEquals("Limited User", account.displayName)
        assertEquals("Stub", account.organization)
        // The capability flags follow the token's scope: the granted modules are true, and the
        // removed eas and board are false.
        with(account.capability) { assertTrue(mail && addressBook && calendar && !eas && !board) }
        val mail = Robolectric.buildActivity(EmailActivity::class.java, main).setup().get()
        // The tiles are updated after the account loads, so the wait is on the eas tile going away
        // before the other tiles are read.
        waitFor("the module tiles") { mail.findViewById<View>(R.id.cl_shortcut_eas).visibility == View.GONE }
        assertEquals(View.GONE, mail.findViewById<View>(R.id.cl_shortcut_board).visibility)
        assertEquals(View.VISIBLE, mail.findViewById<View>(R.id.cl_shortcut_calendar).visibility)
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheInboxStillLoads() {
        val main = signIn()
        val email = "tester@stub.example"
        val before = AuthManager.getInstance().loadPromptToken(email).token
        val subject = "After the session expired " + java.util.UUID.randomUUID()
        // A random subject makes this mail identifiable among the stub inbox's others.
        server.api.deliverMail("other@stub.example", email, subject, "<p>Still here</p>")
        // With the access token expired, the inbox's load has to use the refresh token.
        server.api.expireAccessTokens(email)
        val mail = Robolectric.buildActivity(EmailActivity::class.java, main).setup().get()
        waitFor("the mail in the inbox") {
            // Until the list is inflated there is nothing to scan, so this pass counts as not
            // found.
            val list = mail.findViewById<RecyclerView>(R.id.rv_snippet_list) ?: return@waitFor false
            (0 until (list.adapter?.itemCount ?: 0)).any { i ->
                list.findViewHolderForAdapterPosition(i)?.itemView?.let { subject in texts(it) } ?: run { list.scrollToPosition(i); false }
            }
        }
        val after = AuthManager.getInstance().loadPromptToken(email).token
        // Both tokens differ from the ones stored before, so the refresh replaced the whole pair.
        assertNotEquals(before.accessToken, after.accessToken)
        assertNotEquals(before.refreshToken, after.refreshToken)
    }

    @Test
    fun refusedRefreshTokenAsksForTheLoginAgainAtTheNextStart() {
        val main = signIn()
        val email = "tester@stub.example"
        // The stub now refuses the refresh token, so the mail screen's refresh fails.
        server.api.endSessions(email)
        Robolectric.buildActivity(EmailActivity::class.java, main).setup()
        // AuthManager's status for the address must turn EXPIRED before a new start can react to
        // it.
        waitFor("the refused refresh") { AuthManager.getInstance().getLoginStatus(email).status == LoginState.LoginStatus.EXPIRED }
        // A launch with no intent extras, as from the launcher; Splash has to choose the expired
        // login mode.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(LoginMode.EXPIRED_LOGIN.mode, waitForStarted(LoginActivity::class.java).getStringExtra("loginMode"))
    }

    @Test
    fun databaseEncryptionChosenAtTheFirstLoginRestartsIntoTheAccountWithItsPushLoginDue() {
        // On the encrypt screen: the PIN option off, the database option on.
        val restart = signIn(choose = listOf(R.id.check_box, R.id.row_two), until = RestartActivity::class.java)
        assertEquals(4, restart.getIntExtra("restartMode", 0))
        assertEquals("1", restart.getStringExtra("data1"))
        val start = restarting { Robolectric.buildActivity(RestartActivity::class.java, restart).setup() }
        assertTrue(start.getBooleanExtra("isEncrypted", false))
        // The default is false, so the check passes only when fromLogin is present and true.
        assertTrue(start.getBooleanExtra("fromLogin", false))
        Robolectric.buildActivity(SplashActivity::class.java, start).setup()
        val accountId = waitForStarted(EmailActivity::class.java).getLongExtra("accountId", -1)
        val dao = MpDatabase.getDatabase(app).accountStoreDao
        // The account is found in the database that the restart reopened.
        assertNotNull(Executors.newSingleThreadExecutor().submit(Callable { dao.findAccount(accountId) }).get())
        // The auto login skipped the push login: the restarted start marks it due for the account.
        assertTrue(AccountPreferences(app, accountId).isNeedToPushLogin)
    }
}

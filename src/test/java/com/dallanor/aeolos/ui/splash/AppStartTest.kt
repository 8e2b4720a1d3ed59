package com.dallanor.aeolos.ui.splash

import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.WebView
import android.widget.EditText
import androidx.startup.InitializationProvider
import app.common.enums.LoginMode
import app.lockscreen.MpPolicyManager
import app.task.AppExecutors
import app.ui.UiHelper
import com.dallanor.aeolos.db.MpDatabase
import jalvino.AccountRepository
import app.login3.LoginWebViewClient
import com.android.providers.calendar.CalendarProvider2
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.login.LoginActivity
import com.dallanor.aeolos.ui.login.encrypt.EncryptActivity
import com.dallanor.aeolos.ui.splash.JobsTestKit.field
import com.dallanor.aeolos2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The app's start under Robolectric against stubs/server: SplashActivity with no account opens
 * LoginActivity for a new login; the login page is answered as a browser would (the test posts the
 * stub's form), and the page's script call (JsBridge.getHtml) hands the token to the app, which
 * stores the account and opens the mail screen. Other tests start from [signIn].
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = StubServer.shared() }

        val app get() = RuntimeEnvironment.getApplication() as AeolosBase

        /**
         * What the device does before the app runs and Robolectric leaves out: the manifest's startup
         * provider (WorkManager, process lifecycle), the device calendar, the notification grant.
         */
        fun prepare() {
            server = StubServer.shared()
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.dallanor.aeolos2.androidx-startup")
            // The startup provider initialises WorkManager once a JVM: an earlier test's instance would keep that test's
            // enqueued work (a sign-in's download waiting for its app's network), and the unique work of this sign-in is dropped.
            JobsTestKit.newWorkManager()
            Robolectric.setupContentProvider(CalendarProvider2::class.java, CalendarContract.AUTHORITY)
            shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
            // A device has been up for longer than the app's click throttles (500 ms) when a user first taps; the
            // test's clock starts at 100 ms, and a tap before it passes 600 ms would be dropped.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        }

        /**
         * Ends the test's app as a new process would: Koin stops (each test's AeolosBase starts it again)
         * and the singletons that outlive an Application here go (the database, the lock policy with its
         * cached setting, the account repository), and the click throttle's last time (the clock starts
         * over with each test). Every test that runs the app calls it @After.
         * First the app's own work ends within its test, as with the process: the tasks of its executors (Koin's, and the
         * account repository's own that the repositories run on), of its other pools (the syncs' and folder fetches',
         * Executors' pool-N-thread-M threads) and what they post to the main looper (a result posted later runs in the
         * next test's setup, before its ActivityThread is made, and binds an old screen's list there).
         */
        fun stopApp() {
            val executors = listOfNotNull(GlobalContext.getOrNull()?.getOrNull<AppExecutors>(),
                ReflectionHelpers.getStaticField<AccountRepository?>(AccountRepository::class.java, "instance")?.field<AppExecutors>("executors"))
            waitFor("the app's own work to end", 20_000) {
                executors.all { e ->
                    runCatching { e.serialExecutor.submit {}.get(50, TimeUnit.MILLISECONDS) }.isSuccess &&
                        listOf<ThreadPoolExecutor>(e.field("singleExecutor"), e.field("parallelExecutor")).all { it.activeCount == 0 && it.queue.isEmpty() }
                } && Thread.getAllStackTraces().none { (t, stack) -> t.name.startsWith("pool-") && stack.none { it.methodName == "getTask" } } &&
                    shadowOf(Looper.getMainLooper()).isIdle
            }
            stopKoin()
            for (cls in listOf(MpDatabase::class.java, MpPolicyManager::class.java, AccountRepository::class.java))
                cls.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            ReflectionHelpers.setStaticField(UiHelper::class.java, "lastClickTime", 0L)
        }

        /** Runs the main looper until the condition holds (the app works on its own threads too). */
        fun waitFor(what: String, timeoutMs: Long = 60_000, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
                // The paused main looper's clock only moves when told: keep it in step with the wait.
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
        }

        /** Waits for the next started activity of the given class (others started meanwhile are passed over). */
        fun waitForStarted(cls: Class<*>, timeoutMs: Long = 60_000): Intent {
            var found: Intent? = null
            waitFor(cls.simpleName, timeoutMs) {
                val started = shadowOf(app).nextStartedActivity
                if (started?.component?.className == cls.name) found = started
                found != null
            }
            return found!!
        }

        /** Plays the browser on the stub's login pages: the form, do_login, then the callback's <pre>. */
        private fun postLogin(authorizeUrl: String, user: String, password: String): String {
            val base = authorizeUrl.substringBefore("/api/v2/")
            val domain = authorizeUrl.substringAfter("/oauth/authorize/").substringBefore("?")
            val redirect = Regex("[?&]redirect_uri=([^&]+)").find(authorizeUrl)!!.groupValues[1]
            val state = Regex("[?&]state=([^&]+)").find(authorizeUrl)?.groupValues?.get(1) ?: ""
            val form = "domain=$domain&userid=$user&password=${URLEncoder.encode(password, "UTF-8")}&state=$state&redirect_uri=$redirect"
            val login = open("$base/member/do_login").apply {
                requestMethod = "POST"; doOutput = true; instanceFollowRedirects = false
                outputStream.use { it.write(form.toByteArray()) }
            }
            assertEquals(302, login.responseCode)
            val page = open(login.getHeaderField("Location")).inputStream.use { String(it.readBytes()) }
            return page.substringAfter("<pre>").substringBefore("</pre>").replace("&quot;", "\"")
        }

        private fun open(url: String) = URL(url).openConnection() as HttpURLConnection

        /**
         * From SplashActivity through the login page to the mail screen; returns EmailActivity's intent.
         * On the first login's encrypt screen it clicks [choose] (by default it unticks the PIN option,
         * so nothing is chosen) and waits for [until] to start.
         */
        fun signIn(
            user: String = "tester", password: String = "test1234",
            choose: List<Int> = listOf(R.id.check_box), until: Class<*> = EmailActivity::class.java
        ): Intent {
            prepare()
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            val next = waitForStarted(LoginActivity::class.java)
            assertEquals(LoginMode.NEW_LOGIN.mode, next.getStringExtra("loginMode"))
            val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
            val root = login.window.decorView
            // A new user sees the intro, then the form that its start button opens; the progress shows only once a login runs.
            root.findViewById<View>(R.id.btn_start).also { assertTrue("the login intro shows", it.isShown) }.performClick()
            val email = root.findViewById<EditText>(R.id.et_email)
            assertTrue("the login form shows", email.isShown && root.findViewById<View>(R.id.btn_login).isShown)
            assertFalse("no login runs yet", root.findViewById<View>(R.id.cl_progress).isShown)
            // A user name signs in on the stub's domain; a whole address (another domain's user) as it is.
            email.setText(if ("@" in user) user else "$user@stub.example")
            root.findViewById<View>(R.id.btn_login).performClick()
            val web = root.findViewById<WebView>(R.id.wv_login)
            waitFor("the authorize page") { shadowOf(web).lastLoadedUrl?.contains("/oauth/authorize/") == true }
            val json = postLogin(shadowOf(web).lastLoadedUrl, user, password)
            (shadowOf(web).getJavascriptInterface("Android") as LoginWebViewClient.JsBridge).getHtml(json)
            // A first login asks which protections to use (the PIN option starts chosen); the choice
            // goes back to the login screen.
            val started = waitForStarted(EncryptActivity::class.java)
            val encrypt = Robolectric.buildActivity(EncryptActivity::class.java, started).setup().get()
            choose.forEach { encrypt.findViewById<View>(it).performClick() }
            encrypt.findViewById<View>(R.id.action_button).performClick()
            waitFor("the encrypt screen's result") { encrypt.isFinishing }
            shadowOf(login).receiveResult(started, shadowOf(encrypt).resultCode, shadowOf(encrypt).resultIntent)
            return waitForStarted(until, 60_000)
        }
    }

    @After fun endApp() = stopApp()

    /** The visible texts of a screen, in layout order. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Draws the screen at a phone's size into a PNG. */
    private fun savePng(root: View, file: File) {
        root.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun startSignsInThroughTheLoginPage() {
        val main = signIn()
        assertTrue(main.getLongExtra("accountId", -1L) > 0)
        val screen = Robolectric.buildActivity(EmailActivity::class.java, main).setup().get()
        val root = screen.window.decorView
        waitFor("the inbox with its mail") { "Inbox" in texts(root) && (root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_snippet_list)?.childCount ?: 0) > 0 }
        println("Showing: ${screen.javaClass.name}")
        println("Texts: ${texts(root).joinToString(" | ")}")
        val png = File("target/screens/start-mail.png")
        savePng(root, png)
        println("Screen: ${png.absolutePath}")
    }
}

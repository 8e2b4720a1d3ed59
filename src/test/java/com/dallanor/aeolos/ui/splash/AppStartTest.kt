package com.dallanor.aeolos.ui.splash

import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import app.login3.LoginWebViewClient
import com.android.providers.calendar.CalendarProvider2
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.login.LoginActivity
import com.dallanor.aeolos2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The app's start under Robolectric against stubs/server: SplashActivity with no account opens
 * LoginActivity; the login page is answered as a browser would (the test posts the stub's form), and
 * the page's script call (JsBridge.getHtml) hands the token to the app, which stores the account.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = StubServer.shared() }

        /** Runs the main looper until the condition holds (the app works on its own threads too). */
        fun waitFor(what: String, timeoutMs: Long = 30_000, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        /** Plays the browser on the stub's login pages: the form, do_login, then the callback's <pre>. */
        fun signIn(authorizeUrl: String, user: String, password: String): String {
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
    }

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(CalendarProvider2::class.java, CalendarContract.AUTHORITY)
        shadowOf((RuntimeEnvironment.getApplication() as AeolosBase)).grantPermissions("android.permission.POST_NOTIFICATIONS")
    }

    @Test
    fun startSignsInThroughTheLoginPage() {
        val app = (RuntimeEnvironment.getApplication() as AeolosBase)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: Intent? = null
        waitFor("the login screen") { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        val root = login.window.decorView
        root.findViewById<EditText>(R.id.et_email).setText("tester@stub.example")
        root.findViewById<View>(R.id.btn_login).performClick()
        val web = root.findViewById<WebView>(R.id.wv_login)
        waitFor("the authorize page") { shadowOf(web).lastLoadedUrl?.contains("/oauth/authorize/") == true }

        val token = signIn(shadowOf(web).lastLoadedUrl, "tester", "test1234")
        (shadowOf(web).getJavascriptInterface("Android") as LoginWebViewClient.JsBridge).getHtml(token)
        var main: Intent? = null
        waitFor("the mail screen") {
            val started = shadowOf(app).nextStartedActivity
            if (started?.component?.className == EmailActivity::class.java.name) main = started
            main != null
        }
        assertTrue(main!!.getLongExtra("accountId", -1L) > 0)
    }
}

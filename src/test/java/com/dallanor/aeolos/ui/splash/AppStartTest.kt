package com.dallanor.aeolos.ui.splash

import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import app.common.enums.LoginMode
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
import java.util.concurrent.TimeUnit

/**
 * The app's start under Robolectric: SplashActivity with no account runs the resource check, the
 * splash delay and the remote version check, finds no login and opens LoginActivity for a new login.
 * (The sign-in through the stub's login page is not covered yet: LoginActivity's layout needs
 * androidx.dynamicanimation, which is not on the test classpath.)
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
                // The paused main looper's clock only moves when told: keep it in step with the wait.
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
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
        assertEquals(LoginMode.NEW_LOGIN.mode, next!!.getStringExtra("loginMode"))

    }
}

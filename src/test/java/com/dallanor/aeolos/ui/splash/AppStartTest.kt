package com.dallanor.aeolos.ui.splash

import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import org.robolectric.RuntimeEnvironment
import app.common.enums.LoginMode
import com.android.providers.calendar.CalendarProvider2
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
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
    }

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(CalendarProvider2::class.java, CalendarContract.AUTHORITY)
        shadowOf((RuntimeEnvironment.getApplication() as AeolosBase)).grantPermissions("android.permission.POST_NOTIFICATIONS")
    }

    @Test
    fun startWithoutAccountOpensNewLogin() {
        val app = (RuntimeEnvironment.getApplication() as AeolosBase)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: Intent? = null
        waitFor("the login screen") { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        assertEquals(LoginMode.NEW_LOGIN.mode, next!!.getStringExtra("loginMode"))
    }
}

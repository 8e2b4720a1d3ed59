package com.dallanor.aeolos.policy.lockscreen.v2

import android.app.Activity
import android.os.SystemClock
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.dallanor.aeolos.ui.setting.v2.locksetting.LockSettingActivity
import com.dallanor.aeolos.ui.setting.v2.security.SecuritySettingActivity
import com.dallanor.aeolos.ui.splash.JobsTestKit.enterPin
import com.dallanor.aeolos.ui.splash.JobsTestKit.field
import com.dallanor.aeolos.ui.splash.JobsTestKit.openSettings
import com.dallanor.aeolos.ui.splash.JobsTestKit.typePin
import com.dallanor.aeolos.ui.splash.JobsTestKit.view
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import passwordlock.PasswordMode

/**
 * The PIN lock on return to the foreground (the process lifecycle's resume), not only at a cold start.
 * One test in its class: the process lifecycle counts the activities resumed since the JVM started.
 */
@RunWith(RobolectricTestRunner::class)
class LockJobsTest {
    @After fun endApp() = AppStartTest.stopApp()

    /** The activities the app keeps track of (BaseActivity adds each on create, removes it on destroy). */
    @Suppress("UNCHECKED_CAST")
    private fun appActivities() = (app.field<Set<Activity>>("activities")).toList()

    /**
     * Home pressed: the screens pause and stop, the finished lock screens are destroyed (as Android does),
     * and the process lifecycle reports the stop after its delay.
     */
    private fun toBackground(screens: List<ActivityController<*>>) {
        screens.forEach { it.pause().stop() }
        InstrumentationRegistry.getInstrumentation().run {
            appActivities().filter { it.isFinishing }.forEach { callActivityOnPause(it); callActivityOnStop(it); callActivityOnDestroy(it) }
        }
        val end = SystemClock.uptimeMillis() + 1500
        waitFor("the process lifecycle's delay") { SystemClock.uptimeMillis() > end }
    }

    @Test
    fun changedPinIsAskedAgainWhenTheAppReturnsToTheForeground() {
        val screens = mutableListOf<ActivityController<*>>()
        openSettings(screens).view("itemSix").performClick()
        val security = Robolectric.buildActivity(SecuritySettingActivity::class.java, waitForStarted(SecuritySettingActivity::class.java)).setup()
        security.get().view("secondItem").performClick()
        val lockSetting = Robolectric.buildActivity(LockSettingActivity::class.java, waitForStarted(LockSettingActivity::class.java)).setup()
        lockSetting.get().view("itemSecond").performClick()
        enterPin(lockSetting.get(), "2580")
        enterPin(lockSetting.get(), "2580", confirm = true)
        // Change the PIN: the current one first, then the new one twice.
        lockSetting.get().view("itemFirst").performClick()
        enterPin(lockSetting.get(), "2580")
        enterPin(lockSetting.get(), "1470")
        enterPin(lockSetting.get(), "1470", confirm = true)
        shadowOf(app).clearNextStartedActivities()

        // Home, then back to the app: the lock screen comes over the screen the user left.
        toBackground(screens + listOf(security, lockSetting))
        lockSetting.restart().resume()
        val started = waitForStarted(LockScreenActivity::class.java)
        assertEquals(PasswordMode.AUTH_PASSWORD.value, started.getStringExtra("mode"))
        assertTrue(started.getBooleanExtra("background", false))
        val lock = Robolectric.buildActivity(LockScreenActivity::class.java, started).setup().get()
        // The old PIN is refused, the new one opens the app again.
        typePin(lock, "2580")
        waitFor("the refusal") { (lock.view("errorText") as TextView).text.isNotEmpty() }
        assertFalse(lock.isFinishing)
        typePin(lock, "1470")
        waitFor("the lock screen's end") { lock.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
    }
}

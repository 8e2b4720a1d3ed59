package com.dallanor.aeolos.policy.lockscreen.v2

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.platform.app.InstrumentationRegistry
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.setting.v2.SettingsActivity
import com.dallanor.aeolos.ui.setting.v2.locksetting.LockSettingActivity
import com.dallanor.aeolos.ui.setting.v2.security.SecuritySettingActivity
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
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
import org.robolectric.shadows.ShadowDialog
import passwordlock.PasswordMode

/**
 * The PIN lock on return to the foreground (the process lifecycle's resume), not only at a cold start.
 * One test in its class: the process lifecycle counts the activities resumed since the JVM started.
 */
@RunWith(RobolectricTestRunner::class)
class LockJobsTest {
    @After fun endApp() = AppStartTest.stopApp()

    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String): T {
        var c: Class<*>? = javaClass
        while (c != null) {
            c.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(this) as T }
            c = c.superclass
        }
        error("no field $name in $javaClass")
    }

    private fun Activity.view(vararg path: String): View =
        path.fold(field<Any>("binding")) { o, name -> o.field(name) } as View

    /** Types the PIN on the lock screen's keypad (each key found by its text). */
    private fun typePin(lock: LockScreenActivity, pin: String) {
        val grid = lock.view("pinGrid") as ViewGroup
        val keys = (0 until grid.childCount).map { grid.getChildAt(it) as TextView }
        pin.forEach { d -> keys.first { it.text.toString() == d.toString() }.performClick() }
    }

    private fun enterPin(caller: Activity, pin: String, confirm: Boolean = false) {
        val started = waitForStarted(LockScreenActivity::class.java)
        val lock = Robolectric.buildActivity(LockScreenActivity::class.java, started).setup().get()
        typePin(lock, pin)
        if (confirm) {
            waitFor("the confirm dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        waitFor("the lock screen's result") { lock.isFinishing }
        shadowOf(caller).receiveResult(started, shadowOf(lock).resultCode, shadowOf(lock).resultIntent)
    }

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
        val end = System.currentTimeMillis() + 1500
        waitFor("the process lifecycle's delay") { System.currentTimeMillis() > end }
    }

    @Test
    fun changedPinIsAskedAgainWhenTheAppReturnsToTheForeground() {
        val main = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup()
        main.get().view("includedHeader", "rootLayout").performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, waitForStarted(SettingsActivity::class.java)).setup()
        settings.get().view("itemSix").performClick()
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
        toBackground(listOf(main, settings, security, lockSetting))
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

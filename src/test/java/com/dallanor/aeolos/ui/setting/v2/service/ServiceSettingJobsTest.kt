package com.dallanor.aeolos.ui.setting.v2.service

import android.app.Activity
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.prefs.AccountPreferences
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.setting.v2.SettingsActivity
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Service settings (Settings > service): the address book reload and the calendar sync. */
@RunWith(RobolectricTestRunner::class)
class ServiceSettingJobsTest {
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

    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun serviceSettingsReloadTheAddressBookAndSyncTheCalendar() {
        // The device is online (Robolectric's default network has no state): the contact workers' network constraint holds.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val main = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        main.view("includedHeader", "rootLayout").performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, waitForStarted(SettingsActivity::class.java)).setup().get()
        settings.view("itemSeven").performClick()
        val service = Robolectric.buildActivity(ServiceSettingActivity::class.java, waitForStarted(ServiceSettingActivity::class.java)).setup().get()
        val prefs = GlobalContext.get().get<AccountPreferences>()

        // Address book reload, once the download after the sign-in is over (the app refuses a second one
        // meanwhile): confirmed, it runs to its end and the row tells when it ran.
        val download = contact.sync.ContactDownloadWorkManager.createAll(app, prefs.accountId)
        waitFor("the address book's first download", 60_000) { !download.isRunning() }
        service.view("itemSixth").performClick()
        confirm()
        waitFor("the address book reload", 60_000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.setting_refresh_address_finished) }
        assertTrue(prefs.addressRefreshTime.isNotEmpty())
        assertEquals(app.getString(R.string.setting_account_refresh, prefs.addressRefreshTime),
            service.view("itemSixth").field<TextView>("descriptionView").text.toString())

        // Calendar sync: the same, through the calendar's folder count.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        service.view("setvSyncCalendar").performClick()
        confirm()
        waitFor("the calendar sync", 60_000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.calendar_sync_success) }
        assertTrue(prefs.calendarRefreshTime.isNotEmpty())
    }
}

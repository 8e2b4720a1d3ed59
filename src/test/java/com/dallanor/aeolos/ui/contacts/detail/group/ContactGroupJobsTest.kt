package com.dallanor.aeolos.ui.contacts.detail.group

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dallanor.aeolos.ui.contacts.division.solo.ContactsSoloActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.AppStartTest
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubserver.StubServer

/**
 * The address book's groups: a shared (public) group of the organization, downloaded after the
 * sign-in, opened from the contacts screen and picked in compose's group picker.
 */
@RunWith(RobolectricTestRunner::class)
class ContactGroupJobsTest {
    private val user = "tester@stub.example"
    private val stub get() = StubServer.shared().api

    @After fun endApp() = AppStartTest.stopApp()

    /** A shared group of two company colleagues, as the organization's admin keeps it on the server. */
    private fun seedGroup(name: String, vararg members: Pair<String, String>) {
        stub.putSetting(user, "me/settings/address-book/companyFolderPermission", """{"readable":true}""")
        members.forEach { (who, address) -> stub.addCompanyContact(user, who, address) }
        stub.addGroup(user, name, *members.map { it.second }.toTypedArray())
    }

    /** Signs in with the device online (the address-book download needs the network) and opens the mail screen. */
    private fun openMail(): EmailActivity {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        return Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Lays the screen out at a phone's size, as the device's next frame would. */
    private fun layOut(view: View) {
        val root = view.rootView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
    }

    private fun recyclerViews(v: View): List<RecyclerView> = when (v) {
        is ViewGroup -> listOfNotNull(v as? RecyclerView) + (0 until v.childCount).flatMap { recyclerViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row that shows [text] in any list of the screen, once a list shows it (scrolled to, as the user would). */
    private fun row(screen: Activity, text: String): View {
        var found: View? = null
        waitFor("a row with $text") {
            layOut(screen.window.decorView)
            // The pager's own list holds whole pages: only the screens' lists count.
            found = recyclerViews(screen.window.decorView).filter { it.parent !is ViewPager2 }.firstNotNullOfOrNull { list ->
                (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
                    list.scrollToPosition(i)
                    layOut(list)
                    list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { text in texts(it) }
                }
            }
            found != null
        }
        return found!!
    }

    @Test
    fun opensASharedGroupWithItsMembers() {
        // P09 job 5: the sign-in's download stores the organization's shared groups; the contacts screen's
        // "Shared groups" folder lists the group, and a tap opens the group screen with its members.
        seedGroup("Fission team", "Lise Meitner" to "lise@stub.example", "Otto Hahn" to "otto@stub.example")
        val email = openMail()
        val drawer = email.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout
        drawer.openDrawer(GravityCompat.START, false)
        waitFor("the mail drawer") { drawer.isDrawerOpen(GravityCompat.START) }
        drawer.findViewById<View>(R.id.cl_shortcut_contacts).performClick()
        drawer.closeDrawer(GravityCompat.START, false)
        val solo = Robolectric.buildActivity(ContactsSoloActivity::class.java, waitForStarted(ContactsSoloActivity::class.java)).setup().get()
        val folders = solo.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout
        folders.openDrawer(GravityCompat.START, false)
        row(solo, solo.getString(R.string.contacts_folder_public_group)).performClick()
        folders.closeDrawer(GravityCompat.START, false)
        row(solo, "Fission team").findViewById<View>(R.id.cl_contacts_item).performClick()
        val group = Robolectric.buildActivity(ContactsGroupActivity::class.java, waitForStarted(ContactsGroupActivity::class.java)).setup().get()
        waitFor("the group's members") {
            layOut(group.window.decorView)
            texts(group.window.decorView).containsAll(listOf("Lise Meitner", "Otto Hahn"))
        }
    }
}

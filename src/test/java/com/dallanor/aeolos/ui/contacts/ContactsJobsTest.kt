package com.dallanor.aeolos.ui.contacts

import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dallanor.aeolos.ui.contacts.division.solo.ContactsSoloActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The address-book jobs, from the signed-in start through the contacts tile of the mail drawer. */
@RunWith(RobolectricTestRunner::class)
class ContactsJobsTest {

    /** Signs in, opens the mail drawer and taps its contacts tile; returns the contacts screen the app starts. */
    private fun openContacts(): ContactsSoloActivity {
        val email = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        val drawer = email.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout
        // Robolectric draws no frames, so the drawer's slide is played without animation.
        drawer.openDrawer(GravityCompat.START, false)
        waitFor("the mail drawer") { drawer.isDrawerOpen(GravityCompat.START) }
        drawer.findViewById<View>(R.id.cl_shortcut_contacts).performClick()
        drawer.closeDrawer(GravityCompat.START, false)
        val next = waitForStarted(ContactsSoloActivity::class.java)
        return Robolectric.buildActivity(ContactsSoloActivity::class.java, next).setup().get()
    }

    @Test
    fun listsContacts() {
        val solo = openContacts()
        waitFor("the contact list", 10_000) { false }
    }
}

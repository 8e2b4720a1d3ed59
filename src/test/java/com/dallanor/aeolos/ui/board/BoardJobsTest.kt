package com.dallanor.aeolos.ui.board

import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The board jobs, from the signed-in start through the board shortcut tile of the mail drawer. */
@RunWith(RobolectricTestRunner::class)
class BoardJobsTest {

    /** Signs in, opens the mail drawer and taps its board tile; returns the board screen the app starts. */
    private fun openBoards(): BoardActivity {
        val email = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        val drawer = email.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout
        drawer.openDrawer(GravityCompat.START)
        // The drawer slides as the frames draw (computeScroll); the looper's clock moves meanwhile.
        waitFor("the mail drawer") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        drawer.findViewById<View>(R.id.cl_shortcut_board).performClick()
        waitFor("the drawer to close") { drawer.computeScroll(); !drawer.isDrawerVisible(GravityCompat.START) }
        val next = waitForStarted(BoardActivity::class.java)
        return Robolectric.buildActivity(BoardActivity::class.java, next).setup().get()
    }

    @Test
    fun listsTheBoards() {
        val board = openBoards()
        waitFor("the board list") { false }
    }
}

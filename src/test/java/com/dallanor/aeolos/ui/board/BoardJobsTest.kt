package com.dallanor.aeolos.ui.board

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

    /** Row i of a list, scrolled into view (a drawer row is as tall as the list). */
    private fun row(list: RecyclerView, i: Int): View {
        list.scrollToPosition(i)
        waitFor("row $i") { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The texts of a list's rows, one string a row. */
    private fun rows(list: RecyclerView): List<String> =
        (0 until (list.adapter?.itemCount ?: 0)).map { texts(row(list, it)).joinToString(" ").trim() }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the board drawer, expands the "Boards" branch and taps the stub's board. */
    private fun selectNotices(board: BoardActivity) {
        val list = board.findViewById<RecyclerView>(R.id.rv_folders)
        waitFor("the board drawer") { list.adapter!!.itemCount == 5 }
        row(list, rows(list).indexOf(board.getString(R.string.board_normal))).performClick()
        waitFor("the boards branch") { list.adapter!!.itemCount == 6 }
        row(list, rows(list).lastIndexOf("Notices")).performClick()
    }

    @Test
    fun listsTheBoards() {
        val board = openBoards()
        val list = board.findViewById<RecyclerView>(R.id.rv_folders)
        waitFor("the board list") { list.adapter!!.itemCount == 5 }
        val roots = rows(list)
        assertEquals(listOf(R.string.board_latest, R.string.board_favorite, R.string.board_notice, R.string.board_normal,
            R.string.board_anonymous).map { board.getString(it) }, roots)
        row(list, roots.indexOf(board.getString(R.string.board_normal))).performClick()
        waitFor("the boards branch") { list.adapter!!.itemCount == 6 }
        assertEquals("Notices", rows(list)[roots.indexOf(board.getString(R.string.board_normal)) + 1])
    }
}

/*
 * Runs the signed-in app under Robolectric and checks three flows from the mail screen. A board
 * push delivered through FCMService shows the board tile's badge, and tapping the tile opens
 * BoardActivity. The toolbar search opens EmailSearchActivity on the shown mailbox, and a keyword
 * search there shows results. A package-replaced broadcast makes background work reset the
 * last-setting-updated time. signIn and the waitFor helpers come from AppStartTest.
 */
package app.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.view.ViewGroup
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.fcm.FCMService
import com.dallanor.aeolos.ui.board.BoardActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.email.EmailSearchActivity
import app.prefs2.RepositoryPrefs
import com.dallanor.aeolos.ui.splash.JobsTestKit.tapDrawerTile
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.Executors
import jalvino.AccountRepository
import com.dallanor.aeolos.ui.splash.AppStartTest
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** P02's jobs from the signed-in start: the module tiles of the drawer, with their badges. */
@RunWith(RobolectricTestRunner::class)
class PlatformJobsTest {
    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After fun endApp() = AppStartTest.stopApp()

    @Test
    fun drawerTilesShowTheirBadgeAndSwitchModules() {
        // signIn yields the Intent handed to the activity, and setup drives the activity through
        // create, start, resume and visible.
        val mail = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        val dot = mail.findViewById<View>(R.id.iv_shortcut_dot_board)
        // The badge starts hidden, so a later visible badge can only come from the push below.
        assertEquals(View.GONE, dot.visibility)
        // A new post on a board is pushed: the board tile gets its badge.
        val push = Bundle().apply {
            putString("type", "board"); putString("board_id", "1"); putString("post_id", "7")
            putString("subject", "Holiday schedule"); putString("content", "The office closes on Friday.")
        }
        // The service is created directly rather than started by the system, so onMessageReceived
        // has to be called by hand.
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // Firebase hands messages to the service on its own thread.
        Executors.newSingleThreadExecutor().submit { service.onMessageReceived(RemoteMessage(push)) }.get()
        // The badge is updated after the background delivery, so the test polls until it shows
        // instead of checking at once.
        waitFor("the board badge") { dot.visibility == View.VISIBLE }
        tapDrawerTile(mail, R.id.cl_shortcut_board)
        val board = waitForStarted(BoardActivity::class.java)
        // Tapping the tile puts shortcutRequestTag with the value board into the intent that opens
        // the board screen.
        assertEquals("board", board.getStringExtra("shortcutRequestTag"))
    }

    @Test
    fun mailToolbarSearchOpensTheSearchScreenOnTheMailbox() {
        val mail = Robolectric.buildActivity(EmailActivity::class.java, signIn()).setup().get()
        // The menu is built before a mailbox shows: the search opens on the mailbox whose list shows.
        waitFor("the inbox") { mail.supportFragmentManager.findFragmentById(R.id.fl_snippet) != null && shadowOf(mail).optionsMenu?.findItem(R.id.tbSearch) != null }
        shadowOf(mail).optionsMenu.performIdentifierAction(R.id.tbSearch, 0)
        // waitForStarted returns the intent the app started, which is built here because
        // Robolectric records started activities without launching them.
        val search = Robolectric.buildActivity(EmailSearchActivity::class.java, waitForStarted(EmailSearchActivity::class.java)).setup().get()
        val keyword = firstEditText(search.window.decorView)!!
        // The hint names the mailbox the search runs on, which shows that the search opened on the
        // inbox.
        assertEquals("Inbox", keyword.hint.toString())
        keyword.setText("Welcome")
        // Sending Enter's key-up to the field submits the keyword; the results fragment below is
        // awaited as proof.
        keyword.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        waitFor("the results") { search.supportFragmentManager.findFragmentById(R.id.frame_container) != null }
    }

    @Test
    fun packageUpdateResetsTheSettingUpdatedFlagInTheBackground() {
        signIn()
        // RepositoryPrefs is fetched from Koin's global container, the one the signed-in app also
        // resolves from.
        val prefs = GlobalContext.get().get<RepositoryPrefs>()
        // As a later settings load leaves it (the sign-in itself ends with the sync state reset).
        prefs.setLastSettingUpdated(System.currentTimeMillis())
        // Android tells the updated app with this broadcast.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        // The reset happens in background work, so the test polls for it; 0 is the value after the
        // reset.
        waitFor("the flag reset by the worker") { prefs.getLastSettingUpdated() == 0L }
    }

    /**
     * Depth-first search of the view tree for the first EditText, or null if there is none, so the
     * keyword field is found without its id.
     */
    private fun firstEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstEditText(view.getChildAt(it)) }
        else -> null
    }
}

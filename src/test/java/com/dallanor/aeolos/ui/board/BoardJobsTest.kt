package com.dallanor.aeolos.ui.board

import android.app.Activity
import androidx.core.content.FileProvider
import app.attach.AttachUtils
import java.io.File
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.board.comments.BoardCommentEditDialog
import app.board.comments.BoardCommentSortDialog
import app.board.comments.BoardCommentsDialog
import app.board.comments.BoardListDialog
import app.board.comments.BoardMoreBottomSheet
import app.board.comments.BoardReportBottomSheet
import com.dallanor.aeolos.ui.board.bodies.BoardBodiesActivity
import com.dallanor.aeolos.ui.board.posting.PostingActivity
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos.ui.splash.JobsTestKit.pickFile
import com.dallanor.aeolos.ui.splash.JobsTestKit.row
import com.dallanor.aeolos.ui.splash.JobsTestKit.tapDrawerTile
import com.dallanor.aeolos.ui.splash.JobsTestKit.tapMenu
import com.dallanor.aeolos.ui.splash.JobsTestKit.texts
import com.dallanor.aeolos.ui.splash.JobsTestKit.layOut
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.server
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.app
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.signIn
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitFor
import com.dallanor.aeolos.ui.splash.AppStartTest.Companion.waitForStarted
import com.dallanor.aeolos2.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dallanor.aeolos.ui.splash.AppStartTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The board jobs, from the signed-in start through the board shortcut tile of the mail drawer. */
@RunWith(RobolectricTestRunner::class)
class BoardJobsTest {

    @After fun endApp() = AppStartTest.stopApp()

    /** Signs in, opens the mail drawer and taps its board tile; returns the board screen the app starts. */
    private fun openBoards(user: String = "tester"): BoardActivity {
        val email = Robolectric.buildActivity(EmailActivity::class.java, signIn(user)).setup().get()
        tapDrawerTile(email, R.id.cl_shortcut_board)
        val next = waitForStarted(BoardActivity::class.java)
        return Robolectric.buildActivity(BoardActivity::class.java, next).setup().get()
    }

    /** The texts of a list's rows, one string a row. */
    private fun rows(list: RecyclerView, timeoutMs: Long = 60_000): List<String> =
        (0 until (list.adapter?.itemCount ?: 0)).map { texts(row(list, it, timeoutMs)).joinToString(" ").trim() }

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

    /** The stub's stored post with this title (tests share one stub server). */
    private fun stored(title: String) = server.api.boardPosts(1).single { it.get("title").asString == title }

    /** A list's rows once readable (the list may change while it is read: read it again then). */
    private fun rowsNow(list: RecyclerView?): List<String> = list?.let { runCatching { rows(it, 5_000) }.getOrNull() } ?: emptyList()

    /** The first view of a class in a view tree. */
    private fun <T : View> find(v: View, cls: Class<T>): T? = when {
        cls.isInstance(v) -> cls.cast(v)
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), cls) }
        else -> null
    }

    /**
     * Writes a post through the board screen's write button: the posting screen, its board picker
     * (the board named [to]), the title, the editor's body (handed over as the editor page's script
     * does) and the confirm button. Returns the posting screen once it has closed.
     */
    private fun writePost(board: BoardActivity, title: String, body: String, to: String = "Notices", attach: (PostingActivity) -> Unit = {}): PostingActivity {
        waitFor("the post list") { board.supportFragmentManager.findFragmentByTag("BoardActivity") != null }
        find(board.window.decorView, FloatingActionButton::class.java)!!.performClick()
        val posting = Robolectric.buildActivity(PostingActivity::class.java, waitForStarted(PostingActivity::class.java)).setup().get()
        posting.findViewById<View>(R.id.cl_select_board_info).performClick()
        var picked: View? = null
        waitFor("the board picker") {
            val picker = posting.supportFragmentManager.findFragmentByTag("PostingActivity") as? BoardListDialog
            picked = picker?.view?.let { v -> rowsOf(v).firstOrNull { texts(it).contains(to) } }
            picked != null
        }
        picked!!.performClick()
        posting.findViewById<EditText>(R.id.tiet_post_title).setText(title)
        val bridge = shadowOf(posting.findViewById<WebView>(R.id.wv_contents)).getJavascriptInterface("GetBodyContent")
        attach(posting)
        bridge.javaClass.getMethod("getBody", String::class.java).invoke(bridge, body)
        posting.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor("the post to be sent") { posting.isFinishing }
        return posting
    }

    /** The picker's board rows: the views that carry a board under list_tag_board. */
    private fun rowsOf(v: View): List<View> = when {
        v.getTag(R.id.list_tag_board) != null -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { rowsOf(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun writesAPost() {
        val board = openBoards()
        val posting = writePost(board, "Lunch menu", "<p>Noodles on Friday.</p>")
        assertEquals(Activity.RESULT_OK, shadowOf(posting).resultCode)
        assertEquals("<p>Noodles on Friday.</p>", stored("Lunch menu").get("contents").asString)
    }

    @Test
    fun thePostingScreenTurnsWithItsBoardPickerOpen() {
        // A turn of the device re-creates the posting screen and its open picker; the re-created picker closes
        // and the screen's board button opens a working one again.
        val board = openBoards()
        waitFor("the post list") { board.supportFragmentManager.findFragmentByTag("BoardActivity") != null }
        find(board.window.decorView, FloatingActionButton::class.java)!!.performClick()
        val posting = Robolectric.buildActivity(PostingActivity::class.java, waitForStarted(PostingActivity::class.java)).setup()
        posting.get().findViewById<View>(R.id.cl_select_board_info).performClick()
        val picker = { posting.get().supportFragmentManager.findFragmentByTag("PostingActivity") as? BoardListDialog }
        waitFor("the board picker") { picker()?.view?.let { rowsOf(it).isNotEmpty() } == true }
        posting.recreate()
        waitFor("the re-created picker to close") { picker() == null }
        posting.get().findViewById<View>(R.id.cl_select_board_info).performClick()
        waitFor("the board picker again") { picker()?.view?.let { rowsOf(it).isNotEmpty() } == true }
    }

    /** Hands the closed posting screen's result back to the board screen, as the result launcher does. */
    private fun returnFrom(posting: PostingActivity, board: BoardActivity) =
        shadowOf(board).receiveResult(posting.intent, shadowOf(posting).resultCode, shadowOf(posting).resultIntent)

    /** The post list of the board screen (the list fragment's rows). */
    private fun postList(board: BoardActivity): RecyclerView =
        board.supportFragmentManager.findFragmentByTag("BoardActivity")!!.requireView().findViewById(R.id.rv_board_item)

    @Test
    fun listsThePostsOfABoard() {
        val board = openBoards()
        returnFrom(writePost(board, "Parking", "<p>Level B2 is closed.</p>"), board)
        waitFor("the board's posts") { rowsNow(postList(board)).any { it.contains("Parking") && it.contains("Test User") } }
    }

    /** Writes a post, goes back to the board's list and opens the post from its row. */
    private fun openPost(board: BoardActivity, title: String, body: String, to: String = "Notices", attach: (PostingActivity) -> Unit = {}): BoardBodiesActivity {
        returnFrom(writePost(board, title, body, to, attach), board)
        return openRow(board, title)
    }

    /** Opens the post with this title from its row in the board's list. */
    private fun openRow(board: BoardActivity, title: String): BoardBodiesActivity {
        waitFor("the board's posts") {
            rowsNow(board.supportFragmentManager.findFragmentByTag("BoardActivity")?.view?.findViewById(R.id.rv_board_item)).any { it.contains(title) }
        }
        val list = postList(board)
        row(list, rows(list).indexOfFirst { it.contains(title) }).performClick()
        val post = Robolectric.buildActivity(BoardBodiesActivity::class.java, waitForStarted(BoardBodiesActivity::class.java)).setup().get()
        // The body's page template has loaded, as the WebView reports on a device.
        val web = post.findViewById<WebView>(R.id.wb_contents)
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        return post
    }

    @Test
    fun readsAPost() {
        val post = openPost(openBoards(), "Fire drill", "<p>Thursday at ten.</p>")
        waitFor("the post") { post.findViewById<TextView>(R.id.tv_title).text.contains("Fire drill") }
        assertEquals(1, stored("Fire drill").get("viewCount").asInt)
    }

    @Test
    fun commentsOnAPost() {
        val post = openPost(openBoards(), "Team dinner", "<p>Who joins?</p>")
        waitFor("the post") { post.findViewById<TextView>(R.id.tv_title).text.contains("Team dinner") }
        val input = post.findViewById<EditText>(R.id.search_edit_text)
        input.setText("Count me in")
        (input.parent as View).findViewById<View>(R.id.title_text).performClick()
        val comments = post.findViewById<RecyclerView>(R.id.rv_comments)
        waitFor("the comment") { rowsNow(comments).any { it.contains("Count me in") } }
        val stored = stored("Team dinner").getAsJsonArray("comments").single().asJsonObject
        assertEquals("Count me in", stored.get("contents").asString)
        assertEquals("tester@stub.example", stored.getAsJsonObject("writer").get("emailAddress").asString)
        // Back on the board's list, the row's comment count opens the post's comments.
        val board = Robolectric.buildActivity(BoardActivity::class.java, Intent(app, BoardActivity::class.java)).setup().get()
        waitFor("the board's posts") { rowsNow(board.supportFragmentManager.findFragmentByTag("BoardActivity")?.view?.findViewById(R.id.rv_board_item)).any { it.contains("Team dinner") } }
        val list = postList(board)
        row(list, rows(list).indexOfFirst { it.contains("Team dinner") }).findViewById<View>(R.id.cl_comment).performClick()
        val posts = board.supportFragmentManager.findFragmentByTag("BoardActivity")!!
        waitFor("the row's comments") { rowsNow(posts.childFragmentManager.findFragmentByTag("CalmeNoFragment")?.view?.findViewById(R.id.param_recycler_view)).any { it.contains("Count me in") } }
    }

    @Test
    fun marksABoardAsFavourite() {
        val board = openBoards()
        val list = board.findViewById<RecyclerView>(R.id.rv_folders)
        waitFor("the board list") { list.adapter!!.itemCount == 5 }
        row(list, rows(list).indexOf(board.getString(R.string.board_normal))).performClick()
        waitFor("the boards branch") { list.adapter!!.itemCount == 6 }
        row(list, rows(list).lastIndexOf("Notices")).findViewById<View>(R.id.iv_favorite).performClick()
        waitFor("the favourite flag on the server") { server.api.board(1).get("isFavorite").asBoolean }
        waitFor("the favourites branch") { list.adapter!!.itemCount == 7 }
        // The board shows under the favourites too (after the notices root and before the boards branch).
        assertEquals(3, rows(list).count { it == "Notices" })
        // Tapped again, the flag clears (the stub is shared by the tests that follow).
        row(list, rows(list).lastIndexOf("Notices")).findViewById<View>(R.id.iv_favorite).performClick()
        waitFor("the flag cleared on the server") { !server.api.board(1).get("isFavorite").asBoolean }
    }

    @Test
    fun deletesAPost() {
        // Job 6 on a post that was read: the server counts the view, and the list that opens the post again shows it.
        openPost(openBoards(), "Old notice", "<p>Please ignore.</p>").finish()
        val board = Robolectric.buildActivity(BoardActivity::class.java, Intent(app, BoardActivity::class.java)).setup().get()
        val post = openRow(board, "Old notice")
        // The more button can show before the post has loaded; its sheet acts on the post only once it is shown.
        waitFor("the post") { post.findViewById<TextView>(R.id.tv_title).text.contains("Old notice") }
        val more = post.findViewById<View>(R.id.iv_more)
        waitFor("the post's more button") { more.visibility == View.VISIBLE }
        more.performClick()
        var sheet: BoardMoreBottomSheet? = null
        waitFor("the more sheet") { sheet = post.supportFragmentManager.fragments.filterIsInstance<BoardMoreBottomSheet>().firstOrNull(); sheet?.view != null }
        // Job 8 (report a post) stays closed here: the sheet offers reporting only on the test server's domain.
        assertEquals(View.GONE, sheet!!.requireView().findViewById<View>(R.id.bsiv_report).visibility)
        assertEquals(View.VISIBLE, sheet!!.requireView().findViewById<View>(R.id.bsiv_delete).visibility)
        sheet!!.requireView().findViewById<View>(R.id.bsiv_delete).performClick()
        waitFor("the confirm dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the post screen to close") { post.isFinishing }
        assertTrue(server.api.boardPosts(1).none { it.get("title").asString == "Old notice" })
        // Back on the list, the post is gone once the list reloads from the result.
        shadowOf(board).receiveResult(post.intent, shadowOf(post).resultCode, shadowOf(post).resultIntent)
        waitFor("the list without the post") { rowsNow(postList(board)).let { it.isNotEmpty() && it.none { r -> r.contains("Old notice") } } }
    }

    @Test
    fun theTestServersUserReportsAPost() {
        // Job 8: the test server's user (an address on t01.testserver.example) is offered reporting on the
        // post's more sheet; the report sheet's submit stores the reported post (board and post id) for the
        // account, and the sheet says so.
        val post = openPost(openBoards("tester@t01.testserver.example"), "Cheap watches", "<p>Buy now.</p>")
        // The more button shows at once on the test server; its report acts on the post only once it is shown.
        waitFor("the post") { post.findViewById<TextView>(R.id.tv_title).text.contains("Cheap watches") }
        val more = post.findViewById<View>(R.id.iv_more)
        waitFor("the post's more button") { more.visibility == View.VISIBLE }
        more.performClick()
        val report = shown(post, BoardMoreBottomSheet::class.java).requireView().findViewById<View>(R.id.bsiv_report)
        assertEquals(View.VISIBLE, report.visibility)
        report.performClick()
        shown(post, BoardReportBottomSheet::class.java).requireView().findViewById<View>(R.id.submit_button).performClick()
        waitFor("the report's answer") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == post.getString(R.string.board_ugc_reported_post) }
        val postId = stored("Cheap watches").get("postId").asLong
        val db = com.dallanor.aeolos.db.MpDatabase.getDatabase(post)
        var reported = emptyList<String>()
        Thread { reported = db.alarmSettingDao.getBadges(-100L, "ugc_report", "ugc_board_reported_post").map { it.value } }.apply { start(); join() }
        assertTrue(reported.toString(), reported.any { it.endsWith(":$postId") })
    }

    @Test
    fun theTestServersUserReportsACommentAndBlocksItsWriter() {
        // Job 8 on a comment of the post screen: its more sheet's Report stores that comment (board, post and
        // comment id), and another comment's Block stores its writer's address.
        val post = openPost(openBoards("tester@t01.testserver.example"), "Garage sale", "<p>Saturday.</p>")
        waitFor("the post") { post.findViewById<TextView>(R.id.tv_title).text.contains("Garage sale") }
        comment(post, "Cheap pills")
        comment(post, "Count me in")
        val list = post.findViewById<RecyclerView>(R.id.rv_comments)
        val sheet = commentMore(post, list, "Cheap pills")
        sheet.requireView().findViewById<View>(R.id.bsiv_report).performClick()
        shown(post, BoardReportBottomSheet::class.java).requireView().findViewById<View>(R.id.submit_button).performClick()
        waitFor("the report's answer") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == post.getString(R.string.board_ugc_reported_comment) }
        val stored = stored("Garage sale")
        val commentId = stored.getAsJsonArray("comments").first { it.asJsonObject.get("contents").asString == "Cheap pills" }.asJsonObject.get("commentId").asLong
        commentMore(post, list, "Count me in", sheet).requireView().findViewById<View>(R.id.bsiv_block).performClick()
        val db = com.dallanor.aeolos.db.MpDatabase.getDatabase(post)
        var reported = emptyList<String>()
        waitFor("the blocked writer") {
            Thread { reported = db.alarmSettingDao.getBadges(-100L, "ugc_report", "ugc_board_reported_user").map { it.value } }.apply { start(); join() }
            "tester@t01.testserver.example" in reported
        }
        Thread { reported = db.alarmSettingDao.getBadges(-100L, "ugc_report", "ugc_board_reported_post_comment").map { it.value } }.apply { start(); join() }
        assertTrue(reported.toString(), reported.any { it.endsWith(":${stored.get("postId").asLong}:$commentId") })
    }

    @Test
    fun searchFindsThePostsWithTheKeyword() {
        val board = openBoards()
        returnFrom(writePost(board, "Summer picnic", "<p>In the park.</p>"), board)
        returnFrom(writePost(board, "Quarterly figures", "<p>Sales are up.</p>"), board)
        waitFor("the board's posts") { rowsNow(postList(board)).any { it.contains("Summer picnic") || it.contains("Quarterly figures") } }
        tapMenu(board, R.id.tb_search)
        val search = Robolectric.buildActivity(BoardSearchActivity::class.java, waitForStarted(BoardSearchActivity::class.java)).setup().get()
        val keyword = find(search.window.decorView, EditText::class.java)!!
        keyword.setText("Quarterly")
        // The search runs as the Enter key comes up (a key down would type a line break into this bare field).
        keyword.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        var found = emptyList<String>()
        waitFor("the search results") {
            val results = search.supportFragmentManager.findFragmentByTag("BoardActivity")?.view?.findViewById<RecyclerView>(R.id.rv_board_item)
            found = rowsNow(results); found.any { it.contains("Quarterly figures") }
        }
        assertTrue(found.none { it.contains("Summer picnic") })
    }

    /** Writes a comment through the post screen's comment field and waits for its row. */
    private fun comment(post: BoardBodiesActivity, text: String) {
        val input = post.findViewById<EditText>(R.id.search_edit_text)
        input.setText(text)
        (input.parent as View).findViewById<View>(R.id.title_text).performClick()
        waitFor("the comment $text") { rowsNow(post.findViewById(R.id.rv_comments)).any { it.contains(text) } }
    }

    /** The fragment of a class the screen shows (also as a child of another), once its view exists. */
    private fun <T : androidx.fragment.app.Fragment> shown(post: BoardBodiesActivity, cls: Class<T>, besides: T? = null): T {
        var found: T? = null
        waitFor(cls.simpleName) {
            val all = post.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            found = all.filterIsInstance(cls).firstOrNull { it !== besides && it.view != null && !it.isRemoving }
            found != null
        }
        return found!!
    }

    /** Taps the more button of the comment row holding this text, in the comments dialog's list. */
    private fun commentMore(post: BoardBodiesActivity, list: RecyclerView, text: String, besides: BoardMoreBottomSheet? = null): BoardMoreBottomSheet {
        var i = -1
        waitFor("the row of $text") { i = rowsNow(list).indexOfFirst { it.contains(text) }; i >= 0 }
        row(list, i).findViewById<View>(R.id.icon_image).performClick()
        return shown(post, BoardMoreBottomSheet::class.java, besides)
    }

    @Test
    fun editsDeletesAndSortsComments() {
        val post = openPost(openBoards(), "Book club", "<p>Next title?</p>")
        waitFor("the post") { post.findViewById<TextView>(R.id.tv_title).text.contains("Book club") }
        for (text in listOf("Dune", "Emma", "Ulysses")) comment(post, text)
        // The comment bar's icon opens the comments dialog.
        (post.findViewById<View>(R.id.search_edit_text).parent as View).findViewById<View>(R.id.icon_image).performClick()
        val dialog = shown(post, BoardCommentsDialog::class.java)
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.param_recycler_view)
        waitFor("the dialog's comments") { rowsNow(list).size == 3 }

        // Edit: the row's more sheet, its edit item, the editor's new text and its complete button.
        val sheet = commentMore(post, list, "Emma")
        val edit = sheet.requireView().findViewById<View>(R.id.bsiv_edit)
        assertEquals(View.VISIBLE, edit.visibility)
        edit.performClick()
        val editor = shown(post, BoardCommentEditDialog::class.java)
        editor.requireView().findViewById<EditText>(R.id.et_content).setText("Persuasion")
        editor.requireView().findViewById<View>(R.id.tv_complete).performClick()
        waitFor("the edited comment") { rowsNow(list).any { it.contains("Persuasion") } }

        // Delete: the more sheet of another row, its delete item.
        val delete = commentMore(post, list, "Dune", sheet).requireView().findViewById<View>(R.id.bsiv_delete)
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        waitFor("the list without the deleted comment") { rowsNow(list).let { it.size == 2 && it.none { r -> r.contains("Dune") } } }
        val stored = stored("Book club").getAsJsonArray("comments").map { it.asJsonObject.get("contents").asString }
        assertEquals(listOf("Persuasion", "Ulysses"), stored)

        // Sort: the dialog's sort button, then "recent" puts the newest comment first.
        assertEquals(listOf(true, false), rowsNow(list).map { it.contains("Persuasion") })
        dialog.requireView().findViewById<View>(R.id.param_image_view2).performClick()
        shown(post, BoardCommentSortDialog::class.java).requireView().findViewById<View>(R.id.cl_recent).performClick()
        waitFor("the newest comment first") { rowsNow(list).map { it.contains("Ulysses") } == listOf(true, false) }
    }

    @Test
    fun movesPostsToAnotherBoard() {
        // Job 7: the post's more sheet, its Move item and the picker's board; the post leaves its board for the one picked,
        // and that board's list holds it. Each of two boards sends a post to the other.
        val projects = StubServer.shared().api.addBoard("Projects")
        val archive = StubServer.shared().api.addBoard("Archive")
        try {
            val board = openBoards()
            for ((title, from, to) in listOf(Triple("Kickoff", "Projects", "Archive"), Triple("Minutes", "Archive", "Projects"))) {
                val post = openPost(board, title, "<p>Agenda.</p>", from)
                waitFor("the post") { post.findViewById<TextView>(R.id.tv_title).text.contains(title) }
                val more = post.findViewById<View>(R.id.iv_more)
                waitFor("the post's more button") { more.visibility == View.VISIBLE }
                more.performClick()
                shown(post, BoardMoreBottomSheet::class.java).requireView().findViewById<View>(R.id.bsiv_move).performClick()
                var picked: View? = null
                waitFor("the move picker") {
                    picked = (post.supportFragmentManager.findFragmentByTag("move") as? BoardListDialog)?.view
                        ?.let { v -> rowsOf(v).firstOrNull { texts(it).contains(to) } }
                    picked != null
                }
                picked!!.performClick()
                waitFor("the post screen to close") { post.isFinishing }
                shadowOf(board).receiveResult(post.intent, shadowOf(post).resultCode, shadowOf(post).resultIntent)
            }
            // Each board's list, picked in the board list, holds the post the other sent, and not its own.
            for ((name, has, hasNot) in listOf(Triple("Projects", "Minutes", "Kickoff"), Triple("Archive", "Kickoff", "Minutes"))) {
                val boards = board.findViewById<RecyclerView>(R.id.rv_folders)
                if (name !in rowsNow(boards)) row(boards, rows(boards).indexOf(board.getString(R.string.board_normal))).performClick()
                waitFor("the board $name") { name in rowsNow(boards) }
                row(boards, rows(boards).indexOf(name)).performClick()
                waitFor("the $name list") { rowsNow(postList(board)).let { r -> r.any { it.contains(has) } && r.none { it.contains(hasNot) } } }
            }
            assertEquals(listOf("Minutes"), server.api.boardPosts(projects).map { it.get("title").asString })
            assertEquals(listOf("Kickoff"), server.api.boardPosts(archive).map { it.get("title").asString })
        } finally {
            server.api.removeBoard(projects)
            server.api.removeBoard(archive)
        }
    }

    /**
     * Adds a file through the posting screen's attach button: the permission asked (and granted, as the
     * user would), the attach sheet's file item, and the device's file picker answering with a document.
     */
    private fun attachFile(posting: PostingActivity, name: String, text: String) {
        posting.findViewById<View>(R.id.cl_attach_add).performClick()
        val asked = shadowOf(posting).lastRequestedPermission
        posting.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        pickFile(posting, name, text)
        // The app copies the pick into its temp folder and reads it back through its FileProvider; Robolectric
        // closes such a stream only with java.io opened to it, so the test hands the copy's stream over.
        val copy = File(AttachUtils.getTempDir(posting), name)
        waitFor("the copied file") { copy.isFile }
        shadowOf(posting.contentResolver).registerInputStreamSupplier(
            FileProvider.getUriForFile(posting, "com.dallanor.aeolos2.fileprovider", copy)) { copy.inputStream() }
        waitFor("the attachment count") { posting.findViewById<TextView>(R.id.tv_attach_count).text.toString() == "1" }
    }

    @Test
    fun writesAndReadsAPostWithAnAttachment() {
        val plan = "Day 1: museum\nDay 2: lake\n"
        val post = openPost(openBoards(), "Holiday plan", "<p>See the file.</p>") { attachFile(it, "plan.txt", plan) }
        // Job 5: the file went up in chunks and the post names it.
        val stored = stored("Holiday plan").getAsJsonArray("attachments").single().asJsonObject
        assertEquals("plan.txt", stored.get("filename").asString)
        assertEquals(plan.length.toLong(), stored.get("size").asLong)
        // Job 4: the post shows the attachment's row; a tap downloads it into the app's attachment folder.
        val list = post.findViewById<RecyclerView>(R.id.item_list)
        waitFor("the attachment row") { layOut(post.window.decorView); list.findViewHolderForAdapterPosition(0) != null || run { list.scrollToPosition(0); false } }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(row).toString(), texts(row).any { it.contains("plan") })
        row.findViewById<View>(R.id.first_layout).performClick()
        var saved: File? = null
        waitFor("the file saved") { saved = listOfNotNull(post.getExternalFilesDir(null), post.filesDir).flatMap { it.walk().toList() }
            .firstOrNull { it.name == "plan.txt" }; saved?.readText() == plan }
    }
}

/*
 * Rebuilds the navigation drawer's folder list whenever a new mailbox list arrives. The mailboxes
 * become a folder tree through MailboxFolderTreeBuilder and are loaded into a new
 * FolderListAdapter, which gets the dialog, selection and empty-folder callbacks, and that adapter
 * is bound to the RecyclerView.
 */
package app.drawer

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mail.ui.SnippetParams
import app.prefs.AccountPreferences
import app.support2.MailboxFolderTreeBuilder
import app.ui.base.DialogHelper
import app.ui.base.MenuConsumer
import com.dallanor.aeolos.model.MpFolderNode
import com.dallanor.aeolos.model.v2.mail.MpMailbox
import inbox.FolderListAdapter

/**
 * 좌측 네비게이션 드로어(폴더 트리) RecyclerView 바인딩을 담당합니다.
 */
internal class DrawerController(
    private val context: Context,
    private val accountPrefs: AccountPreferences,
    private val drawerList: RecyclerView,
    private val dialogManager: DialogHelper,
    private val selectDrawerMenu: MenuConsumer<SnippetParams>,
    private val getSelectedParams: () -> SnippetParams,
    private val emptyMailFolder: (id: Long) -> Unit
) {

    private fun buildFolderNodes(mailboxList: List<MpMailbox>): List<MpFolderNode> {
        return MailboxFolderTreeBuilder(context, mailboxList).build()
    }

    fun updateMailboxes(mailboxes: List<MpMailbox>) {
        // The scroll offset is read before the adapter and layout manager are replaced and is
        // reapplied by scrollBy afterwards, so a refresh does not snap the list back to the top.
        val recyclerScrolled = drawerList.computeVerticalScrollOffset()
        val adapter = FolderListAdapter(context, accountPrefs,
            dialogManager, selectDrawerMenu, getSelectedParams, emptyMailFolder)
        adapter.updateNodes(buildFolderNodes(mailboxes).toMutableList())
        drawerList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        drawerList.adapter = adapter
        drawerList.scrollBy(0, recyclerScrolled)
    }

}

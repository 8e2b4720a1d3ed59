/*
 * Supplies the folder data for a screen that moves messages between folders. Mailboxes read from
 * the database are published on `mailboxes`. The caller passes them back into loadFolders, which
 * builds folder nodes and sorts them into topFolders and subFolders. moveFolder starts a move
 * through the repository and emits a one-shot event on `moved` whenever that request's LiveData
 * emits.
 */
package folderlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.ui.base.Event
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.model.MpFolderNode
import com.dallanor.aeolos.model.MpMessageActionParam
import com.dallanor.aeolos.model.v2.mail.MpMailbox
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import jalvino.AccountRepository
import app.prefs.GeneralPreferences
import app.support2.MailboxFolderTreeBuilder

class FolderListViewModel(
    private val repository: AccountRepository,
    private val appPrefs: GeneralPreferences
) : BaseViewModel<Any>() {

    /**
     * Holds only the MY_MAIL reserved id, so the second branch of loadFolders matches only the
     * MY_MAIL node.
     */
    private val systemFolderIds = mutableListOf(MpMailboxType.MY_MAIL.reservedId)
    var topFolders = mutableListOf<MpFolderNode>()
        private set
    var subFolders = mutableListOf<MpFolderNode>()
        private set

    private val mutableMailboxes = MediatorLiveData<List<MpMailbox>>()
    val mailboxes: LiveData<List<MpMailbox>> = mutableMailboxes

    private val mutableDone = MutableLiveData<Event<Unit>>()
    val done: LiveData<Event<Unit>> = mutableDone
    private val mutableMoved = MediatorLiveData<Event<Unit>>()
    val moved: LiveData<Event<Unit>> = mutableMoved

    init {
        // Each database emission replaces the published list with that result's data.
        mutableMailboxes.addSource(repository.mailRepository.fetchAllMailboxesFromDb()) {
            mutableMailboxes.setValue(it.data)
        }
    }

    private fun appendNodes(orig: MutableList<MpFolderNode>, node: List<MpFolderNode>): MutableList<MpFolderNode> {
        orig.addAll(node)
        return orig
    }

    /**
     * 폴더 목록
     */
    fun loadFolders(mailboxes: List<MpMailbox>?) {
        if (mailboxes != null) {
            MailboxFolderTreeBuilder(AeolosBase.appContext, mailboxes).build().also { nodeList ->
                topFolders.clear()
                subFolders.clear()
                for (node in nodeList) {
                    // A basic folder is added to topFolders, followed directly by the entries of
                    // its models list.
                    if (MpMailboxType.basicFolderIds.contains(node.folderId)) {
                        topFolders.add(node)
                        if (node.models.size > 0) {
                            topFolders = appendNodes(topFolders, node.models)
                        }

                    } else if (systemFolderIds.contains(node.folderId)) {
                        // The MY_MAIL node itself is left out, so subFolders holds only the
                        // entries of its models list.
                        if (node.folderId != MpMailboxType.MY_MAIL.reservedId)
                            subFolders.add(node)
                        if (node.models.size > 0) {
                            subFolders = appendNodes(subFolders, node.models)
                        }
                    }
                }
            }
        }
    }


    /**
     * 폴더 이동
     */
    fun moveFolder(rowId: Long, targetArray: List<Long>, targetRowId: Long) {
        // Each call registers the request's LiveData as a new source, and every value it emits
        // becomes a fresh Event on `moved`.
        mutableMoved.addSource(
            repository.mailRepository.applyMessageActionWithUidsOrRowIds(
                appPrefs.accountId,
                rowId,
                targetArray,
                MpMessageActionParam.createMove(targetRowId),
                true
            )
        ) {
            mutableMoved.setValue(Event(Unit))
        }
    }
}

/*
 * Keeps the folder selection for a FolderFilter. It builds a list of inbox folder nodes and a list
 * of nodes under the MY_MAIL mailbox from the mailbox tree, marks them from the current filter,
 * and writes the unchecked ones back as the filter's folder id list. The mailbox and filter
 * LiveData mirror the repository. loadMailboxes must fill the node lists before applyFilter,
 * updateAllChecked or save mean anything, since those methods only walk folderNodes and
 * mailboxNodes. The saved id list names the folders to leave out, and applyFilter reads it back
 * the same way.
 */
package app.folderselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.support2.MailboxFolderTreeBuilder
import app.ui.base.BaseViewModel
import app.ui.base.Event
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.model.MpFolderNode
import com.dallanor.aeolos.model.v2.mail.MpMailbox
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import mailfilter.FolderFilter
import jalvino.AccountRepository

class FolderSelectViewModel(private val repository: AccountRepository) : BaseViewModel<Any>() {

    /**
     * Mirrors repository.remoteSource.folderLive. Its current value is what applyFilter reads and
     * what save copies.
     */
    private val filter = MediatorLiveData<FolderFilter>()
    val filterLive: LiveData<FolderFilter>
        get() = filter

    /**
     * True when the filter's parent node is at level 1.
     */
    private val isTopLevel = filterLive.map { it.parentNode.level == 1 }

    private val mailboxes = MediatorLiveData<List<MpMailbox>>()
    val mailboxesLive: LiveData<List<MpMailbox>>
        get() = mailboxes

    private val allChecked = MediatorLiveData<Boolean>()
    val allCheckedLive: LiveData<Boolean>
        get() = allChecked
    private val checkedEvent = MutableLiveData<Event<Boolean>>()
    private val checkedEventLive: LiveData<Event<Boolean>>
        get() = checkedEvent

    /**
     * Holds only MY_MAIL's reserved id, so the second branch in loadMailboxes matches only the
     * MY_MAIL root.
     */
    private val defaultMailboxIds = listOf(MpMailboxType.MY_MAIL.reservedId)

    /**
     * Callers can read and change the nodes but cannot swap the lists; loadMailboxes clears and
     * refills them.
     */
    var folderNodes = mutableListOf<MpFolderNode>()
        private set
    var mailboxNodes = mutableListOf<MpFolderNode>()
        private set

    private var selectedCount = 0

    init {
        // A response whose data is null is stored as an empty list.
        mailboxes.addSource(repository.handler.mailboxesLive) {
            mailboxes.value = it.data ?: emptyList()
        }
        observeFilter()
        refreshCheckedEvent()
    }

    private fun observeFilter() {
        filter.addSource(repository.remoteSource.folderLive) {
            filter.value = it
        }
    }

    /**
     * Adds to orig in place and returns that same list, so assigning the result back keeps the
     * same object.
     */
    private fun appendNodes(orig: MutableList<MpFolderNode>, node: List<MpFolderNode>): MutableList<MpFolderNode> {
        orig.addAll(node)
        return orig
    }

    private fun refreshCheckedEvent() {
        checkedEvent.value = Event(isTopLevel.value ?: false)
    }

    /**
     * The result is true only if no node in either list is UNCHECKED, so two empty lists give
     * true. The mailbox pass is skipped once a folder is already unchecked.
     */
    fun updateAllChecked() {
        var checked = true
        for(folder in folderNodes) {
            if(folder.selected == MpFolderNode.SELECTED.UNCHECKED) checked = false
        }
        if(checked) {
            for(mailbox in mailboxNodes) {
                if(mailbox.selected == MpFolderNode.SELECTED.UNCHECKED) checked = false
            }
        }
        allChecked.value = checked
    }

    fun applyFilter() {
        val filter = filter.value
        if (filter != null) {
            // Folders in the filter's id list, or all when there is no list, are unchecked
            folderNodes.forEach {
                // Example: with folderIds [3], node 3 becomes UNCHECKED and node 5 CHECKED. A null
                // list makes the safe call give null, and null != false is true.
                it.selected = if (filter.folderIds?.contains(it.folderId.toInt()) != false) MpFolderNode.SELECTED.UNCHECKED else  MpFolderNode.SELECTED.CHECKED
            }
            mailboxNodes.forEach {
                it.selected = if (filter.folderIds?.contains(it.folderId.toInt()) != false) MpFolderNode.SELECTED.UNCHECKED else  MpFolderNode.SELECTED.CHECKED
            }
        }
        // This runs even when there is no filter value, so the flag still reflects the nodes as
        // they stand.
        updateAllChecked()
    }

    /**
     * Sets only the LiveData flag; no node's selected state changes here.
     */
    fun setAllChecked(allCheck: Boolean) {
        allChecked.value = allCheck
    }

    fun save() {
        // Collects every UNCHECKED node's id, folders first and then mailboxes; if all nodes are
        // checked, the list is empty.
        val removeFolderIds = mutableListOf<Int>()
        folderNodes.forEach {
            if(it.selected == MpFolderNode.SELECTED.UNCHECKED) removeFolderIds.add(it.folderId.toInt())
        }
        mailboxNodes.forEach {
            if(it.selected == MpFolderNode.SELECTED.UNCHECKED) removeFolderIds.add(it.folderId.toInt())
        }

        val filter = filter.value
        if (filter != null) {
            // copy keeps the filter's other fields and replaces only folderIds. With no filter
            // value nothing is written, but refresh still runs.
            repository.remoteSource.setFilter(filter.copy(folderIds = removeFolderIds))
        }
        repository.remoteSource.refresh()
    }

    fun loadMailboxes(mailbox: List<MpMailbox>?) {
        if(mailbox != null) {
            // Each node that build returns is handled with its direct models only; deeper models
            // are not walked here.
            val tree = MailboxFolderTreeBuilder(AeolosBase.holder.appContext, mailbox).build()
            folderNodes.clear()
            mailboxNodes.clear()
            for (node in tree) {
                // An inbox node goes into folderNodes, followed by its models.
                if(MpMailboxType.getInboxMailboxIds().contains(node.folderId)) {
                    folderNodes.add(node)
                    if(node.models.size > 0)
                        folderNodes = appendNodes(folderNodes, node.models)
                }
                else if(defaultMailboxIds.contains(node.folderId)) {
                    // This is always false for the list's single id, so the MY_MAIL root itself is
                    // dropped and only its models reach mailboxNodes.
                    if(node.folderId != MpMailboxType.MY_MAIL.reservedId)
                        mailboxNodes.add(node)
                    if(node.models.size > 0)
                        mailboxNodes = appendNodes(mailboxNodes, node.models)
                }
            }
            // The flag is computed from whatever selection the builder gave the nodes.
            updateAllChecked()
            selectedCount = folderNodes.size + mailboxNodes.size
        }
    }

    companion object
}

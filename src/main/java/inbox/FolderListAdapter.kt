/*
 * Drives a drawer list of mail folders held as one flat list of nodes in display order. Opening a
 * node inserts its child models right after it, and closing removes the deeper-level nodes that
 * follow it. updateNodes installs the list and expands To-Me and My-Mail from the saved preference
 * and the activity's drawer state. Each holder tags its views with the node, position, ids and
 * name, and the click handlers read those tags back to select a folder, toggle expansion, open
 * read receipts or confirm emptying trash or spam. The adapter-level binding field tracks the row
 * currently drawn as selected, so its highlight can be reset when another folder is chosen.
 */
package inbox

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DrawerFolderItemBinding
import app.mail.ui.EmailTextUtils
import app.mail.ui.SnippetParams
import app.prefs.AccountPreferences
import app.support2.MailboxFolderTreeBuilder
import app.ui.base.DialogHelper
import app.ui.base.MenuConsumer
import com.dallanor.aeolos.model.MpFolderNode
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.ui.email.EmailActivity
import com.dallanor.aeolos2.R

class FolderListAdapter(
    private val context: Context,
    private val accountPrefs: AccountPreferences,
    private val dialogManager: DialogHelper,
    private val selectDrawerMenu: MenuConsumer<SnippetParams>,
    private val getSelectedParams: () -> SnippetParams,
    private val emptyMailFolder: (Long) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the binding of the row currently painted as selected. updateSelection resets it and
     * replaces it.
     */
    private var binding: DrawerFolderItemBinding? = null
    /**
     * The context must be an EmailActivity, because its drawerState is read and written here. Any
     * other context fails this cast when the adapter is constructed.
     */
    private val activity = context as EmailActivity
    /**
     * This is the same list object passed to updateNodes, so expanding and collapsing also change
     * the caller's list.
     */
    private var nodes: MutableList<MpFolderNode> = mutableListOf()

    private var autoOpen = true

    companion object {
        /**
         * These sets back the membership checks isMailFolder, isSentFolder and
         * isTrashSpamWithMessages.
         */
        private val mailFolderIds = setOf(
            MpMailboxType.ALL_MAIL.reservedId,
            MpMailboxType.MY_MAIL.reservedId,
            MpMailboxType.APPROVAL.reservedId
        )

        private val sentFolderIds = setOf(
            MpMailboxType.SENT.reservedId
        )

        private val trashSpamIds = setOf(
            MpMailboxType.TRASH.reservedId,
            MpMailboxType.SPAM.reservedId
        )

        /**
         * The type values are the indices that handleIcon receives from the layout.
         */
        enum class ViewType(val type: Int) {
            TO_ME_COLLAPSE(0),
            RECEIPT(1),
            TRASH(2),
            MY_COLLAPSE(3),
            ETC(4);

            companion object {
                /**
                 * An unknown index, such as 9, maps to ETC, which handleIcon ignores.
                 */
                fun fromIndex(idx: Int): ViewType {
                    return when (idx) {
                        TO_ME_COLLAPSE.type -> TO_ME_COLLAPSE
                        RECEIPT.type -> RECEIPT
                        TRASH.type -> TRASH
                        MY_COLLAPSE.type -> MY_COLLAPSE
                        else -> ETC
                    }
                }
            }
        }
    }

    private fun openDefaultFolders(list: MutableList<MpFolderNode>) {
        MailboxFolderTreeBuilder.indexOfType(list, MpMailboxType.TO_ME.reservedId).takeIf { it != -1 }?.let {
            // The preference is stored inverted: toggleFolder saves the negation of the expanded
            // state. So false here means To-Me should open.
            if (!accountPrefs.isEmailDrawerToMeExpanded) {
                // Children are inserted right after the parent. nodes and list are the same
                // object, so list[it] still refers to the parent afterwards.
                nodes.addAll(it + 1, list[it].models)
                list[it].state = MpFolderNode.STATE.OPENED
            }
        }

        // This lookup runs after the To-Me insertion, so it finds My-Mail at its shifted index.
        MailboxFolderTreeBuilder.indexOfType(list, MpMailboxType.MY_MAIL.reservedId).takeIf { it != -1 }?.let {
            if (activity.drawerState.isMyMailExpanded) {
                nodes.addAll(it + 1, list[it].models)
                list[it].state = MpFolderNode.STATE.OPENED
            }
        }
    }

    /**
     * onCreateViewHolder only creates FolderViewHolder, so this cast holds for every row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FolderViewHolder).bind(nodes[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DrawerFolderItemBinding.inflate(LayoutInflater.from(context), parent, false)

        return FolderViewHolder(context, binding)
    }

    /**
     * The list is kept by reference and notifyDataSetChanged redraws every row, since default
     * folders may have added rows.
     */
    fun updateNodes(list: MutableList<MpFolderNode>) {
        nodes = list

        openDefaultFolders(list)

        notifyDataSetChanged()
    }

    override fun getItemCount() = nodes.size

    inner class FolderViewHolder(
        private val context: Context,
        private val itemBinding: DrawerFolderItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * The presenter is this holder, so the layout's handlers call its methods. The tags are
         * set before the selection check, and click handlers depend on them.
         */
        fun bind(node: MpFolderNode) {
            itemBinding.presenter = this
            itemBinding.folderNode = node
            bindTags(node)
            // Passing false means rebinding the selected row only adopts it as the highlighted
            // row, without resetting the previously remembered one.
            updateSelection(itemBinding, node.folderId, false)
        }

        private fun showEmptyDialog(view: View) {
            val folderId =
                (if (view.id != R.id.tv_receipt) view.getTag(R.id.adapt_tag_folder_remote_id) else MpMailboxType.READ_RECEIPT.reservedId) as Long

            val folderRowId =
                (if (view.id != R.id.tv_receipt) view.getTag(R.id.adapt_tag_folder_row_id) else 0L) as Long

            // Only spam and trash get a confirmation, with a shared title. Any other folder id
            // returns without a dialog.
            val (title, text) = when (folderId) {
                MpMailboxType.SPAM.reservedId ->
                    R.string.snippet_trash_empty to R.string.folder_spam_clear_confirm
                MpMailboxType.TRASH.reservedId ->
                    R.string.snippet_trash_empty to R.string.folder_trash_clear_confirm
                else -> return
            }

            dialogManager.showConfirmDialog(
                context = context,
                title = context.getString(title),
                btnYes = context.getString(R.string.snippet_trash_empty),
                btnNo = context.getString(R.string.comm_dialog_cancel),
                message = context.getString(text),
                positiveListener = { _, _ -> emptyMailFolder(folderRowId) },
                negativeListener = { _, _ -> }
            )
        }

        private fun toggleFolder(view: View) {
            val mailFolderId =
                if (view.id != R.id.tv_receipt) {
                    view.getTag(R.id.adapt_tag_folder_remote_id) as Long
                } else {
                    MpMailboxType.READ_RECEIPT.reservedId
                }

            val node = view.getTag(R.id.adapt_tag_model) as MpFolderNode
            // A node without children returns here, before any drawer state or preference is
            // touched.
            if (node.models.isEmpty()) return

            val position = view.getTag(R.id.adapt_tag_position) as Int

            // The in-memory state and the stored preference are kept as opposites, matching the
            // inverted check in openDefaultFolders.
            if (mailFolderId == MpMailboxType.TO_ME.reservedId) {
                val toMeExpanded = !activity.drawerState.isToMeExpanded
                activity.drawerState.isToMeExpanded = toMeExpanded
                accountPrefs.isEmailDrawerToMeExpanded = !toMeExpanded
            }

            if (mailFolderId == MpMailboxType.MY_MAIL.reservedId) {
                activity.drawerState.isMyMailExpanded = !activity.drawerState.isMyMailExpanded
            }

            when (node.state) {
                MpFolderNode.STATE.OPENED -> {
                    // Example: the node is at position 2, level 0, nodes 3 and 4 are level 1, and
                    // node 5 is level 0. The loop stops at i=5, rows 3 to 4 are removed and
                    // removeCount is 2. If no later node is at the same or a higher level, the end
                    // stays nodes.size.
                    val startPosition = position + 1
                    var endPosition = nodes.size
                    // Collapse every descendant up to the next node on the same or a higher level
                    for (i in startPosition until nodes.size) {
                        val child = nodes[i]
                        if (child.level <= node.level) {
                            endPosition = i
                            break
                        }
                        // Descendants are marked closed as they are removed, so reopening the
                        // parent shows only its direct children.
                        child.state = MpFolderNode.STATE.CLOSED
                    }

                    nodes.subList(startPosition, endPosition).clear()

                    val removeCount = endPosition - startPosition
                    notifyItemRangeRemoved(startPosition, removeCount)
                    notifyItemRangeChanged(startPosition, removeCount)
                    // Rows from the toggled node onward are rebound so their stored position tags
                    // follow the shifted positions.
                    notifyItemRangeChanged(position, nodes.size - position)

                    node.state = MpFolderNode.STATE.CLOSED
                }
                MpFolderNode.STATE.CLOSED -> {
                    // Example: position 2 with 3 child models. The children go to rows 3 to 5, and
                    // the next call refreshes from row 5 to the end.
                    nodes.addAll(position + 1, node.models)
                    notifyItemRangeInserted(position + 1, node.models.size)
                    notifyItemRangeChanged(node.models.size + position, nodes.size - (node.models.size + position))
                    notifyItemRangeChanged(position, nodes.size - position)

                    node.state = MpFolderNode.STATE.OPENED
                }
                else -> {}
            }
        }

        private fun onReceiptClicked(view: View) {
            val mailFolderId =
                if (view.id != R.id.tv_receipt) {
                    // Views that bindTags never tagged, such as the count text used by handleIcon,
                    // fall back to the read receipt id.
                    view.getTag(R.id.adapt_tag_folder_remote_id) as? Long ?: MpMailboxType.READ_RECEIPT.reservedId
                } else {
                    MpMailboxType.READ_RECEIPT.reservedId
                }

            val params = SnippetParams(
                7, MpMailboxType.READ_RECEIPT.reservedId,
                context.resources.getString(R.string.folder_receipt)
            )
            // The read receipt list is always opened here, whatever view was clicked. The
            // highlight follows from the id found above.
            selectDrawerMenu.accept(params)

            // In both click paths, selectFolder runs after selectDrawerMenu.accept, so
            // updateSelection reads getSelectedParams after that call.
            selectFolder(mailFolderId)
        }

        private fun selectFolder(id: Long) {
            // My Mail only expands or collapses its children and is never highlighted.
            if (id == MpMailboxType.MY_MAIL.reservedId) return

            autoOpen = false
            updateSelection(itemBinding, id, true)
        }

        /**
         * true restores the unselected look: a transparent icon filter, chocolate text and no
         * divider. false paints the icons and text orange and sets the selected background.
         */
        private fun setSelectedStyle(folderBinding: DrawerFolderItemBinding?, isDefaultStyle: Boolean) {
            if (folderBinding == null) return

            val typeIconColor = context.getColor(if (isDefaultStyle) R.color.transparent else R.color.orange_h21)
            val color = context.getColor(if (isDefaultStyle) R.color.chocolate_700 else R.color.orange_h21)
            val divider =
                if (isDefaultStyle) null else ContextCompat.getDrawable(context, R.drawable.bg_selected_item)

            folderBinding.stateIcon.setColorFilter(typeIconColor)
            folderBinding.lockIcon.setColorFilter(typeIconColor)
            folderBinding.nameText.setTextColor(color)
            folderBinding.topDivider.background = divider
        }

        private fun updateSelection(folderBinding: DrawerFolderItemBinding?, id: Long, setSelectedTrue: Boolean) {
            val selectedId = getSelectedParams().remoteId

            // Read receipts are highlighted together with the Sent folder
            val lastId = if (id == MpMailboxType.READ_RECEIPT.reservedId) {
                MpMailboxType.SENT.reservedId
            } else {
                id
            }

            val selectedLastId = if (selectedId == MpMailboxType.READ_RECEIPT.reservedId) {
                MpMailboxType.SENT.reservedId
            } else {
                selectedId
            }

            // Example: the clicked id is the read receipt id and Sent is selected. Both map to
            // Sent, so this row gets the selected style. A mismatch only paints the given row as
            // unselected.
            if (lastId != selectedLastId) {
                setSelectedStyle(folderBinding, true)
            } else {
                if (setSelectedTrue) {
                    // On a click, the previously remembered row is reset before this row takes
                    // over as the selected one.
                    setSelectedStyle(binding, true)
                }
                binding = folderBinding
                setSelectedStyle(binding, false)
            }
        }

        /**
         * The receipt view has no tags, so it uses the read receipt id with row id 0. My Mail
         * toggles, and every other folder is opened and highlighted.
         */
        fun onClick(view: View) {
            val mailFolderId =
                if (view.id != R.id.tv_receipt) {
                    view.getTag(R.id.adapt_tag_folder_remote_id) as Long
                } else {
                    MpMailboxType.READ_RECEIPT.reservedId
                }

            val mailFolderRowId =
                if (view.id != R.id.tv_receipt) {
                    view.getTag(R.id.adapt_tag_folder_row_id) as Long
                } else {
                    0L
                }

            if (mailFolderId != MpMailboxType.MY_MAIL.reservedId) {
                val mailFolderName = view.getTag(R.id.adapt_tag_folder_name) as String

                if (mailFolderRowId.toString().isNotEmpty() && mailFolderId.toString().isNotEmpty()) {
                    val params = SnippetParams(mailFolderRowId, mailFolderId, mailFolderName)
                    selectDrawerMenu.accept(params)
                }

                selectFolder(mailFolderId)
            } else {
                toggleFolder(view)
            }
        }

        fun hasAnyIndicator(node: MpFolderNode): Boolean {
            // A row shows an indicator for My Mail with children, for Sent, or for trash or spam
            // holding messages.
            return isMyMailWithChildren(node) || isSentFolder(node) || isTrashSpamWithMessages(node)
        }

        fun indentFor(level: Int): Int {
            return EmailTextUtils.getIndentStart(context, level)
        }

        fun countText(node: MpFolderNode): String {
            return if (showsUnreadCount(node)) {
                // The count is capped at four characters: 1000 shows "999+", and 999 shows "999".
                if (node.unreadCount > 999) "999+" else node.unreadCount.toString()
            } else {
                ""
            }
        }

        fun isMyMailWithChildren(node: MpFolderNode): Boolean {
            return node.folderId == MpMailboxType.MY_MAIL.reservedId && node.models.isNotEmpty()
        }

        fun hasApprovalCount(node: MpFolderNode): Boolean {
            return node.folderId == MpMailboxType.APPROVAL.reservedId && node.approvalCount > 0
        }

        fun isTrashSpamWithMessages(node: MpFolderNode): Boolean {
            return trashSpamIds.contains(node.folderId) && node.messageCount > 0
        }

        fun showsUnreadCount(node: MpFolderNode): Boolean {
            // Folders listed by getEdgeCountFolderIds never show an unread count, even when it is
            // positive.
            return node.unreadCount > 0 && !MpMailboxType.getEdgeCountFolderIds().contains(node.folderId)
        }

        fun isToMeWithChildren(node: MpFolderNode): Boolean {
            return node.folderId == MpMailboxType.TO_ME.reservedId && node.models.isNotEmpty()
        }

        fun handleIcon(index: Int) {
            when (ViewType.fromIndex(index)) {
                // Each case passes a different view, and that view's tags (or its id) decide which
                // folder the handler acts on.
                ViewType.TO_ME_COLLAPSE -> toggleFolder(itemBinding.badgeIcon)
                ViewType.RECEIPT -> onReceiptClicked(itemBinding.countText)
                ViewType.TRASH -> showEmptyDialog(itemBinding.folderIcon)
                ViewType.MY_COLLAPSE -> toggleFolder(itemBinding.lockIcon)
                else -> {}
            }
        }

        /**
         * The position tag is bindingAdapterPosition at bind time, which is why toggleFolder
         * rebinds the rows it shifts.
         */
        fun bindTags(node: MpFolderNode) {
            val views = listOf(itemBinding.root, itemBinding.lockIcon, itemBinding.badgeIcon)
            views.forEach { v ->
                v.setTag(R.id.adapt_tag_model, node)
                v.setTag(R.id.adapt_tag_position, bindingAdapterPosition)
                v.setTag(R.id.adapt_tag_folder_row_id, node.id)
                v.setTag(R.id.adapt_tag_folder_name, node.name)
                v.setTag(R.id.adapt_tag_folder_remote_id, node.folderId)
            }

            // The folder icon is tagged only for trash and spam rows, the only rows that
            // showEmptyDialog acts on.
            if (trashSpamIds.contains(node.folderId)) {
                itemBinding.folderIcon.setTag(R.id.adapt_tag_folder_remote_id, node.folderId)
                itemBinding.folderIcon.setTag(R.id.adapt_tag_folder_row_id, node.id)
            }
        }

        fun isMailFolder(node: MpFolderNode): Boolean {
            return mailFolderIds.contains(node.folderId)
        }

        fun isSentFolder(node: MpFolderNode): Boolean {
            return sentFolderIds.contains(node.folderId)
        }
    }
}

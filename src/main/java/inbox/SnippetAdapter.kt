/*
 * Shows paged mail snippets in a list and lets the user swipe rows, multi-select them, or open
 * them in a viewer or composer. The paged list supplies each MessageSnippetEntity.
 * onBindViewHolder calls bindData, which works out the sender or recipient text and the spam
 * state, fills the data binding, and then has bindTags copy the item's ids and flags into view
 * tags. Click and long-click handlers read those tags back rather than the item. checkedPositions,
 * selectedItems and selectedTag make up the shared selection state. setMessageIdCache and
 * setSpamBlockedList only affect clicks and binds that happen after they are called.
 */
package inbox

import androidx.paging.PagedListAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import androidx.core.util.keyIterator
import app.common.enums.MailSendAction
import app.common.enums.SignPolarity
import app.databinding.SnippetItemBinding
import app.mail.SnippetListener
import app.mail.model.MessageSnippetEntity
import app.ui.UiHelper
import app.ui.base.BindingViewHolder
import app.util.setOnSingleClickListener
import app.util.setVisible
import app.util.splitByDelimiter
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.data.v2.settings.spam.SpamBlockedDto
import com.dallanor.aeolos.model.MpFlags
import com.dallanor.aeolos.model.MpMessageIdCache
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import com.dallanor.aeolos.ui.email.SearchTarget
import com.dallanor.aeolos.ui.email.bodies.BodiesActivity
import com.dallanor.aeolos.ui.email.compose.ComposeActivity
import com.dallanor.aeolos2.R
import contacts.item.ProfileBindItem
import swipe.SwipeAdapter

/** 메일 스니펫 목록 어댑터 + 스와이프 + 체크 지원 */
class SnippetAdapter(
    private val folderRemoteId: Long,
    private val searchMode: Boolean,
    private val searchParam: MpSearchParam,
    private val snippetNavigator: SnippetListener
) : PagedListAdapter<MessageSnippetEntity, SnippetAdapter.SnippetViewHolder>(
    MessageSnippetEntity.diffCallback
), SwipeAdapter {

    /**
     * Read flag of the row that started a selection by avatar tap or long press; isPositiveFilter
     * tests it, and clearSelectedTag resets it to null.
     */
    private var selectedTag: String? = null
    /**
     * Each opened message id is added here before the viewer intent is built; while this is null,
     * no id is recorded.
     */
    private var messageIdCache: MpMessageIdCache? = null
    /**
     * Entries have the form "id|read|onlineDraft", with at most one entry per message id, because
     * selecting an id that is already present removes its entry instead.
     */
    private val selectedItems = mutableListOf<String>()
    /**
     * Holds the id string of every bound row once, added by bindTags through the non-select branch
     * of updateSelection.
     */
    private val initItems = mutableListOf<String>()
    /**
     * Each bind compares this list with the row's sender address; when it is null or empty, no row
     * is marked as spammed.
     */
    private var spamBlockedList: List<SpamBlockedDto>? = null
    /**
     * Keyed by layout position and holding only true values: an absent key means unchecked, so
     * size() is the checked count.
     */
    private val checkedPositions = SparseBooleanArray()
    /**
     * When true, each style getter returns the Read style even for unread rows.
     */
    val isSentFolder = folderRemoteId == MpMailboxType.SENT.reservedId
    /**
     * Computed once from the folder id given to the constructor, so it never changes for this
     * adapter.
     */
    private val snippetKind = snippetKindFor(folderRemoteId)

    init {
        // Stable ids come from getItemId, which uses messageId.
        setHasStableIds(true)
    }

    /**
     * The all-mail, starred and unread folders map to SNIPPET_ALL, the draft folder maps to
     * SNIPPET_DRAFT, and every other folder maps to SNIPPET_DEFAULT. For example, the draft folder
     * id makes rows show recipients and open the composer.
     */
    private fun snippetKindFor(remoteId: Long): String = when {
        remoteId == MpMailboxType.ALL_MAIL.reservedId ||
        remoteId == MpMailboxType.STARRED.reservedId ||
        remoteId == MpMailboxType.UNREAD.reservedId -> SNIPPET_ALL
        remoteId == MpMailboxType.DRAFT.reservedId -> SNIPPET_DRAFT
        else -> SNIPPET_DEFAULT
    }

    fun setMessageIdCache(messageIdCache: MpMessageIdCache) { this.messageIdCache = messageIdCache }
    private fun setSelectedTag(tag: String) { selectedTag = tag }
    fun setSpamBlockedList(list: List<SpamBlockedDto>) { spamBlockedList = list }

    /**
     * A position whose item is still a null placeholder reports -1.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.messageId ?: -1

    // ── SwipeAdapter ──────────────────────────────────────────────────────────

    override fun onSwipeLeft(position: Int) {
        // Rows whose item is still a null placeholder ignore the swipe; the current read flag is
        // passed along so the listener can act on it.
        val snippet = getItem(position) ?: return
        snippetNavigator.updateReadFlag(snippet.messageId, snippet.messageFlag)
    }

    override fun onSwipeRight(position: Int) {
        val snippet = getItem(position) ?: return
        // Passes the message's own remote mailbox id, which can differ from this list's folder in
        // the combined folders.
        snippetNavigator.moveMail(snippet.messageId, snippet.remoteMailboxId)
    }

    /**
     * The key is the messageFlag string, not an id, so several rows can share a key; a negative
     * position yields null.
     */
    override fun getItemKey(position: Int): String? =
        if (position >= 0) getItem(position)?.messageFlag else null

    // ── 선택 관리 ─────────────────────────────────────────────────────────────

    fun clearSelectedItems() { selectedItems.clear() }

    /** Ends a selection: unchecks every row and forgets the selected entries and read flag. */
    fun resetSelection() {
        // unselectAll runs first so the rows that were checked get redrawn; after that, the entry
        // strings and the read tag are cleared.
        unselectAll()
        clearSelectedItems()
        clearSelectedTag()
    }

    /** 전체 선택 해제 */
    fun unselectAll() {
        // The keys are copied before clear(), because once the array is cleared there are no
        // positions left to notify.
        val indices = checkedPositions.keyIterator().asSequence().toList()
        checkedPositions.clear()
        indices.forEach { notifyItemChanged(it) }
    }

    /**
     * True only when the stored read flag is one of SignPolarity.POSITIVE's signs.
     */
    fun isPositiveFilter(): Boolean = SignPolarity.POSITIVE.signs.contains(selectedTag)
    fun getSelectedItems(): List<String> = selectedItems
    fun clearSelectedTag() { selectedTag = null }
    fun getCheckedCount(): Int = checkedPositions.size()
    private fun toggleChecked(p: Int) {
        // Unchecking deletes the key rather than storing false, which keeps size() equal to the
        // number of checked rows.
        if (checkedPositions.get(p, false)) checkedPositions.delete(p) else checkedPositions.put(p, true)
    }

    /**
     * A "select" operation toggles the entry for this id in selectedItems; any other operation
     * records the id string in initItems once. For example, select(42, "R", _, false) adds
     * "42|R|false", and a second select of 42 removes that entry.
     */
    private fun updateSelection(messageId: Long, read: String, operation: String, isOnlineDraft: Boolean) {
        val flagValue = messageId.toString()
        if (operation == "select") {
            // 선택 항목은 "id|read|onlineDraft" 형식, 같은 id가 이미 있으면 선택 해제
            val item = "%s|%s|%b".format(messageId, read, isOnlineDraft)
            var isAdd = true
            for (i in selectedItems.indices) {
                // Only the part before the first '|' is compared, so a repeat select removes the
                // entry even if the read flag has changed since; the loop breaks right after the
                // removal.
                if (selectedItems[i].substringBefore('|') == flagValue) { selectedItems.remove(selectedItems[i]); isAdd = false; break }
            }
            if (isAdd) selectedItems.add(item)
        } else {
            var isAdd = true
            for (i in initItems.indices) {
                if (initItems[i] == flagValue) { isAdd = false; break }
            }
            if (isAdd) initItems.add(flagValue)
        }
    }

    // ── 네비게이션 ────────────────────────────────────────────────────────────

    private fun openMessage(context: Context, messageId: Long, folderRow: Long, messagePos: Int, folderRemoteId: Long) {
        // The parameter is the tapped item's own mailbox, while this.folderRemoteId is the list's
        // folder: a draft shown in the starred list opens the composer instead of the viewer.
        if (folderRemoteId == MpSystemMailbox.DRAFT.mailboxType.reservedId && this.folderRemoteId == MpMailboxType.STARRED.reservedId) {
            openCompose(context, messageId, folderRow)
        } else {
            // The id is added to the cache before the intent is created, so the viewer receives a
            // cache that already includes it.
            messageIdCache?.add(messageId)
            val intent = BodiesActivity.createIntent(context, messageIdCache)
            // The list's folder id is sent here, not the item's mailbox id.
            intent.putExtra("folderRemoteId", this.folderRemoteId)
            intent.putExtra("messageId", messageId)
            intent.putExtra("folderRowId", folderRow)
            intent.putExtra("messagePosition", messagePos)
            snippetNavigator.openIntent(intent)
        }
    }

    /**
     * Opens the draft for editing in DRAFT mode; it is sent through launchIntent, whereas the
     * viewer goes through openIntent.
     */
    private fun openCompose(context: Context, messageId: Long, folderRow: Long) {
        val intent = Intent(context, ComposeActivity::class.java)
        intent.putExtra("repMode", MailSendAction.DRAFT)
        intent.putExtra("messageId", messageId)
        intent.putExtra("folderRowId", folderRow)
        snippetNavigator.launchIntent(intent)
    }

    // ── ViewHolder ────────────────────────────────────────────────────────────

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SnippetViewHolder(parent)
    /**
     * A null placeholder item makes bindData return without touching the views.
     */
    override fun onBindViewHolder(holder: SnippetViewHolder, position: Int) = holder.bindData(getItem(position))

    inner class SnippetViewHolder(parent: ViewGroup) :
        BindingViewHolder<MessageSnippetEntity?, SnippetItemBinding>(parent, R.layout.snippet_item),
        View.OnClickListener, View.OnLongClickListener {

        init {
            // The root and the avatar share one onClick, which tells them apart by view identity;
            // a long press is only wired on the root.
            binding.root.setOnSingleClickListener { onClick(it) }
            binding.root.setOnLongClickListener(this)
            binding.inProfile.root.setOnSingleClickListener { onClick(it) }
        }

        fun getFolderName(snippet: MessageSnippetEntity): String {
            val remoteDisplayName = snippet.absoluteDisplayName
            // A blank display name gives an empty path; otherwise the last piece of
            // splitByDelimiter("/") is passed on as the folder path.
            val folderPath = if (!remoteDisplayName.isBlank()) remoteDisplayName.splitByDelimiter("/").last() else ""
            return MpMailboxType.getFolderName(AeolosBase.holder.appContext, snippet.remoteMailboxId, folderPath)
        }
        // All three style getters show unread styling only outside the sent folder.
        fun getFirstLineStyle(isUnread: Boolean) =
            if (isUnread && !isSentFolder) R.style.MailSnippetFirst_Unread else R.style.MailSnippetFirst_Read
        fun getSecondLineStyle(isUnread: Boolean) =
            if (isUnread && !isSentFolder) R.style.MailSnippetSecond_Unread else R.style.MailSnippetSecond_Read
        fun getTimeStyle(isUnread: Boolean) =
            if (isUnread && !isSentFolder) R.style.TextSnippetTime_Unread else R.style.TextSnippetTime_Read

        // The subject matches the ALL or SUBJECT options; the sender line matches ALL or FROM.
        private fun matchesOption(isSubject: Boolean, option: SearchTarget): Boolean = if (isSubject) {
            option == SearchTarget.ALL || option == SearchTarget.SUBJECT
        } else {
            option == SearchTarget.ALL || option == SearchTarget.FROM
        }

        fun isAllSnippets() = snippetKind == SNIPPET_ALL
        fun isDraftSnippets() = snippetKind == SNIPPET_DRAFT

        // The sender is hidden in drafts and in the sent folder, where the row shows recipients
        // instead.
        private fun isFromVisible() =
            !isDraftSnippets() && folderRemoteId != MpSystemMailbox.SENT.mailboxType.reservedId

        private fun getRecipientLabel(item: MessageSnippetEntity): String {
            // Uses the recipient's display text, or the raw address when that is empty; with more
            // than one recipient, the label is formatted with the count of the others. For
            // example, recipientCount 3 adds "2".
            var label = item.toRecipient.displayText.ifEmpty { item.toRecipient.rawAddress }
            if (item.recipientCount > 1)
                label = context.resources.getString(R.string.snippet_receipt_from)
                    .format(label, (item.recipientCount - 1).toString())
            return label
        }

        // Draft rows show recipients, all-style folders show the sender, the sent folder shows a
        // sized recipient label, and all other folders show the sender; search highlighting is
        // then applied when the option covers the sender.
        private fun getDisplayText(item: MessageSnippetEntity): CharSequence {
            val text: CharSequence = when {
                isDraftSnippets() -> getRecipientLabel(item)
                isAllSnippets() -> item.fromRecipient.displayText.ifEmpty { item.fromRecipient.rawAddress }
                folderRemoteId == MpSystemMailbox.SENT.mailboxType.reservedId -> {
                    var addr = item.toRecipient.rawAddress
                    val display = item.toRecipient.displayText
                    if (!display.isBlank()) addr = display
                    if (item.recipientCount > 1) {
                        val recipientCount = (item.recipientCount - 1).toString()
                        val text = context.resources.getString(R.string.snippet_receipt_from)
                            .format(addr, recipientCount)
                        SpannableStringBuilder(text).apply {
                            // The spans treat the first addr.length characters as the address, so
                            // the format string must begin with the address argument.
                            setSpan(AbsoluteSizeSpan(16, true), 0, addr.length, 0)
                            setSpan(AbsoluteSizeSpan(12, true), addr.length, text.length, 0)
                        }
                    } else addr
                }
                else -> {
                    val addr = item.fromRecipient.rawAddress
                    // Falls back to the raw address when the display text is empty or only
                    // whitespace.
                    item.fromRecipient.displayText.ifEmpty { addr }.let { if (it.isBlank()) addr else it }
                }
            }
            // Highlighting depends only on searchParam.option, not on searchMode.
            return if (matchesOption(false, searchParam.option))
                UiHelper.highlightKeyword(context, searchParam.keyword, text)
            else text
        }

        // Only the flags "R" and "F" get an icon, matching the two drawables below.
        fun hasStatusIcon(item: MessageSnippetEntity) = item.messageFlag == "R" || item.messageFlag == "F"

        @SuppressLint("UseCompatLoadingForDrawables")
        fun getIconDrawable(item: MessageSnippetEntity): android.graphics.drawable.Drawable? = when (item.messageFlag) {
            "R" -> context.getDrawable(R.drawable.ic_mail_replyed)
            "F" -> context.getDrawable(R.drawable.ic_mail_forwarded)
            else -> null
        }

        fun getSubjectText(item: MessageSnippetEntity): CharSequence =
            if (matchesOption(true, searchParam.option))
                UiHelper.highlightKeyword(context, searchParam.keyword, item.subject)
            else item.subject

        /** 체크 상태 반영 */
        private fun updateCheckedState() {
            // The checked state is looked up by layout position, so it follows the row's position
            // rather than the message.
            val checked = checkedPositions.get(layoutPosition, false)
            binding.clSnippetAll.isActivated = checked
            binding.inProfile.let {
                // A checked row hides the avatar and shows the status image; the name text shows
                // only when the row is unchecked and the profile uses the default icon.
                it.avatarImage.setVisible(!checked)
                it.statusImage.setVisible(checked)
                it.nameText.setVisible(
                    !checked && it.item
                        ?.isProfileDefaultIcon() == true
                )
            }
        }

        private fun animateSelection() {
            updateCheckedState()
            // The views are switched first, then the profile view gets a flip animation.
            UiHelper.createFlipAnimator(binding.root.context, binding.inProfile.root).start()
        }

        override fun onDetach() {
            // Clears any image load still pending on the avatar when the row is detached.
            UiHelper.getRequestManager(context).clear(binding.inProfile.avatarImage)
        }

        override fun bindData(item: MessageSnippetEntity?) {
            if (item == null) return
            var fromText = getDisplayText(item)
            val isChecked = checkedPositions.get(layoutPosition, false)
            var wasMissing = false
            // When the text is blank and there are either no recipients or recipients with a blank
            // address, a placeholder string is shown and wasMissing is passed to the profile item.
            if (fromText.isBlank() && (item.recipientCount == 0 ||
                        item.toRecipient.rawAddress.isBlank() && item.recipientCount > 0)) {
                fromText = context.resources.getString(R.string.snippet_receipt_norecipients)
                wasMissing = true
            }
            var spammed = false
            // Linear scan that stops at the first blocked entry whose recipient equals the
            // sender's raw address.
            spamBlockedList?.let { list ->
                if (list.isNotEmpty()) {
                    for (spam in list) {
                        if (spam.recipient == item.fromRecipient.rawAddress) { spammed = true; break }
                    }
                }
            }
            binding.apply {
                setCallback(this@SnippetViewHolder)
                setMailItem(item)
                setFlagged(isChecked)
                // The profile item receives the resolved text, sender visibility, checked state,
                // missing-recipient state and spam state all together.
                setMailModel(
                    ProfileBindItem.factory
                        .create(item, fromText.toString(), isFromVisible(), isChecked, wasMissing, spammed)
                )
                setSubtitle(fromText)
            }
            // Tags are written after the binding setters; bindTags ends by executing the pending
            // bindings.
            bindTags(item)
        }

        private fun bindTags(item: MessageSnippetEntity) {
            val isOnlineDraft = MpFlags.isOnlineDraft(item.flags)
            val isTrashed = item.remoteMailboxId == MpMailboxType.TRASH.reservedId
            // The same tags go on both the root and the avatar view, because onClick and
            // onLongClick read the tags from whichever view was passed in.
            itemView.apply {
                setTag(R.id.adapt_tag_message_fid, item.mailboxId)
                setTag(R.id.adapt_tag_message_id, item.messageId)
                setTag(R.id.adapt_tag_message_read, item.messageFlag)
                // Records the layout position at bind time; openMessage later sends it as the
                // message position.
                setTag(R.id.adapt_tag_message_pos, layoutPosition)
                setTag(R.id.adapt_tag_message_online_draft, isOnlineDraft)
                setTag(R.id.adapt_tag_message_trash, isTrashed)
            }
            binding.inProfile.root.apply {
                setTag(R.id.adapt_tag_message_fid, item.mailboxId)
                setTag(R.id.adapt_tag_message_id, item.messageId)
                setTag(R.id.adapt_tag_message_read, item.messageFlag)
                setTag(R.id.adapt_tag_message_pos, layoutPosition)
                setTag(R.id.adapt_tag_message_online_draft, isOnlineDraft)
                setTag(R.id.adapt_tag_message_trash, isTrashed)
            }
            // Draft rows skip this tag; the draft click path never reads it.
            if (!isDraftSnippets())
                itemView.setTag(R.id.adapt_tag_folder_remote_id, item.remoteMailboxId)
            // Records the bound id in initItems; it does not change the selection.
            updateSelection(item.messageId, item.messageFlag, "init", isOnlineDraft)
            binding.executePendingBindings()
        }

        override fun onClick(v: View) {
            // Precedence: while any row is checked, every tap toggles selection; otherwise an
            // avatar tap starts a selection, a draft row opens the composer, and any other row
            // opens the viewer.
            when {
                getCheckedCount() > 0 -> {
                    updateSelection(
                        v.getTag(R.id.adapt_tag_message_id) as Long,
                        v.getTag(R.id.adapt_tag_message_read) as String,
                        "select",
                        v.getTag(R.id.adapt_tag_message_online_draft) as Boolean
                    )
                    // Order: the entry list is updated, the checked bit flipped, the row redrawn
                    // with animation, and then the listener notified.
                    toggleChecked(layoutPosition); animateSelection(); snippetNavigator.onSelectionChanged()
                }
                v == binding.inProfile.root -> {
                    val readStatus = v.getTag(R.id.adapt_tag_message_read) as String
                    // Only a selection that starts here or by long press sets selectedTag; taps
                    // during an existing selection leave it alone.
                    setSelectedTag(readStatus)
                    updateSelection(
                        v.getTag(R.id.adapt_tag_message_id) as Long,
                        readStatus,
                        "select",
                        v.getTag(R.id.adapt_tag_message_online_draft) as Boolean
                    )
                    toggleChecked(layoutPosition); animateSelection(); snippetNavigator.onSelectionChanged()
                }
                isDraftSnippets() -> {
                    // In search mode, the listener is refreshed before navigating.
                    if (searchMode) snippetNavigator.refresh()
                    openCompose(
                        v.context,
                        v.getTag(R.id.adapt_tag_message_id) as Long,
                        v.getTag(R.id.adapt_tag_message_fid) as Long
                    )
                }
                else -> {
                    if (searchMode) snippetNavigator.refresh()
                    openMessage(
                        v.context,
                        v.getTag(R.id.adapt_tag_message_id) as Long,
                        v.getTag(R.id.adapt_tag_message_fid) as Long,
                        v.getTag(R.id.adapt_tag_message_pos) as Int,
                        v.getTag(R.id.adapt_tag_folder_remote_id) as Long
                    )
                }
            }
        }

        override fun onLongClick(v: View): Boolean {
            // Ignored in search mode or while the listener reports busy, yet it still returns true
            // so the event is consumed; a long press on a row that is already checked unchecks it.
            if (!searchMode && !snippetNavigator.isBusy()) {
                setSelectedTag(v.getTag(R.id.adapt_tag_message_read) as String)
                updateSelection(
                    v.getTag(R.id.adapt_tag_message_id) as Long,
                    v.getTag(R.id.adapt_tag_message_read) as String,
                    "select",
                    v.getTag(R.id.adapt_tag_message_online_draft) as Boolean
                )
                toggleChecked(layoutPosition); animateSelection(); snippetNavigator.onSelectionChanged()
            }
            return true
        }

        fun toggleFlagged(item: MessageSnippetEntity) {
            val isStar = item.isPinned
            val msgId = item.messageId
            // Passes the current pinned state, not the new one, to updatePin; toggleImportant does
            // the same with isStarred and updateFlag.
            snippetNavigator.updatePin(isStar, msgId)
        }

        fun toggleImportant(item: MessageSnippetEntity) {
            val isStar = item.isStarred
            val msgId = item.messageId
            snippetNavigator.updateFlag(isStar, msgId)
        }
    }

    companion object {
        /**
         * These kinds are only compared inside this class, through snippetKind.
         */
        private const val SNIPPET_ALL = "snippetAll"
        private const val SNIPPET_DRAFT = "snippetDraft"
        private const val SNIPPET_DEFAULT = "snippetDefault"
    }
}

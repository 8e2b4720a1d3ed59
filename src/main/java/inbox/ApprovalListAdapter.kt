/*
 * Shows approval request snippets in a paged list. Each row's holder hands itself, the snippet,
 * the user name and a profile item to the layout binding, and offers icon, summary, pending-state
 * and request helpers that work on a snippet. The adapter also holds a mail id. The first bound
 * row whose message id matches it reports that message to the listener once.
 */
package inbox

import android.view.ViewGroup
import app.databinding.FormBinding
import app.mail.model.ApprovalSnippetEntity
import app.ui.UiHelper
import androidx.paging.PagedListAdapter
import app.ui.base.BindingViewHolder
import approval.MailboxListener
import app.util.DateFormatter
import com.dallanor.aeolos.model.MpApprovalStatus
import com.dallanor.aeolos.model.MpApprovalType
import com.dallanor.aeolos2.R
import contacts.item.ProfileBindItem

class ApprovalListAdapter(
    private val approvalNavigator: MailboxListener, private var mailId: Long
) : PagedListAdapter<ApprovalSnippetEntity, ApprovalListAdapter.ApprovalViewHolder>(ApprovalSnippetEntity.diffCallback) {

    override fun onBindViewHolder(holder: ApprovalViewHolder, position: Int) {
        // getItem returns null for a placeholder position that has not been loaded yet, and such a
        // row is left unbound.
        val item = getItem(position) ?: return
        holder.bindData(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApprovalViewHolder {
        return ApprovalViewHolder(parent)
    }

    inner class ApprovalViewHolder(parent: ViewGroup) :
        BindingViewHolder<ApprovalSnippetEntity, FormBinding>(parent, R.layout.snippet_item_approval_request) {
        override fun bindData(data: ApprovalSnippetEntity) {
            val name = data.daUser.name
            binding.setPickerItem(this)
            binding.setDateItem(data)
            binding.setLabel(name)
            binding.setColorItem(ProfileBindItem.fromApproval(
                data, name
            ))

            // Approved snippets use the approved date style, and every other snippet uses the
            // ready style.
            binding.hintText.setTextAppearance(if (data.isApproved) R.style.ApprovalSnippetDateApproved else R.style.ApprovalSnippetDateReady)

            // Open the requested mail once it shows up in the list
            if (mailId == data.messageId) {
                approvalNavigator.onChanged(data.messageId, data.mailboxId, MpApprovalType.Request.value)
                // Setting the id to -1 means no real message can match it again. Rebinding the
                // same row after a scroll therefore does not report the message a second time.
                mailId = -1
            }
        }

        /**
         * The unread check runs first, so an unread snippet gets the unread icon whatever its
         * status. A read Waiting snippet gets the read icon, a read approved one the clock, and
         * anything else the send-now icon.
         */
        fun iconRes(snippet: ApprovalSnippetEntity) = when {
            !snippet.hasReadDateTime -> R.drawable.ic_mail_unread_gray
            snippet.status == MpApprovalStatus.Waiting -> R.drawable.ic_mail_read_gray
            snippet.isApproved -> R.drawable.ic_mail_send_clock
            else -> R.drawable.ic_mail_send_now
        }

        /**
         * A Waiting snippet has no summary. Otherwise the actual send time is formatted if there
         * is one, or the scheduled send time if not.
         */
        fun summaryText(snippet: ApprovalSnippetEntity): CharSequence = when {
            snippet.status == MpApprovalStatus.Waiting -> ""
            else -> {
                val dateText = DateFormatter.format(
                    if (snippet.hasSendDateTime) snippet.sendDateTime else snippet.scheduleSendDateTime, context
                )

                if (snippet.hasSendDateTime) {
                    // The keyword is the whole date text, so the entire string is highlighted, and
                    // only when a real send time exists.
                    UiHelper.highlightKeyword(
                        context = itemView.context, keyword = dateText, originalText = dateText
                    )
                } else {
                    dateText
                }
            }
        }

        /**
         * This needs a scheduled send time, plus either an expired schedule or a Waiting status.
         */
        fun isScheduledPending(snippet: ApprovalSnippetEntity) =
            snippet.hasScheduleSendDateTime && (snippet.isScheduleSendExpired || snippet.status == MpApprovalStatus.Waiting)

        fun notifyRequest(snippet: ApprovalSnippetEntity) {
            // This sends the same notification as the automatic open in bindData, but on demand
            // for any snippet.
            approvalNavigator.onChanged(snippet.messageId, snippet.mailboxId, MpApprovalType.Request.value)
        }
    }
}

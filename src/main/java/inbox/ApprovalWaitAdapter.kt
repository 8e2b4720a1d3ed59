/*
 * Shows approval-wait mail snippets from a paged list, one data-bound row per snippet, and sends
 * row actions to the MailboxListener given at construction. The mutable mailId is shared by all
 * holders of the adapter. The first bind of a snippet with that message id calls the listener once
 * and then disarms the check.
 */
package inbox

import android.view.ViewGroup
import app.databinding.ComposeItemBinding
import app.mail.model.ApprovalSnippetEntity
import app.ui.UiHelper
import app.ui.base.BindingViewHolder
import app.util.DateFormatter
import approval.MailboxListener
import com.dallanor.aeolos.model.MpApprovalStatus
import com.dallanor.aeolos.model.MpApprovalType
import com.dallanor.aeolos2.R
import contacts.item.ProfileBindItem
import androidx.paging.PagedListAdapter

class ApprovalWaitAdapter(private val approvalNavigator: MailboxListener,
                          private var mailId: Long) :
    PagedListAdapter<ApprovalSnippetEntity, ApprovalWaitAdapter.ApprovalWaitViewHolder>(ApprovalSnippetEntity.diffCallback) {
    override fun onBindViewHolder(holder: ApprovalWaitViewHolder, position: Int) {
        // getItem returns null for paging placeholders that have not loaded yet, and those rows
        // stay unbound until the real item arrives.
        val data = getItem(position) ?: return
        holder.bindData(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApprovalWaitViewHolder {
        return ApprovalWaitViewHolder(parent)
    }

    inner class ApprovalWaitViewHolder(parent: ViewGroup) : BindingViewHolder<ApprovalSnippetEntity, ComposeItemBinding> (parent, R.layout.snippet_item_approval_wait) {

        override fun bindData(data: ApprovalSnippetEntity) {
            val address = data.daUser.name
            val binding: ComposeItemBinding = binding
            binding.setSelection(this)
            binding.setTagViewModel(data)
            binding.setTitle(address)

            val viewModel = ProfileBindItem.fromApproval(data, address)
            binding.setItemViewModel(viewModel)

            val thirdTextStyle = if (data.isApproved) R.style.ApprovalSnippetDateApproved else R.style.ApprovalSnippetDateReady
            binding.thirdText.setTextAppearance(thirdTextStyle)

            // Opens the detail of the mail passed at construction once, then clears it.
            if (mailId == data.messageId) {
                approvalNavigator.onChanged(data.messageId, data.mailboxId, MpApprovalType.Wait.value)
                // Setting -1 disarms the check, so rebinding this row while scrolling does not
                // navigate again.
                mailId = -1
            }
        }

        fun buildStatusLabel(snippet: ApprovalSnippetEntity): CharSequence {
            if (snippet.status === MpApprovalStatus.Waiting) {
                return ""
            }

            // A sent snippet shows its send time, highlighted in full without bold. An unsent one
            // shows its plain scheduled time. Waiting snippets already returned an empty label
            // above.
            val millis = if (snippet.hasSendDateTime) snippet.sendDateTime else snippet.scheduleSendDateTime
            val dateText = DateFormatter.format(millis, context)

            return if (snippet.hasSendDateTime) {
                UiHelper.highlightKeyword(itemView.context, dateText, dateText, isBoldText = false)
            } else {
                dateText
            }
        }

        fun isActionable(snippet: ApprovalSnippetEntity): Boolean {
            // True only when there is a scheduled send time that has either expired or is still
            // waiting for approval.
            return snippet.hasScheduleSendDateTime && (snippet.isScheduleSendExpired || snippet.status === MpApprovalStatus.Waiting)
        }

        fun submitApproval(snippet: ApprovalSnippetEntity) {
            // Makes the same navigation call as the one-shot open in bindData, but on demand.
            approvalNavigator.onChanged(snippet.messageId, snippet.mailboxId, MpApprovalType.Wait.value)
        }
    }

}

/*
 * Lists read-receipt snippets from a paged list and turns each snippet's receipt counts into
 * icons, ratios and styled dates for the data-bound row. bindData stores the read, withdraw and
 * cancel counts in the holder and tags the row with the mailbox and message ids. The builder
 * methods read those stored counts, so they are correct only after bindData has run for the same
 * snippet. A click reads the tags back and asks the ReceiptListener to open the detail, calling
 * search first in search mode.
 */
package inbox

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding.ContactProfileBinding
import app.mail.model.ReadReceiptSnippetEntity
import app.snippet.ReceiptListener
import app.ui.UiHelper
import app.ui.base.BindingViewHolder
import app.util.DateFormatter
import com.dallanor.aeolos.model.cancelCount
import com.dallanor.aeolos.model.readCount
import com.dallanor.aeolos.model.withdrawCount
import com.dallanor.aeolos2.R
import contacts.item.ProfileBindItem
import androidx.paging.PagedListAdapter

class ReceiptAdapter(private val navigator: ReceiptListener,
                     private val searchMode: Boolean = false,
                     private val query: String = "") : PagedListAdapter<ReadReceiptSnippetEntity, ReceiptAdapter.ReceiptViewHolder>(ReadReceiptSnippetEntity.getDiffCallback()) {

    override fun onBindViewHolder(holder: ReceiptViewHolder, position: Int) {
        val data = getItem(position) ?: return
        holder.bindData(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiptViewHolder {
        return ReceiptViewHolder(parent)
    }

    inner class ReceiptViewHolder(parent: ViewGroup) : BindingViewHolder<ReadReceiptSnippetEntity, ContactProfileBinding>(parent, R.layout.snippet_item_receipt), View.OnClickListener {

        /**
         * These per-row counts are refreshed on each bind and reused by the builder methods below.
         */
        private var readCount = 0
        private var pendingCount = 0
        private var expiredCount = 0

        override fun bindData(data: ReadReceiptSnippetEntity) {
            val binding = binding
            binding.detailItem = this
            binding.contactModel = data
            binding.contactId = binding.contactId

            binding.stateHolder = ProfileBindItem.fromSearchSnippet(data)
            readCount = data.readReceipts.readCount()
            pendingCount = data.readReceipts.withdrawCount()
            expiredCount = data.readReceipts.cancelCount()

            // Ids are read back in onClick.
            itemView.setTag(R.id.adapt_tag_folder_row_id, data.mailboxId)
            itemView.setTag(R.id.adapt_tag_message_id, data.messageId)
        }

        fun isPartiallyRead(snippet: ReadReceiptSnippetEntity): Boolean {
            val recipientCount = snippet.recipientCount
            // Partial means some recipients have read, not all of them, and not every recipient is
            // counted as withdrawn.
            return recipientCount != readCount && recipientCount != pendingCount && readCount != 0
        }

        fun buildExtraRecipientsText(snippet: ReadReceiptSnippetEntity): CharSequence {
            val recipientCount = snippet.recipientCount
            // With one or no recipients there is no extra-recipient text. With 4 recipients the
            // format string gets "3".
            if (recipientCount <= 1) {
                return ""
            }

            val recipients = (recipientCount - 1).toString()
            return String.format(context.resources.getString(R.string.snippet_receipt_from_ext), recipients)
        }

        fun buildReadRatio(snippet: ReadReceiptSnippetEntity): CharSequence {
            val receiptCount = snippet.readReceipts.size
            // The local shadows the field, but its initializer still reads the field, so the
            // numerator is the read count from the last bind. For example, 2 read of 5 receipts
            // gives a highlighted "2", then "/5".
            val readCount = UiHelper.highlightKeyword(context, readCount.toString(), readCount.toString(), R.color.tertiary_light_blue_300)

            return SpannableStringBuilder().apply {
                append(readCount)
                append("/")
                append(receiptCount.toString())
            }
        }

        fun getReceiptIcon(snippet: ReadReceiptSnippetEntity): Int? {
            val recipientCount = snippet.recipientCount

            // Order matters: the timer icon wins, then all-withdrawn or all-cancelled shows no
            // icon. For example, 3 recipients with 1 read and none withdrawn or cancelled gives
            // the partial icon, and 3 read gives read-all.
            return when {
                snippet.shouldShowReadReceipt -> R.drawable.ic_mail_receipt_timer
                recipientCount == pendingCount || recipientCount == expiredCount -> null
                recipientCount == readCount -> R.drawable.ic_mail_receipt_read_all
                readCount != 0 -> R.drawable.ic_mail_receipt_read_partial
                else -> R.drawable.ic_mail_receipt_unread
            }
        }

        fun buildNameText(snippet: ReadReceiptSnippetEntity): CharSequence {
            val subject = snippet.subject
            // Highlights the search query inside the subject. The query defaults to empty.
            return UiHelper.highlightKeyword(context, query, subject)
        }

        fun buildSubjectText(snippet: ReadReceiptSnippetEntity): CharSequence {
            if (snippet.shouldShowReadReceipt) {
                return ""
            }

            val formatDate = DateFormatter.format(snippet.receivedDateTime, context)
            var formattedTime: CharSequence = formatDate
            val recipientCount = snippet.recipientCount

            // The first matching branch wins. If every recipient withdrew or cancelled, the date
            // is struck through in gray even when the read count also matches. If all have read,
            // the date is highlighted in the read color, and otherwise it stays plain.
            when (recipientCount) {
                pendingCount, expiredCount -> {
                    formattedTime = SpannableStringBuilder(formattedTime).apply {
                        setSpan(StrikethroughSpan(), 0, formatDate.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.material_gray_700)), 0, formatDate.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                readCount -> {
                    formattedTime = UiHelper.highlightKeyword(context, formatDate, formattedTime, R.color.tertiary_light_blue_300, false)
                }
            }

            return formattedTime
        }

        override fun onClick(view: View) {
            // Both tags are set in bindData, and these casts assume the row was bound first.
            val messageId = view.getTag(R.id.adapt_tag_message_id) as Long
            val mailboxId = view.getTag(R.id.adapt_tag_folder_row_id) as Long

            if (searchMode) {
                navigator.search()
            }

            navigator.openDetail(messageId, mailboxId)
        }
    }

}

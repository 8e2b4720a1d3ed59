/*
 * Lists read-receipt recipients, one data-bound row each, and reports a tap to an optional
 * OnRecipientActionListener as a one-address list. Stable ids let the RecyclerView keep rows
 * matched across updates.
 */
package inbox

import android.view.ViewGroup
import app.databinding.ReadReceiptBinding
import app.mail.ui.EmailTextUtils
import app.ui.base.BaseListAdapter
import app.ui.base.BindingViewHolder
import com.bumptech.glide.Glide
import com.dallanor.aeolos.model.MpReadReceiptRecipient
import com.dallanor.aeolos2.R
import contacts.item.ProfileBindItem

class ReceiptDetailAdapter : BaseListAdapter<MpReadReceiptRecipient, ReceiptDetailAdapter.ReceiptDetailViewHolder>() {

    var listener: OnRecipientActionListener? = null

    init {
        setHasStableIds(true)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ReceiptDetailViewHolder {
        return ReceiptDetailViewHolder(parent)
    }

    override fun getItemId(position: Int): Long {
        // The id is the item's hashCode widened to Long.
        return items[position].hashCode().toLong()
    }


    interface OnRecipientActionListener {
        fun onReadListSelected(emails: List<String>)

        fun onUnreadListSelected(emails: List<String>)
    }

    inner class ReceiptDetailViewHolder(parent: ViewGroup) : BindingViewHolder<MpReadReceiptRecipient, ReadReceiptBinding>(parent, R.layout.item_snippet_receipt_detail) {

        override fun onDetach() {
            // Cancels any Glide load into the avatar so a recycled row does not show the previous
            // recipient's image.
            Glide.with(itemView).clear(binding.avatarInclude.avatarImage)
        }

        override fun bindData(data: MpReadReceiptRecipient) {
            val binding = binding
            binding.item = this
            binding.recipient = data

            binding.viewModel = ProfileBindItem.fromReadReceipt(data)
            // Applies the bindings now instead of on the next frame, so the row is complete before
            // it is laid out.
            binding.executePendingBindings()
        }

        fun formatRecipientName(data: MpReadReceiptRecipient): String {
            return EmailTextUtils.displayNameOrEmail(data.displayName, data.emailAddress) ?: ""
        }

        fun dispatchRecipientClick(data: MpReadReceiptRecipient) {
            if (data.isScheduleSendEnabled) {
                // Schedule-send recipients go to the read callback, and otherwise withdrawable
                // ones go to the unread callback. A missing address, neither flag set or no
                // listener means no callback is made.
                data.emailAddress?.let { email -> listener?.onReadListSelected(listOf(email)) }
            } else if (data.isWithdrawable) {
                data.emailAddress?.let { email -> listener?.onUnreadListSelected(listOf(email)) }
            }
        }
    }
}

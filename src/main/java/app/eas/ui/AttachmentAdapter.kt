/*
 * Lists attached documents under section headers, taken from a fixed list of ContentItem. Tapping
 * a document row passes its documentId to onClick. The view type comes from the item's class:
 * creation picks the matching holder, and binding casts the item back to that class. The click
 * listener is set once per body holder and looks up the item only when the row is tapped.
 */
package app.eas.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContactRowBinding
import app.databinding.TextBinding2
import app.eas.bodies.AttachedDocumentItem
import app.eas.bodies.HeaderItem
import app.eas.bodies.ContentItem
import app.ui.base.BindingViewHolder
import app.util.DateFormatter
import com.dallanor.aeolos2.R

/**
 * Any item that is not an AttachedDocumentItem gets the header view type. onBindViewHolder then
 * casts it to HeaderItem, so the list may hold only these two kinds.
 */
class AttachmentAdapter(
    attachedDocumentList: List<ContentItem>,
    private val onClick: ((Long) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is kept as given, and the adapter calls no notify method, so later changes to it
     * are not announced.
     */
    private val items: List<ContentItem> = attachedDocumentList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == AttachmentViewType.BODY.position) {
            holder = AttachmentBodyViewHolder(parent)
            // Only body holders get a listener, so header rows do nothing when tapped.
            setItemClick(holder)
        } else {
            holder = AttachmentHeaderViewHolder(parent)
        }
        return holder
    }

    private fun setItemClick(holder: AttachmentBodyViewHolder) {
        holder.binding.root.setOnClickListener { view -> onBodyClick(holder, view) }
    }

    private fun onBodyClick(holder: AttachmentBodyViewHolder, view: View) {
        // The row is read through adapterPosition when the tap happens, so a recycled holder opens
        // the document it currently shows.
        val item = items[holder.adapterPosition] as AttachedDocumentItem
        onClick.invoke(item.documentId)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AttachmentHeaderViewHolder) {
            val header = items[position] as HeaderItem
            holder.bindData(header)
        } else if (holder is AttachmentBodyViewHolder) {
            val body = items[position] as AttachedDocumentItem
            holder.bindData(body)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is AttachedDocumentItem) {
            AttachmentViewType.BODY.position
        } else {
            AttachmentViewType.HEADER.position
        }
    }

    class AttachmentBodyViewHolder(parent: ViewGroup) :
        BindingViewHolder<AttachedDocumentItem, ContactRowBinding>(
            parent,
            R.layout.item_eas_attach_document_body
        ) {
        override fun bindData(data: AttachedDocumentItem) {
            binding.nameText.text = data.title
            binding.emailText.text = data.drafter.name
            // The draft time is formatted by DateFormatter with the row's context.
            binding.dateText.text = DateFormatter.format(data.draftedDateTime, binding.root.context)
        }
    }

    class AttachmentHeaderViewHolder(parent: ViewGroup) :
        BindingViewHolder<HeaderItem, TextBinding2>(
            parent,
            R.layout.item_eas_attach_document_header
        ) {
        override fun bindData(data: HeaderItem) {
            binding.textView.text = data.title
        }
    }

    companion object {
        /**
         * Each position value is the view type returned by getItemViewType.
         */
        private enum class AttachmentViewType(val position: Int) {
            HEADER(0),
            BODY(1)
        }
    }
}

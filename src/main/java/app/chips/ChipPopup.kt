/*
 * A focusable, full-width popup that shows one contact chip above a list of related chips. Tapping
 * the avatar, or any row avatar, dismisses the popup and then notifies deletion. The badge
 * dismisses only when the listener allows it. The dismiss listener reports every dismissal,
 * including touches outside the popup.
 */
package app.chips

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import app.databinding.ContactChipPopupBinding
import app.util.DimenUtils
import app.util.setOnSingleClickListener
import com.dallanor.aeolos.model.MpContactChip

class ChipPopup(context: Context, isSender: Boolean, contactChip: MpContactChip, private val listener: Listener) :
    PopupWindow() {
    private val adapter: ChipAdapter

    init {
        val binding = ContactChipPopupBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        elevation = DimenUtils.dp(4).toFloat()
        isOutsideTouchable = true
        setOnDismissListener { listener.onDismiss() }

        // Row delete controls are enabled only when the chip is not the sender and has no metadata
        // type.
        adapter = ChipAdapter(!isSender && !contactChip.mapped.hasMetaType,
            this::dismissAndClear
        )

        binding.setContactChip(contactChip)
        binding.chipList.adapter = adapter
        binding.avatar.setOnSingleClickListener {  dismissAndClear() }
        // The badge only closes the popup and never calls onDelete, even when deletion is allowed.
        binding.badge.setOnSingleClickListener { if (listener.canDelete()) dismiss() }
    }

    private fun dismissAndClear() {
        dismiss()
        listener.onDelete()
    }

    fun setChips(chips: List<MpContactChip>) {
        adapter.setChips(chips)
    }

    interface Listener {
        fun canDelete(): Boolean
        fun onDelete()
        fun onDismiss()
    }

}

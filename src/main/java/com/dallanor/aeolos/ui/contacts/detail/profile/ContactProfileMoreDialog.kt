/*
 * Shows a bottom sheet with delete and edit items for a contact profile. A caller builds it
 * through create, passing the callback that receives the chosen ItemAction. Each tap reports its
 * action, then closes the sheet.
 */
package com.dallanor.aeolos.ui.contacts.detail.profile

import app.spam.ItemAction
import android.os.Bundle
import android.view.View
import app.ui.base.BaseBottomSheet
import com.dallanor.aeolos2.R
import app.databinding.BottomSheetBinding
import util.setOnSingleClickListener

class ContactProfileMoreDialog : BaseBottomSheet<BottomSheetBinding, Bundle>(
    R.layout.dialog_bottom_contacts_profile_more,
    R.style.BottomDialogGrayRoundStyle
) {
    companion object {
        internal fun create(func: (ItemAction) -> Unit): ContactProfileMoreDialog {
            return ContactProfileMoreDialog().apply { onActionSelected = func }
        }
    }

    /**
     * Without create this handler ignores the action, so a tap still closes the sheet but nothing
     * is reported.
     */
    private var onActionSelected: (ItemAction) -> Unit = NoOpActionHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // firstItem is the layout's bsiv_delete (binding slot 2), secondItem its bsiv_edit (slot 1).
        binding.firstItem.setOnSingleClickListener { notifyAction(ItemAction.DELETE) }
        binding.secondItem.setOnSingleClickListener { notifyAction(ItemAction.EDIT) }
    }

    /**
     * The callback runs before dismiss, so the caller gets the action while the sheet is still
     * attached.
     */
    private fun notifyAction(action: ItemAction) {
        onActionSelected(action)
        dismiss()
    }

    private object NoOpActionHandler : (ItemAction) -> Unit {
        override fun invoke(p1: ItemAction) = Unit
    }
}

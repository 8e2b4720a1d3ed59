/*
 * Bottom sheet that lists a contact's email addresses or phone numbers for a mail, SMS or call
 * action, with a title that depends on that action. onViewCreated wires the views first and then
 * sets the title. The adapter receives both lists, the optional email callback and a callback that
 * closes the sheet, and the search bar's icon closes it too.
 */
package profile

import android.os.Bundle
import android.view.View
import app.contacts.detail.ContactActionAdapter
import app.databinding.RecyclerSearchBinding
import app.ui.base.BaseBottomSheet
import com.dallanor.aeolos.model.v2.MpActionType
import com.dallanor.aeolos.model.v2.contacts.MpContactEmailAddress
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber
import com.dallanor.aeolos2.R

class ContactsProfileBottomSheet(private val actionType: MpActionType,
                                 private val emailData: List<MpContactEmailAddress> = emptyList(),
                                 private val phoneData: List<MpPhoneNumber> = emptyList(),
                                 private val onClickEmail: ((String) -> Unit)? = null)
    : BaseBottomSheet<RecyclerSearchBinding, Bundle>(R.layout.dialog_bottom_contacts_profile) {

    /**
     * The one the system calls to re-create a shown sheet after a rotation or a process death. The
     * caller's lists and callback are lost then, so that copy closes itself in onCreate.
     */
    constructor() : this(MpActionType.ACTION_MAIL)

    companion object {
        private fun onClickClose(sheet: ContactsProfileBottomSheet, view: View) {
            sheet.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    private fun setupViews() {
        binding.searchBarInclude.icon.setOnClickListener { onClickClose(this, it) }
        // The last lambda lets the adapter dismiss the sheet.
        binding.resultList.adapter = ContactActionAdapter(actionType, emailData, phoneData, onClickEmail) { dismiss() }
    }

    private fun updateActionTitle(actionType: MpActionType) {
        // With no else branch, this when must cover every MpActionType. SMS and call share the
        // number title.
        val title = when (actionType) {
            MpActionType.ACTION_MAIL -> requireContext().getString(R.string.contacts_profile_action_mail_dialog)
            MpActionType.ACTION_SMS, MpActionType.ACTION_CALL -> requireContext().getString(R.string.contacts_profile_action_number_dialog)
        }
        // The title is shown through the binding's query field.
        binding.setQuery(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        updateActionTitle(actionType)
    }
}

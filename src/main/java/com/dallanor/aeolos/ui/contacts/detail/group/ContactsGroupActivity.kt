/*
 * Shows a contact group as a list of member chips, with mail and SMS buttons that stay disabled
 * until loaded data makes them usable. The view model is built with the contactsSnippetRowId
 * extra, or -1 when that extra is absent. The contact observer fills the chip list, calls
 * loadContact for each member and enables mail when there are members. The contact2 observer adds
 * the phone numbers it receives to the view model and enables SMS once any arrive. Button clicks
 * read that view model state: mail composes to every chip and SMS sends to the collected numbers.
 */
package com.dallanor.aeolos.ui.contacts.detail.group

import app.contacts.detail.MemberChipAdapter
import androidx.core.content.ContextCompat
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.v2.contacts.MpContact
import com.dallanor.aeolos.model.v2.contacts.MpContactActionEnableType
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber
import com.dallanor.aeolos2.R
import app.contacts.BaseContactActivity
import app.contacts.ContactNavigator
import app.databinding.ListScreenBinding3
import app.common.enums.ContactIndexChar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.ActionHelper
import app.ui.UiHelper
import app.util.ObserverAdapter
import util.addOnBackPressedHandler
import util.applyRightTransition
import util.setVisible
import util.showToastResource
import app.contacts2.ContactViewModel

class ContactsGroupActivity : BaseContactActivity<ListScreenBinding3, ContactViewModel>() {
    override fun getLayoutId() = R.layout.activity_contacts_group
    private val viewModel by viewModel<ContactViewModel> { parametersOf(intent.getLongExtra("contactsSnippetRowId", -1L)) }
    override fun createViewModel() = viewModel
    private val adapter = MemberChipAdapter()
    /**
     * Maps an action type and enabled flag to the label colour and icon that updateActionState
     * applies.
     */
    private val actionState by lazy { ContactNavigator() }

    override fun initViews() {
        setupToolbar()
        setupBackButton()
        setupViews()
    }

    override fun onBindingReady() {
        super.onBindingReady()

        viewModel.contact.observe(this, ObserverAdapter {
            it?.let { contact ->
                adapter.setItems(contact.chips)

                contact.chips.forEach {
                    // Each member is requested by row id; the contact2 observer below appends the
                    // phone numbers of the contacts it receives.
                    viewModel.loadContact(it.mapped.contactRowId)
                }

                setHeaderColor(contact.name)

                // The observers only ever enable actions, so a later update with no chips leaves
                // mail enabled.
                if(contact.chips.isNotEmpty()) updateActionState(MpContactActionEnableType.MAIL, true)
            }
        })

        viewModel.contact2.observe(this, ObserverAdapter {
            it?.let { contact ->
                viewModel.addPhoneNumbers(contact.phoneNumbers)

                if(contact.phoneNumbers.isNotEmpty()) updateActionState(MpContactActionEnableType.SMS, true)
            }
        })
    }

    fun setupToolbar() {
        UiHelper.setStatusBarStyle(this, isLightStatusBar = true)
        UiHelper.setActionBarStyle(this, supportActionBar)

        attachScrollListener(binding.ablGroupHeader, binding.inContactsGroupToolbar.clToolbarUserSummary)
        // A null outline provider removes the app bar's elevation shadow.
        binding.appBarSecondary.outlineProvider = null
        // Tapping the toolbar's top area goes through the dispatcher, so it runs the handler added
        // in setupBackButton.
        binding.inContactsGroupToolbar.topLayout.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun setHeaderColor(text: String) {
        // fromName picks a ContactIndexChar from the group name, and getColor turns its colour
        // resource into the value the view model stores.
        val color = ContactIndexChar.fromName(text).bgColor
        viewModel.setColorId(getColor(color))
    }

    private fun setupViews() {
        binding.apply {
            recyclerView.adapter = adapter
            contactDetail.apply {
                // Both actions start disabled until the observers find chips or phone numbers, and
                // the call row is hidden altogether.
                updateActionState(MpContactActionEnableType.MAIL, false)
                updateActionState(MpContactActionEnableType.SMS, false)

                setVisible(topLayout, false)

                middleLayout.setOnClickListener {
                    // Clicks are ignored while no contact has been loaded.
                    val contact = viewModel.contact.value ?: return@setOnClickListener
                    openMailCompose(contact)
                }

                smsLayout.setOnClickListener {
                    sendSms(viewModel.phoneNumbers)
                }
            }
        }
    }

    private fun updateActionState(type: MpContactActionEnableType, enable: Boolean) {
        val state = actionState.actionEnableState(type, enable)
        binding.apply {
            contactDetail.apply {
                // Types other than MAIL, CALL and SMS reach the empty else branch, so nothing on
                // screen changes for them.
                when(type) {
                    MpContactActionEnableType.MAIL -> {
                        middleLayout.isEnabled = enable
                        thirdText.setTextColor(resources.getColor(state.labelColor, null))
                        thirdIcon.apply {
                            isEnabled = enable
                            setImageDrawable(ContextCompat.getDrawable(this@ContactsGroupActivity, state.icon))
                        }
                    }
                    MpContactActionEnableType.CALL -> {
                        topLayout.isEnabled = enable
                        secondText.setTextColor(resources.getColor(state.labelColor, null))
                        secondIcon.apply {
                            isEnabled = enable
                            setImageDrawable(ContextCompat.getDrawable(this@ContactsGroupActivity, state.icon))
                        }
                    }
                    MpContactActionEnableType.SMS -> {
                        smsLayout.isEnabled = enable
                        fifthText.setTextColor(resources.getColor(state.labelColor, null))
                        fifthIcon.apply {
                            isEnabled = enable
                            setImageDrawable(ContextCompat.getDrawable(this@ContactsGroupActivity, state.icon))
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    fun openMailCompose(contact: MpContact) {
        // A group with no members shows a toast instead of opening compose.
        if(contact.chips.isEmpty()) {
            showToastResource(R.string.compose_no_user_in_group)
            return
        }

        openComposeWithContact(MpContactChip.fromContact(contact))
    }

    fun sendSms(phoneNumbers: List<MpPhoneNumber>) {
        // toSet drops repeated numbers and keeps first-seen order, so 111, 222, 111 becomes "111,
        // 222".
        ActionHelper.sendSms(this, phoneNumbers.map { it.number }.toSet().joinToString(", "))
    }

    private fun setupBackButton() {
        // Back closes this screen and plays the right-hand transition.
        this.addOnBackPressedHandler {
            finish()
            this.applyRightTransition()
        }
    }
}

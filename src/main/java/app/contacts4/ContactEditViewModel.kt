/*
 * Holds the state of a contact create-or-edit form: one LiveData per field, derived validity
 * checks, and one-shot UI events. Four validity flags feed a MediatorLiveData that gates submit().
 * submit() then either updates the contact loaded for a known row id or creates a new one in the
 * selected folder. Repository results arrive as LiveData sources on mediators. Their callbacks
 * fill the form or post close and message events, but only while the matching public LiveData is
 * observed.
 */
package app.contacts4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.config.ErrorCode
import app.prefs.GeneralPreferences
import app.support2.AppUtils
import app.ui.base.BaseViewModel
import app.ui.base.Event
import app.ui.base.MutableNonNullLiveData
import app.util.hasText
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.contacts.MpContact
import com.dallanor.aeolos.model.v2.contacts.MpContactActionParam
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpLocalDraftContact
import com.dallanor.aeolos.model.v2.contacts.MpPhoneType
import com.dallanor.aeolos2.R
import contacts.folder.SelectedFolderData
import jalvino.AccountRepository

/**
 * A contactRowId of -1 means a new contact. A non-empty mailRegisterEmail prefills the name and
 * email fields.
 */
class ContactEditViewModel(
    private val repository: AccountRepository,
    appPrefsHelper: GeneralPreferences,
    contactRowId: Long,
    mailRegisterName: String,
    mailRegisterEmail: String,
) : BaseViewModel<Any>() {
    companion object {
    }
    private var nameEdited = false
    private var emailEdited = false
    val nameText = MutableLiveData("")
    val emailText = MutableLiveData("")
    val mobileText = MutableLiveData("")
    val workText = MutableLiveData("")
    val faxText = MutableLiveData("")
    val homeText = MutableLiveData("")
    val departmentText = MutableLiveData("")
    val titleText = MutableLiveData("")
    val positionText = MutableLiveData("")
    val addressText = MutableLiveData("")
    /**
     * Stays -1 for a new contact; submit() uses it to choose between create and update.
     */
    private var contactId = -1L

    val userId: Long = appPrefsHelper.accountId
    val accountName: String = appPrefsHelper.accountEmail
    val memoText = MutableLiveData("")
    val websiteText = MutableLiveData("")
    val noteText = MutableLiveData("")

    /**
     * Written by the root-folder load, by fillFromContact and by the UI through setSelectedFolder.
     * Whichever write comes last wins.
     */
    private val selectedFolderData =
        MutableNonNullLiveData(SelectedFolderData())
    val selectedFolder: LiveData<SelectedFolderData> = selectedFolderData

    private val birthdayText: MutableLiveData<String> = MutableLiveData("")
    val birthdayLive: LiveData<String> = birthdayText

    /**
     * Shows the note length against a fixed cap, e.g. a 12-character note gives "12/1000".
     */
    val charCount: LiveData<String> = noteText.map { value ->
        "%d/1000".format(value.length)
    }

    /**
     * Both sections start expanded.
     */
    private val repeatExpanded: MutableLiveData<Boolean> = MutableLiveData(true)
    val repeatExpandedLive: LiveData<Boolean> = repeatExpanded

    private val reminderExpanded: MutableLiveData<Boolean> = MutableLiveData(true)
    val reminderExpandedLive: LiveData<Boolean> = reminderExpanded

    private val nameValidity = nameText.map { name ->
        if (!nameEdited && name.isNotEmpty()) {
            nameEdited = true
            true
        } else {
            nameEdited
        }
    }
    private val emailValidity = emailText.map { email ->
        if (!emailEdited && email.isNotEmpty()) {
            emailEdited = true
            true
        } else {
            emailEdited
        }
    }

    /**
     * Needs real text of at most 50 characters, so a 51-character name makes the form invalid.
     */
    val nameWithinLimit: LiveData<Boolean> = nameText.map { value ->
        hasText(value) && value.length <= 50
    }
    val emailFormatValid: LiveData<Boolean> = emailText.map { value ->
        AppUtils.isValidEmail(value)
    }
    val optionalEmailValid: LiveData<Boolean> = addressText.map { value ->
        value.isEmpty() || AppUtils.isValidZipCode(value)
    }
    private val folderSelected: LiveData<Boolean> = selectedFolder.map { it.hasPrimaryName() }

    /**
     * Combines the four validity flags; it recomputes only while formValidLive has an active
     * observer.
     */
    private val formValid: MediatorLiveData<Boolean> = MediatorLiveData()
    val formValidLive: LiveData<Boolean> = formValid

    /**
     * No value is ever set here; it exists so the load callback in loadExistingContact runs while
     * contactResultLive is observed.
     */
    private val contactResult: MediatorLiveData<MpContact> = MediatorLiveData()
    val contactResultLive: LiveData<MpContact> = contactResult

    /**
     * The emitted value is Unit; mapping is used only to select the first PERSONAL root folder as
     * a side effect. If no such folder exists, the selection is left unchanged. The transformation
     * runs only while this LiveData is observed.
     */
    val folders: LiveData<Unit> =
        repository.provider.loadRootFolders(userId).map { folders ->
            val personal =
                folders.firstOrNull { it.folderType == MpContactFolderType.PERSONAL }
            personal?.let {
                setSelectedFolder(SelectedFolderData(listOf(it.id), it.name))
            }
        }

    private val isNewContact = MutableLiveData(true)
    val isNewContactLive: LiveData<Boolean> = isNewContact

    private val folderEvent = MutableLiveData<Event<SelectedFolderData>>()
    val folderEventLive: LiveData<Event<SelectedFolderData>> = folderEvent
    private val saveEvent = MutableLiveData<Event<Unit>>()
    val saveEventLive: LiveData<Event<Unit>> = saveEvent
    private val errorEvent = MutableLiveData<Event<Unit>>()
    val errorEventLive: LiveData<Event<Unit>> = errorEvent
    private val closeEvent = MutableLiveData<Event<Boolean>>()
    val closeEventLive: LiveData<Event<Boolean>> = closeEvent
    private val saveResult: MediatorLiveData<MpResource<Boolean>> = MediatorLiveData()
    val saveResultLive: LiveData<MpResource<Boolean>> = saveResult
    private val messageEvent: MutableLiveData<Event<Int>> = MutableLiveData()
    val messageEventLive: LiveData<Event<Int>> = messageEvent

    /**
     * A null folder list becomes empty before the create request is built.
     */
    private fun addContactToFolders(folderIds: List<Long>?, draft: MpLocalDraftContact) {
        val param: MpContactActionParam = MpContactActionParam.newCreate(folderIds.orEmpty(), draft)
        val result: LiveData<MpResource<Boolean>> = repository.provider.createContact(param)
        // Each call adds another source, and its callback runs only while saveResultLive is
        // observed. SUCCESS closes the screen with true, ERROR routes the code through
        // handleErrorCode, and other statuses are ignored.
        saveResult.addSource(result) { resource ->
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    postCloseEvent(true)
                }

                MpStatus.ERROR -> {
                    handleErrorCode(resource.errorCode)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Sources are attached before any field is prefilled, so the mediator sees the prefilled
     * values once it becomes active.
     */
    init {
        formValid.addSource(nameWithinLimit) {
            updateFormValid()
        }
        formValid.addSource(emailFormatValid) {
            updateFormValid()
        }
        formValid.addSource(optionalEmailValid) {
            updateFormValid()
        }
        formValid.addSource(folderSelected) {
            updateFormValid()
        }
        contactId = contactRowId
        // Existing contacts are loaded asynchronously. When the loaded data arrives, it can
        // overwrite the mail prefill below.
        if (contactRowId != -1L) {
            loadExistingContact()
            isNewContact.value = false
        }
        // The name is copied even when it is empty, as long as an email was given.
        if (mailRegisterEmail.isNotEmpty()) {
            nameText.value = mailRegisterName
            emailText.value = mailRegisterEmail
        }
    }

    /**
     * Codes listed in ErrorCode.allCodes go out as a message event; any other code is passed to
     * postIntMessage.
     */
    private fun handleErrorCode(code: Int) {
        if (ErrorCode.allCodes.contains(code)) {
            messageEvent.value = Event(code)
        } else {
            postIntMessage(code)
        }
    }

    private fun postCloseEvent(result: Boolean) {
        closeEvent.value = Event(result)
    }

    /**
     * Takes a snapshot of the current field values; the birthday comes from the private
     * birthdayText through birthdayLive.
     */
    private fun buildDraftContact(): MpLocalDraftContact {
        return MpLocalDraftContact(
            nameText.value,
            emailText.value,
            homeText.value,
            mobileText.value,
            workText.value,
            faxText.value,
            addressText.value,
            memoText.value,
            birthdayLive.value,
            websiteText.value,
            noteText.value, departmentText.value, titleText.value, positionText.value
        )
    }

    /**
     * Sends only the id and the draft content, so the folder selection does not affect an update.
     * Results are handled the same way as in addContactToFolders.
     */
    private fun updateContact(
        updateContactId: Long,
        contact: MpLocalDraftContact
    ) {
        val param: MpContactActionParam =
            MpContactActionParam.newContentUpdate(updateContactId, contact)
        val result = repository.provider.updateContact(param)
        saveResult.addSource(result) { resource: MpResource<Boolean> ->
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    postCloseEvent(true)
                }

                MpStatus.ERROR -> {
                    handleErrorCode(resource.errorCode)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Sets the folder selection by name only, without row ids.
     */
    private fun fillFromContact(contact: MpContact) {
        setSelectedFolder(SelectedFolderData(primaryName = contact.nickname))
        nameText.value = contact.name
        emailText.value = contact.primaryEmail.address
        // Only four phone types are kept; if two numbers share a type, the later one in the list
        // wins.
        contact.phoneNumbers.forEach { phoneFigures ->
            when (phoneFigures.type) {
                MpPhoneType.WORK -> {
                    workText.value = phoneFigures.number
                }

                MpPhoneType.FAX_WORK -> {
                    faxText.value = phoneFigures.number
                }

                MpPhoneType.MOBILE -> {
                    mobileText.value = phoneFigures.number
                }

                MpPhoneType.HOME -> {
                    homeText.value = phoneFigures.number
                }

                else -> {}
            }
        }
        birthdayText.value = contact.lastName
        departmentText.value = contact.note
        titleText.value = contact.department
        positionText.value = contact.position
        addressText.value = contact.photoUrl
        memoText.value = contact.address
        websiteText.value = contact.searchKey
        noteText.value = contact.birthday
    }

    /**
     * postValue applies the result later on the main thread, so formValidLive.value can lag
     * briefly behind a field change. A null flag counts as invalid.
     */
    private fun updateFormValid() {
        formValid.postValue(
            nameWithinLimit.value == true &&
                emailFormatValid.value == true &&
                optionalEmailValid.value == true &&
                folderSelected.value == true
        )
    }

    private fun loadExistingContact() {
        val source = repository.provider.loadContactById(contactId)
        contactResult.addSource(source) { resource: MpResource<MpContact> ->
            when (resource.status) {
                MpStatus.SUCCESS -> {
                    // A SUCCESS without data leaves the form untouched.
                    resource.data?.let { contact: MpContact ->
                        fillFromContact(contact)
                    }
                }

                MpStatus.ERROR -> {
                    postIntMessage(resource.errorCode)
                }

                else -> {}
            }
        }
    }

    fun setBirthday(text: String) {
        birthdayText.value = text
    }

    fun setSelectedFolder(value: SelectedFolderData) {
        selectedFolderData.value = value
    }

    fun toggleReminderExpanded() {
        // A missing value is treated as expanded, so the first toggle then collapses the section.
        reminderExpanded.value = !(reminderExpandedLive.value ?: true)
    }

    fun toggleRepeatExpanded() {
        repeatExpanded.value = !(repeatExpandedLive.value ?: true)
    }

    /**
     * A blank draft closes the screen with false. Any entered content raises errorEvent instead,
     * so the UI can react before leaving.
     */
    fun validateDraft() {
        val currentContact: MpLocalDraftContact = buildDraftContact()
        if (currentContact.isBlank) {
            postCloseEvent(false)
        } else {
            errorEvent.value = Event(Unit)
        }
    }

    fun postSaveEvent() {
        saveEvent.value = Event(Unit)
    }

    fun postFolderEvent() {
        folderEvent.value = Event(selectedFolderData.value)
    }

    /**
     * Depends on formValidLive holding a current value, which requires it to be observed. An
     * invalid form posts the required-field string resource instead of saving.
     */
    fun submit() {
        if (formValidLive.value == true) {
            if (contactId != -1L) {
                updateContact(contactId, buildDraftContact())
            } else {
                // selectedFolderData is non-null, but its rowIds may be null, which
                // addContactToFolders turns into an empty list.
                addContactToFolders(selectedFolderData.value.rowIds, buildDraftContact())
            }
        } else {
            postIntValue(R.string.contacts_regist_check_required_field)
        }
    }
}

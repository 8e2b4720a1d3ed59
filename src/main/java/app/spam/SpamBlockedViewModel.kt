/*
 * Exposes the account's spam-block list, the results of post and delete spam-block requests, and
 * contact permission settings as LiveData fed from repository calls. Each method that starts a
 * request adds the returned LiveData as a source of a MediatorLiveData, whose observer copies
 * every emission into that mediator's value. loadContactSetting chains into the list: each
 * contact-setting emission triggers either loadContact or fetchSpamBlockedList, depending on
 * notRegisterEmailAddress. checkSameDomain sets a flag that is read back through isSameDomain, and
 * submitContactAction and updateFavorite send contact actions for rowId.
 */
package app.spam

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.contacts.ContactViewModel
import app.prefs.GeneralPreferences
import app.settings.AddressBookSetting
import com.dallanor.aeolos.data.v2.settings.spam.SpamBlockedDto
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpContactActionParam
import com.dallanor.aeolos.model.v2.contacts.MpContactSetting
import jalvino.AccountRepository

internal class SpamBlockedViewModel(
    repository: AccountRepository, appPrefs: GeneralPreferences,
    rowId: Long, private val notRegisterEmailAddress: String
): ContactViewModel(repository, rowId) {
    private val ownEmailAddress = appPrefs.accountEmail
    private val accountId = appPrefs.accountId

    /**
     * Emits the account whose id matches accountId from each accounts list, or null when none
     * matches.
     */
    val account: LiveData<MpAccount?> = repository.observeAccounts().map { accounts ->
        accounts.firstOrNull { it.id == accountId }
    }
    private val _spamBlockedList = MediatorLiveData<MpResource<List<SpamBlockedDto>>>()
    /**
     * Remembers the current list source so a refetch can detach it before attaching the new one,
     * leaving one feed into _spamBlockedList.
     */
    private var spamBlockedListSource: LiveData<MpResource<List<SpamBlockedDto>>>? = null
    val spamBlockedList: LiveData<MpResource<List<SpamBlockedDto>>>
        get() = _spamBlockedList

    private val _spamBlocked = MediatorLiveData<MpResource<SpamBlockedDto>>()
    val spamBlocked: LiveData<MpResource<SpamBlockedDto>>
        get() = _spamBlocked

    private val _recipientCheck = MediatorLiveData<MpResource<Boolean>>()
    val recipientCheck: LiveData<MpResource<Boolean>>
        get() = _recipientCheck

    private val _contactSetting = MediatorLiveData<MpContactSetting>()
    val contactSetting: LiveData<MpContactSetting>
        get() = _contactSetting

    private var sameDomain = false

    val isSameDomain: Boolean
        get() = sameDomain

    private fun loadSpamBlockedList() {
        if (notRegisterEmailAddress.isEmpty()) {
            loadContact()
        } else {
            fetchSpamBlockedList()
        }
    }

    // Compares the domain part of the given address with the account's own address
    fun checkSameDomain(mailAddress: String) {
        try {
            sameDomain = if (Patterns.EMAIL_ADDRESS.matcher(mailAddress).matches()
                && Patterns.EMAIL_ADDRESS.matcher(ownEmailAddress).matches())
                ownEmailAddress.split("@")[1] == mailAddress.split("@")[1]
            else {
                false
            }
        } catch (e: IndexOutOfBoundsException) {
            sameDomain = false
        }
    }

    fun loadContactSetting(permRefresh: Boolean) {
        setFlag(true)
        val data = repository.accountManager.contactSettings().getPublicPermissionConfiguration(
            accountId, permRefresh
        )
        // Every emission of the setting also reloads either the block list or the contact.
        _contactSetting.addSource(data) {
            _contactSetting.value = it
            loadSpamBlockedList()
        }
    }

    fun checkRecipient(recipientId: Long) {
        val data = repository.accountManager.spamBlockedApi().deleteSpamBlocked(accountId, recipientId)
        // Mirrors each resource state of the delete request into recipientCheck.
        _recipientCheck.addSource(data) {
            _recipientCheck.value = it
        }
    }

    fun fetchSpamBlockedList() {
        setFlag(true)
        val data = repository.accountManager.spamBlockedApi()
            .loadSpamBlocked(accountId, true)
        spamBlockedListSource?.let { _spamBlockedList.removeSource(it) }
        spamBlockedListSource = data
        _spamBlockedList.addSource(data) {
            _spamBlockedList.value = it
        }
    }

    fun submitContactAction() {
        // Submits a delete action for this contact's rowId, wrapped in a one-element list.
        repository.provider.submit(MpContactActionParam.newDelete(listOf(rowId)))
    }

    fun checkSpamBlocked(recipient: String) {
        val data = repository.accountManager.spamBlockedApi().postSpamBlocked(accountId, recipient)
        _spamBlocked.addSource(data) {
            _spamBlocked.value = it
        }
    }

    fun updateFavorite(isFavorite: Boolean) {
        repository.provider.update(
            MpContactActionParam.newFavoriteUpdate(rowId, isFavorite)
        )
    }
}

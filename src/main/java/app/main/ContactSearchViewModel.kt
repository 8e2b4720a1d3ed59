/*
 * Searches contacts by keyword. search() picks a contact group from the organization flag and
 * posts it with the keyword from a queued task. snippets then follows the provider's LiveData for
 * that pair. account separately picks the account whose id matches the stored preference. Call
 * setOrganizationOnly before search, because the flag is read when the task runs.
 */
package app.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mail.model.MailAccount
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.prefs.GeneralPreferences
import app.task.AppExecutors
import app.ui.base.BaseViewModel
import com.dallanor.aeolos.model.v2.contacts.MpContactTypeGroup
import jalvino.AccountRepository

class ContactSearchViewModel(
    private val repository: AccountRepository,
    appPrefs: GeneralPreferences,
): BaseViewModel<Any>() {
    private val taskQueue = AppExecutors()

    private val organizationOnly = MutableLiveData<Boolean>()

    /** The signed-in account; null until the account list has loaded. */
    val account: LiveData<MailAccount?> =
        repository.observeAccounts().map { accounts -> accounts.firstOrNull { it.id == appPrefs.accountId } }

    private val keywordState = MutableLiveData<ContactGroup>()

    /**
     * Each query maps to a LiveData from the provider rather than to a list; snippets unwraps it.
     */
    private val filteredSnippets = keywordState.map {
        repository.provider.loadGroupSnippets(appPrefs.accountId, it.group, it.keyword)
    }

    /**
     * switchMap observes only the LiveData for the latest query and drops the previous one.
     */
    val snippets = filteredSnippets.switchMap { it }

    fun search(keyword: String) {
        taskQueue.executeSingle("[Contacts] Load Filtered Contact Snippets") {
            // An unset flag counts as true, so APP_CONTACTS is used until
            // setOrganizationOnly(false) is called.
            val group = if (organizationOnly.value != false)
                MpContactTypeGroup.APP_CONTACTS
            else MpContactTypeGroup.APP_CONTACTS_NO_ORGANIZATION
            // Runs on the task queue, so the value is posted
            keywordState.postValue(ContactGroup(group, keyword))
        }
    }

    fun setOrganizationOnly(value: Boolean) {
        organizationOnly.value = value
    }

    private data class ContactGroup(
        val group: MpContactTypeGroup,
        val keyword: String
    )
}

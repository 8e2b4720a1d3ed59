/*
 * Contact selection model that holds a screen title and the chosen contact meta type. Setting a
 * type makes loadContactMetaGroups run for the current account, and snippets then follows the
 * LiveData that call returns. Until setType is called, snippets emits nothing. The account's
 * capability is found by matching accountId against the observed accounts. The contacts list has
 * no sources added here.
 */
package app.contacts3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.prefs.GeneralPreferences
import app.selection.SelectionViewModel
import app.ui.base.Event
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import jalvino.AccountRepository

class ContactsViewModel(
    appPrefs: GeneralPreferences,
    repository: AccountRepository
) :
    SelectionViewModel<MpContactSnippet>(appPrefs) {
    var selectedPosition = 0
    var pageSize = 100L

    private val repo = repository

    private val title = MutableLiveData("")
    val titleLive: LiveData<String> get() = title

    private val type = MutableLiveData<MpContactMetaType>()

    /**
     * Null when no observed account has the current accountId.
     */
    val capability: LiveData<MpAccountCapability?> =
        repo.observeAccounts().map { accounts -> accounts.find { it.id == accountId }?.capability }
    /**
     * Each new type yields a new LiveData, and switchMap below stops following the old one, so
     * only the latest type's groups are emitted.
     */
    private val switchedSnippets = type.map {
        repo.provider.loadContactMetaGroups(accountId, it)
    }
    val snippets = switchedSnippets.switchMap { it }

    private val contactsMutable = MediatorLiveData<List<MpContactSnippet>>()
    val contacts: LiveData<List<MpContactSnippet>> get() = contactsMutable

    private val pageEventsMutable = MutableLiveData<Event<Int>>()
    val pageEvents: LiveData<Event<Int>> get() = pageEventsMutable

    init {
        setFlag(true)
    }

    fun setTitle(title: String) {
        // postValue is applied later on the main thread. A read right after this still sees the
        // old title, and of several posts made before dispatch only the last one lands.
        this.title.postValue(title)
    }

    fun setType(type: MpContactMetaType) {
        this.type.postValue(type)
    }
}

/*
 * Loads contact snippets for a group, both unfiltered and filtered by a keyword, as LiveData for a
 * selectable list. Each load posts a group and keyword to a trigger. map turns that into the
 * repository's LiveData for the query, and switchMap makes the public LiveData follow the newest
 * source, dropping the previous one.
 */
package contacts.snippet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.prefs.GeneralPreferences
import app.selection.SelectionViewModel
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import com.dallanor.aeolos.model.v2.contacts.MpContactTypeGroup
import jalvino.AccountRepository

class ContactSnippetViewModel(
    appPrefs: GeneralPreferences,
    private val repository: AccountRepository,
) : SelectionViewModel<MpContactSnippet>(appPrefs) {

    var position: Int = 0
    var debounceMs: Long = 100L

    // Contact Snippet List by Group

    private data class ContactGroup(val group: MpContactTypeGroup, val keyword: String)

    /**
     * postValue hands the value to the main thread. If several loads are posted before it runs,
     * only the last one reaches map.
     */
    private val groupTrigger = MutableLiveData<ContactGroup>()

    private val groupResults = groupTrigger.map {
        repository.provider.loadGroupSnippets(accountId, it.group, it.keyword)
    }

    /**
     * map and switchMap run only while groupSnippets has an active observer. A load posted earlier
     * is queried once an observer subscribes.
     */
    val groupSnippets = groupResults.switchMap { it }

    // Filtered Contact Snippet List by Group

    private val keywordTrigger = MutableLiveData<ContactGroup>()

    private val filteredResults = keywordTrigger.map {
        repository.provider.loadGroupSnippets(accountId, it.group, it.keyword)
    }

    val filteredSnippets = filteredResults.switchMap { it }


    /**
     * Load total contacts count
     *
     * @return MpResource<Int>
     */
    fun getTotalCount(): LiveData<MpResource<Int>> {
        return repository.provider.getContactsCount(accountId)
    }

    /**
     * Load contacts list
     *
     * @param group MpContactTypeGroup
     */
    fun loadSnippets(group: MpContactTypeGroup) {
        tracker.executeSingle("[Contacts] Load Contact Snippets") {
            // An empty keyword makes this the unfiltered list, using the same repository call as
            // loadFilteredSnippets.
            groupTrigger.postValue(ContactGroup(group, ""))
        }
    }


    /**
     * Load filtered contacts list
     *
     * @param group MpContactTypeGroup
     * @param keyword String
     */
    fun loadFilteredSnippets(group: MpContactTypeGroup, keyword: String) {
        tracker.executeSingle("[Contacts] Load Filtered Contact Snippets") {
            keywordTrigger.postValue(ContactGroup(group, keyword))
        }
    }

}

/*
 * Exposes a paged list of writable contact folder snippets for the current account, loaded again
 * whenever the filter type or keyword changes. A private pair of type and keyword feeds a
 * switchMap, so each new pair swaps in a fresh load from the repository provider in place of the
 * previous one. loadSnippets posts that pair through the tracker. updateFilterType also publishes
 * the chosen type to observers and restarts the search with an empty keyword. The list style is
 * kept apart and plays no part in the query.
 */
package contacts.folder

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.MutableLiveData
import app.common.enums.ListStyle
import app.prefs.GeneralPreferences
import app.selection.SelectionViewModel
import app.ui.base.MutableNonNullLiveData
import app.ui.base.NonNullLiveData
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderFilterType
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderSnippet
import jalvino.AccountRepository
import androidx.paging.PagedList

class ContactFolderViewModel(
    repository: AccountRepository,
    appPrefs: GeneralPreferences,
) : SelectionViewModel<MpContactFolderSnippet>(appPrefs) {

    private val modeData = MutableNonNullLiveData(ListStyle.BASIC)
    val mode: NonNullLiveData<ListStyle>
        get() = modeData

    private val filterTypeData = MutableNonNullLiveData<MpContactFolderFilterType>(MpContactFolderFilterType.ALL)
    val filterType: NonNullLiveData<MpContactFolderFilterType>
        get() = filterTypeData

    /**
     * Starts as ALL with an empty keyword, so snippets has a query to run as soon as it is
     * observed.
     */
    private val filterQuery = MutableLiveData<Pair<MpContactFolderFilterType, String>>(MpContactFolderFilterType.ALL to "")

    val snippets: LiveData<PagedList<MpContactFolderSnippet>> = filterQuery.switchMap {
        repository.provider.loadWritableFolderSnippets(appPrefs.accountId, it.first, it.second)
    }

    private fun postFilterQuery(
        type: MpContactFolderFilterType,
        keyword: String,
    ) {
        val pair = Pair(type, keyword)
        // postValue can be called from any thread; the new pair reaches observers on the main
        // thread.
        filterQuery.postValue(pair)
    }

    fun loadSnippets(type: MpContactFolderFilterType, keyword: String) {
        tracker.executeSingle("[Contacts] Load Folder Snippets") {
            postFilterQuery(type, keyword)
        }
    }

    fun updateFilterType(type: MpContactFolderFilterType) {
        filterTypeData.setValue(type)
        loadSnippets(type, "")
    }

    fun setMode(mode: ListStyle) {
        modeData.setValue(mode)
    }
}

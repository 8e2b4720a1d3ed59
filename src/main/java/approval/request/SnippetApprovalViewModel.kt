/*
 * Turns a selected row into a paged list of approval-request snippets plus its network state. Each
 * selectedRowId emission starts a fetch for the account. Two switchMaps then expose that fetch's
 * data and its state, and refreshCallback reaches the latest fetch's refresh.
 */
package approval.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.mail.SnippetViewModel
import app.mail.model.ApprovalSnippetEntity
import androidx.paging.PagedList
import app.prefs.GeneralPreferences
import com.dallanor.aeolos.model.MpApprovalType
import com.dallanor.aeolos.model.MpEmailSnippetFetch
import com.dallanor.aeolos.model.MpNetworkState
import jalvino.AccountRepository

class SnippetApprovalViewModel(
    appPrefs: GeneralPreferences,
    repository: AccountRepository
) : SnippetViewModel(appPrefs, repository) {

    private val snippetFetchLiveData: LiveData<MpEmailSnippetFetch<PagedList<ApprovalSnippetEntity>>> =
        selectedRowId.map {
            // The emitted row id is not used here. Each emission only triggers a new Request-type
            // fetch for accountId.
            repository.handler.fetchSnippetList(accountId, MpApprovalType.Request)
        }

    val snippets: LiveData<PagedList<ApprovalSnippetEntity>> =
        snippetFetchLiveData.switchMap {
            it.data
        }

    private val networkState: LiveData<MpNetworkState> =
        snippetFetchLiveData.switchMap {
            it.networkState
        }

    val networkStates: LiveData<MpNetworkState>
        get() = networkState

    override val refreshCallback: (() -> Unit)?
        get() = snippetFetchLiveData.value?.refreshCallback
}

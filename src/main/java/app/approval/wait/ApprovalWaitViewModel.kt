/*
 * Supplies the list of approvals waiting for one account as paged LiveData, together with its
 * network state, keyed on SnippetViewModel's selectedRowId.
 */
package app.approval.wait

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.PagedList

import app.mail.SnippetViewModel
import app.mail.model.ApprovalSnippetEntity
import app.prefs.GeneralPreferences

import com.dallanor.aeolos.model.MpApprovalType
import com.dallanor.aeolos.model.MpNetworkState

import jalvino.AccountRepository

class ApprovalWaitViewModel(
    appPrefs: GeneralPreferences,
    repository: AccountRepository
) : SnippetViewModel(appPrefs, repository) {

    /**
     * Null until fetchLiveData holds a result; after that it refreshes the most recent fetch.
     */
    override val refreshCallback: (() -> Unit)?
        get() = fetchLiveData.value?.refreshCallback

    /**
     * Each new selectedRowId value starts a new fetchSnippetList for accountId with type Wait; the
     * row id itself is not passed.
     */
    private val fetchLiveData = selectedRowId.map {
        repository.handler
            .fetchSnippetList(accountId, MpApprovalType.Wait)
    }

    /**
     * switchMap drops the previous fetch's stream whenever a new fetch result arrives.
     */
    val snippets: LiveData<PagedList<ApprovalSnippetEntity>> = fetchLiveData.switchMap {
        it.data
    }

    val networkState: LiveData<MpNetworkState> = fetchLiveData.switchMap {
        it.networkState
    }
}

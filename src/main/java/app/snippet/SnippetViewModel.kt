package app.snippet

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.mail.SnippetViewModel as BaseSnippetViewModel
import app.mail.model.ReadReceiptSnippetEntity
import app.prefs.GeneralPreferences
import com.dallanor.aeolos.model.MpEmailSnippetFetch
import com.dallanor.aeolos.model.MpNetworkState
import com.dallanor.aeolos.model.MpStatus
import jalvino.AccountRepository
import androidx.paging.PagedList

class SnippetViewModel(appPrefs: GeneralPreferences, repository: AccountRepository)
    : BaseSnippetViewModel(appPrefs, repository) {

    /**
     * Each new selectedRowId starts a fresh load, and switchMap moves both observers over to that
     * load's data and state.
     */
    private val primaryFetch = selectedRowId.map { repository.handler.loadSnippet(it) }
    val primarySnippets = primaryFetch.switchMap { it.data }
    val primaryState = primaryFetch.switchMap { it.networkState }

    private val secondaryFetch = searchRequest.map { repository.handler
        .loadReadReceiptSnippets(it.folderId, it.searchParam) }
    private val secondarySnippets = secondaryFetch.switchMap { it.data }
    val secondaryState = secondaryFetch.switchMap { it.networkState }

    val mediatorResult = MediatorLiveData<PagedList<ReadReceiptSnippetEntity>>()

    init {
        // Publish new snippets only once the secondary load has finished (or came back empty / failed)
        mediatorResult.addSource(secondarySnippets) {
            // Data that arrives before the state reads loaded is held back. The state source
            // publishes it later on loaded, empty or error.
            if (secondaryState.value == MpNetworkState.loaded()) {
                mediatorResult.value = it
            }
        }
        mediatorResult.addSource(secondaryState) {
            when {
                // An empty or failed load may never emit data, so the state change itself pushes
                // whatever snippets are current, which may be null.
                it == MpNetworkState.loaded() || it == MpNetworkState.emptyLoaded() || it.status == MpStatus.ERROR ->
                    mediatorResult.value = secondarySnippets.value
            }
        }
    }

    /**
     * Stays null until a row has been selected. Only the primary load is refreshed.
     */
    override val refreshCallback: (() -> Unit)?
        get() = primaryFetch.value?.refreshCallback

}

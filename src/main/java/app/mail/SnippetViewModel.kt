/*
 * The shared base for mail snippet list view models. It reads the account id and email from
 * preferences once, at construction. Load and search requests run through its own AppExecutors,
 * which posts a row id or a folder-and-search LoadRequest to LiveData that subclasses observe,
 * while refresh runs the subclass's refreshCallback. The refresh-enabled and refreshing flags are
 * set directly and exposed read-only.
 */
package app.mail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.prefs.GeneralPreferences
import app.task.AppExecutors
import app.ui.base.BaseViewModel
import com.dallanor.aeolos.model.v2.MpSearchParam
import jalvino.AccountRepository

abstract class SnippetViewModel
constructor(appPrefs: GeneralPreferences, protected val repository: AccountRepository) : BaseViewModel<Any>() {
    class LoadRequest(val folderId: Long, val searchParam: MpSearchParam)

    val accountId: Long = appPrefs.accountId
    val accountEmail: String = appPrefs.accountEmail

    protected val taskRunner = AppExecutors()
    protected val selectedRowId = MutableLiveData<Long>()
    protected val searchRequest = MutableLiveData<LoadRequest>()
    private val refreshEnabled = MutableLiveData(true)
    private val refreshing = MutableLiveData(false)

    // postValue works from any thread, so these requests are delivered however executeSingle
    // schedules the block.
    fun loadSnippet(rowId: Long) { taskRunner.executeSingle("[Mail] Load Mail Snippet") { selectedRowId.postValue(rowId) } }
    fun searchSnippets(rowId: Long, param: MpSearchParam) { taskRunner.executeSingle("[Mail] Load Mail Searched Snippets") { searchRequest.postValue(LoadRequest(rowId, param)) } }
    fun refreshSnippet() { taskRunner.executeSingle("[Mail] Refresh Mail Snippet") { refreshCallback?.invoke() } }
    // These setters use setValue, so unlike the loaders above they must be called on the main
    // thread.
    fun setRefreshEnabled(isEnabled: Boolean) { refreshEnabled.value = isEnabled }
    fun setRefreshing(isRefreshing: Boolean) { refreshing.value = isRefreshing }

    fun getRefreshEnabledLive(): LiveData<Boolean> = refreshEnabled
    fun getRefreshingLive(): LiveData<Boolean> = refreshing

    // When this is null, refreshSnippet still schedules its task, but the task does nothing.
    protected abstract val refreshCallback: (() -> Unit)?
}

/*
 * Turns a board query into a paged post list and its network state, loads single posts on request,
 * and passes comment actions on to observers. loadPosts queues a query whose value feeds
 * queryTrigger. listing maps each query to a repository listing, and pagedPosts and networkState
 * switch onto that listing's LiveData, so both drop the previous listing when a new query arrives.
 * retryAction reads the refresh of whichever listing is current. observePost adds one temporary
 * source per call to the postItems mediator.
 */
package app.calmeno

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.board.comments.BoardCommentsDialog
import app.prefs.GeneralPreferences
import app.support2.TaskExecutor
import app.task.AppExecutors
import app.ui.base.BaseViewModel
import app.ui.base.Event
import com.dallanor.aeolos.model.MpNetworkState
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpListing
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.board.MpPost
import com.dallanor.aeolos.model.v2.board.MpPostFilterData
import jalvino.AccountRepository
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import androidx.paging.PagedList

class BoardPostsViewModel(val repository: AccountRepository, appPrefs: GeneralPreferences) : BaseViewModel<Any>() {

    private val taskRunner = AppExecutors()

    private class PostQuery(
        val rowId: Long,
        val searchParam: MpSearchParam?,
        val filterData: MpPostFilterData
    )

    private val queryTrigger = MutableLiveData<PostQuery>()

    /**
     * Runs loadPostSnippets once per query value while pagedPosts or networkState is observed.
     * Both share this one mapped LiveData, so the repository is not called twice for the same
     * query.
     */
    private val listing: LiveData<MpListing<MpPost>> = queryTrigger.map { query ->
        repository.syncCoordinator.loadPostSnippets(query.rowId, query.searchParam, query.filterData)
    }

    val accountId = appPrefs.accountId
    val accountEmail = appPrefs.accountEmail

    val pagedPosts: LiveData<PagedList<MpPost>> = listing.switchMap(PagedPostsMapper)

    val networkState: LiveData<MpNetworkState> = listing.switchMap(NetworkStateMapper)

    private val postItemsMutable = MediatorLiveData<Event<Pair<MpPost, Int>>>()
    val postItems: LiveData<Event<Pair<MpPost, Int>>> = postItemsMutable

    private val commentActionsMutable = MutableLiveData<BoardCommentsDialog.CommentEvent.Action>()
    val commentActions : LiveData<BoardCommentsDialog.CommentEvent.Action> = commentActionsMutable

    /**
     * Null until the first query has been mapped, or when the current listing has no refresh.
     */
    val retryAction: (() -> Unit)?
        get() = listing.value?.refresh

    /**
     * Blocks the caller while findBoardRowId runs in runWithTimeoutOrThrow with a five-second
     * limit. rowId starts as boardId, so boardId comes back unchanged if the callable does not
     * assign it before the return.
     */
    fun queryRemoteId(boardId: Long) : Long {
        var rowId = boardId

        TaskExecutor.runWithTimeoutOrThrow(Callable {
            rowId = repository.syncCoordinator.findBoardRowId(boardId)
        }, 5, TimeUnit.SECONDS)

        return rowId
    }

    fun observePost(pos: Long, postId: Long, postPos: Int) {
        // Each call adds a source that is removed once it reports ERROR or SUCCESS. postPos is passed
        // back so observers know which row to update. Statuses other than ERROR and SUCCESS are ignored.
        val source = repository.syncCoordinator.loadPost(pos, postId, false)
        postItemsMutable.addSource(source) { result ->
            if (result.status == MpStatus.ERROR || result.status == MpStatus.SUCCESS) postItemsMutable.removeSource(source)
            when {
                result.status == MpStatus.ERROR -> postIntMessage(result.errorCode)
                // SUCCESS must carry non-null data, or the !! throws.
                result.status == MpStatus.SUCCESS -> postItemsMutable.value = Event(Pair(result.data!!, postPos))
            }
        }
    }

    fun loadPosts(rowId: Long, searchParam: MpSearchParam?, filterData: MpPostFilterData) {
        setFlag(true)
        taskRunner.executeSerial("[Board] Load Posts") {
            // postValue is used because this block runs through the executor rather than directly
            // on the caller. If several queries are posted before the main thread handles them,
            // only the last one reaches queryTrigger.
            queryTrigger.postValue(PostQuery(rowId, searchParam, filterData))
        }
    }

    fun refresh() {
        // Only resets the repository's check time. The current listing and queryTrigger are left
        // as they are.
        repository.resetCheckTime()
    }

    fun setCommentAction(commentAction: BoardCommentsDialog.CommentEvent.Action) {
        commentActionsMutable.value = commentAction
    }

    fun updateBoardSetting(boardId: Long, isPrivate: Boolean) {
        repository.syncCoordinator.hideNoticePost(boardId, isPrivate)
    }

    /**
     * Falls back to a fresh MutableLiveData with no value when the listing lacks networkState, so
     * switchMap always gets a source and observers simply see nothing. PagedPostsMapper below does
     * the same for pagedList.
     */
    private object NetworkStateMapper : (MpListing<MpPost>) -> LiveData<MpNetworkState> {
        override fun invoke(result: MpListing<MpPost>): LiveData<MpNetworkState> = result.networkState ?: MutableLiveData()
    }

    private object PagedPostsMapper : (MpListing<MpPost>) -> LiveData<PagedList<MpPost>> {
        override fun invoke(result: MpListing<MpPost>): LiveData<PagedList<MpPost>> = result.pagedList ?: MutableLiveData()
    }
}

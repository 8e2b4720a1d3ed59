/*
 * Backs a board post's comment screen. The comment list is driven by a query that is posted only
 * when the account's reported-data list emits. Each query builds a fresh listing, and the paged
 * comments, total count and network state are switched from it. Write, edit, delete and
 * report-user calls each attach a repository LiveData to a private mediator, which forwards every
 * emission to a read-only LiveData. Edit-dialog events pass through their own MutableLiveData.
 */
package app.board.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.mail.ui.EmailTextUtils
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import app.ui.base.BaseViewModel
import app.util.isSameNonBlank
import com.dallanor.aeolos.model.MpNetworkState
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.MpListing
import com.dallanor.aeolos.model.v2.board.MpBoardCommentSortType
import com.dallanor.aeolos.model.v2.board.MpCapability
import com.dallanor.aeolos.model.v2.board.MpComment
import com.dallanor.aeolos.model.v2.board.MpReportedData
import com.dallanor.aeolos.model.v2.board.MpReportedUser
import jalvino.AccountRepository
import androidx.paging.PagedList

class CommentViewModel(
    private val repository: AccountRepository,
    private val appPrefs: GeneralPreferences,
    private val accountPrefs: AccountPreferences,
) : BaseViewModel<Any>() {
    val accountId: Long = appPrefs.accountId
    val accountEmail: String = appPrefs.accountEmail
    val host: String = EmailTextUtils.getDomainPart(appPrefs.accountEmail)
    val isTestServer = host.isSameNonBlank("t01.testserver.example")

    /**
     * Nothing else posts to this mediator, so every listing-derived LiveData below stays empty
     * until loadReportedData has run and its source has emitted.
     */
    private val queryTrigger = MediatorLiveData<CommentsQueryData>()
    private val query: LiveData<CommentsQueryData> = queryTrigger

    /**
     * loadComments runs once per query value, and the sort order is read at that moment. Calling
     * setSortType therefore affects only the next query, not the current listing.
     */
    private val listing: LiveData<MpListing<MpComment>> = query.map {
        repository.syncCoordinator.loadComments(
            boardRowId = it.boardRowId,
            postId = it.postId,
            reportedData = it.reportedData,
            orderBy = getSortType().query,
        )
    }

    /**
     * switchMap detaches from the previous listing's paged list when a new listing arrives, so
     * observers only receive pages for the latest query.
     */
    val comments: LiveData<PagedList<MpComment>> =
        listing.switchMap { it.pagedList }

    /**
     * This is a direct read without observing, and it is null until the first query has produced a
     * listing.
     */
    val currentPagedList get() = listing.value?.refresh

    val commentCount: LiveData<Long> =
        listing.switchMap { it.totalCount }

    val networkState: LiveData<MpNetworkState> =
        listing.switchMap { it.networkState }

    private val postCommentResult = MediatorLiveData<MpResource<MpComment>>()
    val writeCommentResult: LiveData<MpResource<MpComment>> = postCommentResult

    private val deleteCommentResult = MediatorLiveData<MpResource<Boolean>>()
    val deleteResultLiveData: LiveData<MpResource<Boolean>> = deleteCommentResult

    private val editCommentResult = MediatorLiveData<MpResource<MpComment>>()
    val editResultLiveData: LiveData<MpResource<MpComment>> = editCommentResult

    private val reportUserResult = MediatorLiveData<MpResource<MpReportedUser>>()
    val reportUserResultLiveData: LiveData<MpResource<MpReportedUser>> = reportUserResult

    private val editAction = MutableLiveData<BoardCommentEditDialog.UiEvent.Event>()
    val editActions: LiveData<BoardCommentEditDialog.UiEvent.Event> = editAction

    fun getCapability(boardId: Long): MpCapability {
        return repository.syncCoordinator.peekBoardCapability(boardId)
    }

    fun loadReportedData(boardId: Long, postId: Long) {
        // Every emission of the reported-data source becomes a new query and therefore a new
        // listing. postValue delivers it to observers asynchronously on the main thread.
        queryTrigger.addSource(
            repository.syncCoordinator.loadReportedDataList(appPrefs.accountEmail)
        ) {
            queryTrigger.postValue(CommentsQueryData(boardId, postId, it))
        }
    }

    fun deleteComment(boardRowId: Long, postId: Long, commentId: Long) {
        // Sources added here are never removed, so repeated deletes all feed the same mediator.
        // Observers see whichever emission arrived last.
        deleteCommentResult.addSource(
            repository.syncCoordinator.deleteComment(boardRowId, postId, commentId)
        ) {
            // setValue is used because MediatorLiveData invokes source callbacks on the main
            // thread.
            deleteCommentResult.value = it
        }
    }

    fun editComment(boardRowId: Long, postId: Long, commentId: Long, comment: String) {
        editCommentResult.addSource(
            repository.syncCoordinator.modifyComment(boardRowId, postId, commentId, comment)
        ) {
            editCommentResult.value = it
        }
    }

    fun reportUser(boardRowId: Long, emailAddress: String) {
        reportUserResult.addSource(
            repository.syncCoordinator.reportUser(boardRowId, emailAddress)
        ) {
            reportUserResult.value = it
        }
    }

    fun postComment(boardRowId: Long, postId: Long, comment: String) {
        postCommentResult.addSource(
            repository.syncCoordinator.writeComment(boardRowId, postId, comment)
        ) {
            postCommentResult.value = it
        }
    }

    /**
     * setValue requires the caller to be on the main thread. A second event sent before observers
     * run replaces the first.
     */
    fun submitEditAction(commentEditAction: BoardCommentEditDialog.UiEvent.Event) {
        editAction.value = commentEditAction
    }

    /**
     * The stored preference is re-read on every call, so the value reflects the last setSortType.
     */
    fun getSortType(): MpBoardCommentSortType {
        return MpBoardCommentSortType.fromType(accountPrefs.boardCommentSortType)
    }

    fun setSortType(type: MpBoardCommentSortType) {
        accountPrefs.boardCommentSortType = type.type
    }

    /**
     * Holds the inputs of one comment load, with reportedData taken from the emission that
     * triggered the query.
     */
    private data class CommentsQueryData(
        val boardRowId: Long,
        val postId: Long,
        val reportedData: MpReportedData,
    )
}

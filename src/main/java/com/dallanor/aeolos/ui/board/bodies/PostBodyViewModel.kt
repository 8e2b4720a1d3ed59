/*
 * Drives a board post screen by turning repository calls into LiveData resources that the UI
 * observes, and by pushing the post header and contents to the navigator. A typical path runs
 * fetchPost, which fills postResource, then bindPost, which builds the header and works out the
 * post key. Comments are paged through requestMoreComments, which feeds commentsPageRequest, and
 * getComments switch-maps each request to a repository load. observeCommentsReady then reports
 * when the post and a comments page have both succeeded. Comment queries share two inputs: the
 * reported data loaded by loadReportedData and the sort type stored in account preferences.
 */
package com.dallanor.aeolos.ui.board.bodies

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.board.comments.BoardCommentEditDialog
import app.board.comments.BoardCommentsDialog
import app.board7.PostHeaderData
import app.board7.PostListener
import app.mail.ui.EmailTextUtils
import app.params.BoardParam
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import app.support2.StringProvider
import app.support2.TaskExecutor
import app.task.AppExecutors
import app.ui.base.BaseViewModel
import app.ui.base.Event
import app.ui.base.MutableNonNullLiveData
import util.hasSuffix
import com.dallanor.aeolos.model.AttachmentData
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpStatus
import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos.model.v2.board.MpBoardCommentSortType
import com.dallanor.aeolos.model.v2.board.MpCapability
import com.dallanor.aeolos.model.v2.board.MpComment
import com.dallanor.aeolos.model.v2.board.MpCommentList
import com.dallanor.aeolos.model.v2.board.MpPost
import com.dallanor.aeolos.model.v2.board.MpPostType
import com.dallanor.aeolos.model.v2.board.MpReportedData
import com.dallanor.aeolos.model.v2.board.MpReportedUser
import com.dallanor.aeolos.model.v2.board.MpWriter
import com.dallanor.aeolos2.R
import jalvino.AccountRepository
import java.util.concurrent.TimeUnit

class PostBodyViewModel (
    private val repository: AccountRepository,
    private val resources: StringProvider,
    private val appPrefs: GeneralPreferences,
    private val accountPrefs: AccountPreferences,
) : BaseViewModel<PostListener>() {

    private val memberId = appPrefs.getAccountId()
    private val userEmail = appPrefs.getAccountEmail()

    internal var reportedDataEmpty = true
    /**
     * Starts as all -1 and NORMAL, meaning no post is known yet, and is replaced on each bindPost.
     */
    private var postKey = PostData()
    /**
     * Holds the writer's email from the last bindPost, not the post text; it stays empty when the
     * post has no writer.
     */
    private var currentBody = ""
    /**
     * Set only through setReportedData and read back by getCurrentReportedData; comment queries
     * read reportedData instead, so changing this field does not change which comments load.
     */
    private var currentReportedData: MpReportedData = MpReportedData.NONE

    /**
     * Stays false until bindPost runs, then is false only for posts flagged as reported.
     */
    private var isCanComment = false
    /**
     * Domain part of the account email, which isTestServer checks for its suffix.
     */
    private val emailHash = EmailTextUtils.getDomainPart(userEmail)

    private val logger = AppExecutors()
    private val capabilityResource = MediatorLiveData<MpCapability>()
    private val postResource = MediatorLiveData<MpResource<MpPost>>()
    private val commentResource = MediatorLiveData<MpResource<MpComment>>()
    private val commentReportState = MediatorLiveData<MpResource<Boolean>>()
    private val commentEditResource = MediatorLiveData<MpResource<MpComment>>()
    private val postFollowState = MediatorLiveData<MpResource<Boolean>>()
    private val postMoveResource = MediatorLiveData<MpResource<MpPost>>()
    private val emailLookupResource = MediatorLiveData<MpResource<Long>>()
    private val attachmentData = MediatorLiveData<AttachmentData>()
    private val reportedUserResource = MediatorLiveData<MpResource<MpReportedUser>>()

    private data class CommentsQueryData(val boardRowId : Long, val postId: Long)

    private val commentsQuery = MutableLiveData<CommentsQueryData>()
    /**
     * Each new CommentsQueryData starts a fresh listing load, using the sort type and reported
     * data current at that moment.
     */
    private val commentsListing = commentsQuery.map {
        repository.getSyncCoordinator().loadComments(it.boardRowId, it.postId, reportedData.value ?: MpReportedData.NONE, getCommentSortType().query)
    }
    /**
     * The three views below switch to the newest listing, so observers drop the old listing's
     * list, total and network state together.
     */
    private val comments = commentsListing.switchMap { it.pagedList }
    private val commentsTotal = commentsListing.switchMap { it.totalCount }
    private val commentsNetworkState = commentsListing.switchMap { it.networkState }

    private data class CommentsData(val boardRowId : Long, val postId: Long, val page: Int)
    /**
     * Each value triggers one page load inside getComments; it is posted from a background task in
     * requestMoreComments.
     */
    private val commentsPageRequest = MutableLiveData<CommentsData>()

    /**
     * Only ever set to true, once the post and a comments page have both loaded.
     */
    private val commentsRefreshed = MediatorLiveData<Boolean>()
    /**
     * Becomes true in bindPost when the contents reach 1,048,576 characters: for 2,000,000
     * characters, 2000000/1024/1024 is 1, so it is true, while 1,000,000 gives 0, so it is false.
     */
    val bigFileWarning = MutableNonNullLiveData(false)

    /**
     * Wrapped in Event so that a title and body pair can be handled once, not again after an
     * observer comes back.
     */
    private val titleBodySource = MutableLiveData<Event<Pair<String, String>>>()
    private val titleBody : LiveData<Event<Pair<String, String>>> = titleBodySource

    private val transferStatus = repository.getPrepareResult()

    val isTestServer : Boolean = emailHash.hasSuffix("testserver.example")

    private val commentActionSource = MutableLiveData<BoardCommentsDialog.CommentEvent.Action>()
    private val commentAction : LiveData<BoardCommentsDialog.CommentEvent.Action> = commentActionSource

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Reported User & Comment
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    private val reportedDataSource = MediatorLiveData<MpReportedData>()
    /**
     * Has no value until the source from loadReportedData emits and the posted value arrives;
     * until then comment loads fall back to MpReportedData.NONE.
     */
    private val reportedData : LiveData<MpReportedData> = reportedDataSource

    /**
     * Each call adds a new repository source to the mediator, and earlier sources stay attached.
     * postValue sets the value asynchronously on the main thread, so a comment load started at
     * once may still see the old value.
     */
    fun loadReportedData() {
        val live = repository.getSyncCoordinator().loadReportedDataList(userEmail)
        reportedDataSource.addSource(live) {
            reportedDataSource.postValue(it)
        }
    }

     /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Comment Edit
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    private val commentEditSource = MutableLiveData<BoardCommentEditDialog.UiEvent.Event>()
    private val commentEdit : LiveData<BoardCommentEditDialog.UiEvent.Event> = commentEditSource

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Private Functions
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    private fun showTitle(title: String) = navigator?.onError(title)

    private fun showBody(header: PostHeaderData) {
        navigator?.onPostLoaded(header)
    }

    /**
     * Called from bindPost with the post's id first and its board id second, in that order.
     */
    private fun schedulePostKey(boardId: Long, postId: Long, postType: MpPostType) {
        // Look up the board's row id, giving up after 5 seconds
        var boardRowId = -1L
        TaskExecutor.runWithTimeout({
            boardRowId = repository.getSyncCoordinator().findBoardRowId(boardId)
        }, 5L, TimeUnit.SECONDS)
        // If runWithTimeout returns before the lookup assigns a value, the key keeps -1 as its row
        // id, the same as PostData's default.
        postKey = PostData(boardId, boardRowId, postId, postType)
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Public Functions
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    fun setCommentAction(commentAction : BoardCommentsDialog.CommentEvent.Action) {
        // setValue must run on the main thread, like the other direct setters here.
        this.commentActionSource.value = commentAction
    }

    fun setCommentEdit(commentEditAction : BoardCommentEditDialog.UiEvent.Event) {
        this.commentEditSource.value = commentEditAction
    }

    /**
     * Only stores the choice; running loads keep their old order, and the new type applies to the
     * next listing or page request.
     */
    fun setCommentSortType(type : MpBoardCommentSortType) {
        accountPrefs.setBoardCommentSortType(type.type)
    }

    fun setReportedData(reportedData : MpReportedData) {
        this.currentReportedData = reportedData
    }

    /**
     * Read from preferences on every call, so it always reflects the latest setCommentSortType.
     */
    fun getCommentSortType() : MpBoardCommentSortType {
        val type = accountPrefs.getBoardCommentSortType()
        return MpBoardCommentSortType.fromType(type)
    }

    fun rememberSubscription(boardRowId : Long) {
        accountPrefs.boardIsCurrent = true
        accountPrefs.boardCurrentRowId = boardRowId
    }

    /**
     * Produces one AttachmentData per emission of the stored-path map, pairing the given
     * attachments with their download states.
     */
    fun loadAttachments(boardRowId: Long, postId: Long, attachments: List<MpAttachment>) {
        val params = attachments.map { BoardParam(boardRowId, postId, it.id) }

        // Built once per call, so it is a snapshot: for attachments 7 and 9 where only 9 is
        // downloading, it holds just key 9 and does not follow later downloads.
        val downloadingMap= mutableMapOf<Long, MpFileDownloading>()
        params.forEach {
            val downloading = repository.getDataService().getDownloading(it)
            if (downloading != null) {
                downloadingMap[it.attachmentId] = downloading
            }
        }

        val live = repository.getDataService().getStoredFilePathMap(params)
        attachmentData.addSource(live) {
            // Null path maps are skipped, so observers see data only once the stored paths are
            // known.
            if (it != null) {
                attachmentData.postValue(AttachmentData(attachments, downloadingMap, it.toMutableMap()))
            }
        }
    }

    /**
     * Call this once, because a second call would add postResource to the same mediator again with
     * a new observer, which MediatorLiveData rejects. It captures one getComments instance, so
     * only page requests made through that instance count.
     */
    fun observeCommentsReady() {
        val commentsPage = getComments()
        commentsRefreshed.addSource(postResource) {
            // Whichever of the two sources succeeds second sets the flag. For example, if the post
            // arrives first, nothing happens until the comments page succeeds.
            if (it != null && it.status == MpStatus.SUCCESS) {
                if (commentsPage.value?.status == MpStatus.SUCCESS) commentsRefreshed.value = true
            }
        }
        commentsRefreshed.addSource(commentsPage) {
            if (it != null && postResource.value?.status == MpStatus.SUCCESS) {
                if (it.status == MpStatus.SUCCESS) commentsRefreshed.value = true
            }
        }
    }

    fun bindPost(post: MpPost) {
        // A post without a writer gets a placeholder with empty email and name, so the header and
        // currentBody never hold null.
        val writer = post.writer ?: object : MpWriter {
            override val email = ""
            override val name = ""
            override val profileImageUrl = ""
            override val status: String? = null
        }
        val header = PostHeaderData(title = post.title,
            writer = writer,
            createdDate = post.createdAt,
            type = post.postType,
            displayName = writer.name,
            viewCount = post.viewCount,
            commentsCount = post.commentCount,
            isAnonymous = post.isAnonymous)

        currentBody = writer.email
        isCanComment = !post.isReported

        // The post key has to be set before showBody, so that navigator callbacks reading
        // getPostKey see this post.
        schedulePostKey(post.id, post.boardId, post.postType)

        showBody(header)
        showTitle(post.contents)

        val postLineCount = post.contents
        // Integer division rounds down, so anything under one mebi-character gives 0.
        bigFileWarning.value = postLineCount.length/1024/1024 >= 1
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Getter Functions
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    fun getAttachmentData() : LiveData<AttachmentData> = attachmentData

    fun getCommentAction() : LiveData<BoardCommentsDialog.CommentEvent.Action> = commentAction

    fun getCommentEdit() : LiveData<BoardCommentEditDialog.UiEvent.Event> = commentEdit

    /**
     * Returns a new LiveData on each call, so observers of separate calls do not share results;
     * the sort type and reported data are read when each request arrives.
     */
    fun getComments(): LiveData<MpResource<MpCommentList>> = commentsPageRequest.switchMap {
        repository.getSyncCoordinator().loadCommentsByPage(it.boardRowId, it.postId, it.page, reportedData.value ?: MpReportedData.NONE, getCommentSortType().query)
    }

    fun getEmailLookupResource(): LiveData<MpResource<Long>> = emailLookupResource

    fun getCurrentReportedData() = currentReportedData

    fun getCommentReportState(): LiveData<MpResource<Boolean>> = commentReportState

    fun getPostFollowState(): LiveData<MpResource<Boolean>> = postFollowState

    fun getMemberId() = memberId

    fun getUserEmail() = userEmail

    fun isReportedDataEmpty() = reportedDataEmpty

    fun isCanComment() = isCanComment

    fun getTitleBody(): LiveData<Event<Pair<String, String>>> = titleBody

    fun getCommentsRefreshed() = commentsRefreshed

    fun getTransferStatus() = transferStatus

    fun getCommentEditResource(): LiveData<MpResource<MpComment>> = commentEditResource

    fun getPostMoveResource(): LiveData<MpResource<MpPost>> = postMoveResource

    fun getPostResource(): LiveData<MpResource<MpPost>> = postResource

    fun getPostKey() : PostData = postKey

    fun getReportedData() = reportedData

    fun getEmailHash() = emailHash

    fun getReportedUserResource(): LiveData<MpResource<MpReportedUser>> = reportedUserResource

    fun getCommentResource(): LiveData<MpResource<MpComment>> = commentResource

    fun getCurrentBody(): String = currentBody
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Internal Functions
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    fun updateTitleBody() {
        // Reads the latest post result, falling back to the no-subject string and an empty body
        // when there is no post yet.
        val title = postResource.value?.data?.title ?: resources.getString(R.string.compose_no_subject)
        val body = postResource.value?.data?.contents ?: ""
        titleBodySource.postValue(Event(title to body))
    }

    /**
     * Returns the coordinator's value straight away instead of observing it, so it can be called
     * on demand.
     */
    fun getCapability(boardId: Long): MpCapability {
        return repository.getSyncCoordinator().peekBoardCapability(boardId)
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Network Functions
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    fun requestMoreComments(boardRowId : Long, postId : Long, page : Int) {
        // Runs through the executor, so postValue is used because this may not be the main thread.
        logger.executeSingle("[Board] Request More Comments") {
            commentsPageRequest.postValue(CommentsData(boardRowId, postId, page))
        }
    }

    /**
     * Like the other network calls below, each call adds a fresh source to its mediator without
     * removing earlier ones, so results from every call keep reaching the same resource.
     */
    fun lookupEmail(emailAddress: String) {
        val live = repository.getProvider().searchContact(emailAddress)
        emailLookupResource.addSource(live) {
            emailLookupResource.value = it
        }
    }

    /**
     * Runs the coordinator's deleteComment for this comment and forwards its results into
     * commentReportState.
     */
    fun reportComment(boardRowId: Long, postId: Long, commentId : Long) {
        val live = repository.getSyncCoordinator().deleteComment(boardRowId, postId, commentId)
        commentReportState.addSource(live) {
            commentReportState.value = it
        }
    }

    /**
     * Runs the coordinator's deletePost and forwards its results into postFollowState.
     */
    fun checkPostFollow(boardRowId: Long, postId : Long) {
        val live = repository.getSyncCoordinator().deletePost(boardRowId, postId)
        postFollowState.addSource(live) {
            postFollowState.value = it
        }
    }

    fun editComment(boardRowId: Long, postId: Long, commentId: Long, comment: String) {
        val live = repository.getSyncCoordinator().modifyComment(boardRowId, postId, commentId, comment)
        commentEditResource.addSource(live) {
            commentEditResource.value = it
        }
    }

    fun movePost(boardRowId : Long, postId : Long, dstBoardId : Long) {
        val live = repository.getSyncCoordinator().movePost(boardRowId, postId, dstBoardId)
        postMoveResource.addSource(live) {
            postMoveResource.value = it
        }
    }

    /**
     * Its SUCCESS results are what observeCommentsReady and updateTitleBody depend on.
     */
    fun fetchPost(boardRowId: Long, postId: Long) {
        val live = repository.getSyncCoordinator().loadPost(boardRowId, postId)
        postResource.addSource(live) {
            postResource.value = it
        }
    }

    fun fetchReportedUser(boardRowId : Long, emailAddress : String) {
        val live = repository.getSyncCoordinator().reportUser(boardRowId, emailAddress)
        reportedUserResource.addSource(live) {
            reportedUserResource.value = it
        }
    }

    fun writeComment(boardRowId: Long, postId: Long, comment: String) {
        val live = repository.getSyncCoordinator().writeComment(boardRowId, postId, comment)
        commentResource.addSource(live) {
            commentResource.value = it
        }
    }

    fun refreshComments() {
        // Only resets the repository's check time; it does not touch any comment LiveData here.
        repository.resetCheckTime()
    }

    /**
     * Fields are private and exposed only through getters; data class equality compares all four,
     * so two keys for the same post but with different row ids are not equal.
     */
    data class PostData constructor(
        private val boardId: Long = -1L,
        private val boardRowId: Long = -1L,
        private val postId: Long = -1L,
        private val postType: MpPostType = MpPostType.NORMAL) {

        fun getBoardId() = boardId

        fun getBoardRowId() = boardRowId

        fun getPostId() = postId

        fun getPostType() = postType
    }

    companion object
}

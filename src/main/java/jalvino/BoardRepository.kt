/*
 * Central entry point for board features. Each post, comment, report, favorite and notice-hiding
 * call builds a short-lived helper over the db, apiHelper and organizationUserSearch inherited
 * from BaseRepository. Most calls run the helper's work through executeAsLiveData on
 * es.serialExecutor, so the caller only observes a LiveData of MpResource. Board list fetches go
 * through one BoardFetchSync, which posts its results into boardsLiveData. An observer registered
 * in init turns each emitted list into a capability cache, and peekBoardCapability reads that
 * cache under the same lock. Reported content is read from stored account properties and parsed
 * into MpReportedData.
 */
package jalvino

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.board3.BoardQuery
import app.board3.CommentListing
import app.board3.CommentRepository
import app.board3.PostListRepository
import app.board3.PostRepository
import app.board3.PostWriter
import app.board3.UgcReportQuery
import app.data.executeAsLiveData
import app.log.LogWriter
import app.mail.ui.EmailTextUtils
import app.task.AppExecutors
import app.task.AccountPrefHandler
import app.task.MailApiException
import app.util.isSameDomain
import api.DataApiFactory
import com.dallanor.aeolos.data.v2.board.CapabilityDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.MpListing
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpCapability
import com.dallanor.aeolos.model.v2.board.MpComment
import com.dallanor.aeolos.model.v2.board.MpCommentList
import com.dallanor.aeolos.model.v2.board.MpLocalDraftPost
import com.dallanor.aeolos.model.v2.board.MpPost
import com.dallanor.aeolos.model.v2.board.MpPostFilterData
import com.dallanor.aeolos.model.v2.board.MpReportedComment
import com.dallanor.aeolos.model.v2.board.MpReportedData
import com.dallanor.aeolos.model.v2.board.MpReportedPost
import com.dallanor.aeolos.model.v2.board.MpReportedUser
import contacts.photo.OrganizationUserSearch
import board.BoardFetchSync
import java.util.concurrent.Callable

/**
 * Every constructor argument goes unchanged to BaseRepository. The methods below use the inherited
 * members (db, es, apiHelper, applicationContext, organizationUserSearch), not the constructor
 * parameters.
 */
class BoardRepository(
        applicationContext: Context,
        executors: AppExecutors,
        database: MpDatabase,
        apiHelper: DataApiFactory,
        accountPref: AccountPrefHandler,
        organizationUserSearch: OrganizationUserSearch,
        loadingObserver: MutableLiveData<MpResource<Unit>>
) : BaseRepository(
        applicationContext,
        executors,
        database,
        apiHelper,
        accountPref,
        organizationUserSearch,
        loadingObserver
) {

    companion object {
        private const val LOG_PREFIX = "BoardRepo"
    }

    /**
     * Holds the latest board list result. It is filled through folderFetcher's callback, returned
     * as the same instance by getFetchedBoards, and also handed to each BoardQuery.
     */
    private val boardsLiveData = MutableLiveData<MpResource<List<MpBoard>>>()

    /**
     * postValue may be called from any thread. If several values are posted before the main thread
     * dispatches them, observers see only the last one.
     */
    private val folderFetcher = BoardFetchSync(applicationContext, db, apiHelper, Observer { boardsLiveData.postValue(it) })
    /**
     * peekBoardCapability and updateBoardMap both lock on this map object. It has to stay the same
     * instance, because assigning a new map would change the lock they share.
     */
    private var capabilityByBoardId: MutableMap<Long, MpCapability> = mutableMapOf()

    init {
        // observeForever has no lifecycle owner and is never removed, so the cache follows board
        // lists for the repository's whole life. LiveData requires observeForever to be called on
        // the main thread, so this repository must be constructed there. map passes it.data, which
        // can be null.
        boardsLiveData.map { it.data }.observeForever(FunctionObserver(BoardCapabilityUpdater()))
    }

    /** 캐시된 게시판 권한을 반환. 없으면 기본 권한. */
    fun peekBoardCapability(boardId: Long): MpCapability {
        LogWriter.verbose(LOG_PREFIX, -1, "peekBoardCapability: $boardId")
        // Holding this lock means a reader never sees the map between clear() and refill in
        // updateBoardMap.
        synchronized(capabilityByBoardId) {
            return capabilityByBoardId[boardId] ?: CapabilityDto.none
        }
    }

    fun reportComment(boardRowId: Long, postId: Long, commentId: Long): LiveData<MpResource<MpReportedComment>> {
        LogWriter.info(LOG_PREFIX, -1, "reportPost: boardRowId[$boardRowId], postId[$postId], commentId[$commentId]")
        // Each report call creates a new UgcReportQuery on db and keeps no state here. The result
        // comes only through the returned LiveData.
        return (UgcReportQuery(db).reportPostComment(boardRowId, postId, commentId)).executeAsLiveData(es.serialExecutor)
    }

    fun reportPost(boardRowId: Long, postId: Long): LiveData<MpResource<MpReportedPost>> {
        LogWriter.info(LOG_PREFIX, -1, "reportPost: boardRowId[$boardRowId], postId[$postId]")
        return (UgcReportQuery(db).reportPost(boardRowId, postId)).executeAsLiveData(es.serialExecutor)
    }

    fun reportUser(boardRowId: Long, email: String): LiveData<MpResource<MpReportedUser>> {
        LogWriter.info(LOG_PREFIX, -1, "reportUser: userEmail[$email]")
        return (UgcReportQuery(db).reportUser(boardRowId, email)).executeAsLiveData(es.serialExecutor)
    }

    fun updateFavorite(boardRowId: Long, enabled: Boolean): LiveData<MpResource<MpBoard>> {
        LogWriter.info(LOG_PREFIX, -1, "updateFavorite")
        // BoardQuery receives boardsLiveData, the same instance that getFetchedBoards hands out to
        // observers.
        return (BoardQuery(applicationContext, db, apiHelper, boardsLiveData)
                        .updateFavorite(boardRowId, enabled)).executeAsLiveData(es.serialExecutor)
    }


    fun writeComment(boardRowId: Long, postId: Long, contents: String): LiveData<MpResource<MpComment>> {
        LogWriter.info(LOG_PREFIX, -1, "writeComment: $boardRowId, $postId, size=${contents.length}")
        // A new CommentRepository is built for every comment call. Nothing is shared between calls
        // except the inherited db and apiHelper.
        return (CommentRepository(db, apiHelper, organizationUserSearch)
                        .createComment(boardRowId, postId, contents)).executeAsLiveData(es.serialExecutor)
    }

    fun writePost(boardRowId: Long, draft: MpLocalDraftPost): LiveData<MpResource<MpPost>> {
        LogWriter.info(LOG_PREFIX, -1, "writePost: $boardRowId, ${draft.writeMode}")
        // Unlike comment writes, this is not wrapped in executeAsLiveData. PostWriter receives the
        // es and returns its own LiveData.
        return PostWriter(applicationContext, db, es, apiHelper, organizationUserSearch)
                .writeNewPost(boardRowId, draft)
    }

    fun deleteComment(boardRowId: Long, postId: Long, commentId: Long): LiveData<MpResource<Boolean>> {
        LogWriter.info(LOG_PREFIX, -1, "deleteComment: $boardRowId, $postId, $commentId")
        return (CommentRepository(db, apiHelper, organizationUserSearch)
                        .deleteComment(boardRowId, postId, commentId)).executeAsLiveData(es.serialExecutor)
    }

    fun deletePost(boardRowId: Long, postId: Long): LiveData<MpResource<Boolean>> {
        LogWriter.info(LOG_PREFIX, -1, "deletePost: $boardRowId, $postId")
        // Delete results are reported as MpResource<Boolean> rather than a returned object.
        return (PostRepository(db, apiHelper, organizationUserSearch)
                        .deletePost(boardRowId, postId)).executeAsLiveData(es.serialExecutor)
    }


    fun fetchBoards(accountId: Long, enableRemote: Boolean) {
        LogWriter.verbose(LOG_PREFIX, accountId, "fetchBoards: $enableRemote")
        // Returns nothing. Fetched boards arrive later through boardsLiveData.
        folderFetcher.fetchAsync(accountId, enableRemote)
    }

    fun getFetchedBoards(): LiveData<MpResource<List<MpBoard>>> {
        LogWriter.verbose(LOG_PREFIX, -1, "fetchedBoardsObserver")
        // Every caller gets the same LiveData, so all observers share one stream of board list
        // results.
        return boardsLiveData
    }

    fun getCallableFolderFetcher(accountId: Long, enableRemote: Boolean): Callable<Boolean> {
        LogWriter.verbose(LOG_PREFIX, accountId, "getCallableQuariRo: $enableRemote")
        // Only creates the task and does not run it. The caller chooses where call() runs and
        // receives its Boolean result.
        return folderFetcher.createFetchTask(accountId, enableRemote)
    }

    fun hideNoticePost(boardRowId: Long, isHidden: Boolean): LiveData<MpResource<Boolean>> {
        LogWriter.info(LOG_PREFIX, -1, "hideNoticePost: boardRowId[$boardRowId], isHidden[$isHidden]")
        return (BoardQuery(applicationContext, db, apiHelper, boardsLiveData)
                        .hideNoticePost(boardRowId, isHidden)).executeAsLiveData(es.serialExecutor)
    }

    fun loadBoardIdsWithHideNotice(): LiveData<List<String>> {
        LogWriter.info(LOG_PREFIX, -1, "loadBoardIdWithHideNotice")
        // Observes the property rows for this fixed id and key and keeps only their non-null
        // values. The emitted list can be shorter than the number of rows.
        return db.alarmSettingDao.observeBadges(-6L, "hide_notice_post").map {
            it.mapNotNull { dbAccountProperty -> dbAccountProperty.valueOrNull }
        }
    }

    @Throws(MailApiException::class)
    fun findBoardRowId(boardId: Long): Long {
        // Runs the lookup synchronously on the calling thread.
        return try {
            val boardEntity = db.boardDao.findByBoardId(boardId)
            // A missing board gives -1, not an exception. Callers must check for -1 and also catch
            // MailApiException, which wraps any failure of the lookup.
            boardEntity?.id ?: -1
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(LOG_PREFIX, -1, "unexpected", e)
            throw MailApiException(
                    50000012, "failed to load board", e)
        }
    }

    fun loadComments(
            boardRowId: Long, postId: Long, reportedData: MpReportedData,
            orderBy: String): MpListing<MpComment> {
        LogWriter.verbose(LOG_PREFIX, -1, "loadComments: $boardRowId, $postId")
        // Returns the listing directly. Unlike loadCommentsByPage, this is not wrapped in
        // executeAsLiveData.
        return CommentListing(db, apiHelper, organizationUserSearch)
                .listComments(boardRowId, postId, reportedData, orderBy)
    }

    fun loadCommentsByPage(
            boardRowId: Long,
            postId: Long,
            num: Int,
            reportedData: MpReportedData,
            orderBy: String
    ): LiveData<MpResource<MpCommentList>> {
        LogWriter.verbose(LOG_PREFIX, -1, "loadCommentsByPage: $boardRowId, $postId, $num")
        return (CommentRepository(db, apiHelper, organizationUserSearch)
                        .readCommentList(boardRowId, postId, num, orderBy, reportedData)).executeAsLiveData(es.serialExecutor)
    }

    fun loadPost(boardRowId: Long, postId: Long, bodyRequest: Boolean = true): LiveData<MpResource<MpPost>> {
        LogWriter.verbose(LOG_PREFIX, -1, "loadPost: $boardRowId, $postId")
        // bodyRequest defaults to true and is passed unchanged to readPostContents.
        return (PostRepository(db, apiHelper, organizationUserSearch).readPostContents(boardRowId, postId, bodyRequest)).executeAsLiveData(es.serialExecutor)
    }

    fun loadPostSnippets(boardRowId: Long,
                         searchParam: MpSearchParam?,
                         filterData: MpPostFilterData
    ): MpListing<MpPost> {
        LogWriter.verbose(LOG_PREFIX, -1,
                "loadPostSnippets: $boardRowId, ${searchParam?.option}, ${searchParam?.keyword}")
        // searchParam may be null; the log line then prints null for both option and keyword.
        return PostListRepository(db, apiHelper, organizationUserSearch)
                .listPosts(boardRowId, searchParam, filterData)
    }

    fun loadReportedDataList(accountEmail: String): LiveData<MpReportedData> {
        LogWriter.info(LOG_PREFIX, -1, "loadReportedDataList")
        // Only accounts whose email domain passes isSameDomain get parsed report data. Any other
        // account gets a LiveData that holds MpReportedData.none and never changes.
        return if (EmailTextUtils.getDomainPart(accountEmail).isSameDomain("test.example")) {
            // Each new emission of property rows builds a fresh MutableLiveData, and switchMap
            // moves observers onto it.
            db.alarmSettingDao.observeBadges(-100L, "ugc_report").switchMap { dbAccountPropertyList ->
                val props = dbAccountPropertyList.groupBy { prop -> prop.key }

                // Each non-null value becomes an MpReportedUser. Users whose email is blank are
                // dropped.
                val reportedUsers = props["ugc_board_reported_user"]?.mapNotNull {
                    it.valueOrNull
                }?.map {
                    MpReportedUser(it)
                }?.filter {
                    it.email.isNotBlank()
                } ?: emptyList()


                // Each value is split on ':' into board row id and post id. For example, "12:34"
                // gives MpReportedPost(12, 34), while "12" gives a post id of -1 and the filter
                // drops it.
                val reportedPosts = props["ugc_board_reported_post"]?.mapNotNull {
                    it.valueOrNull
                }?.map {
                    val tokens = it.split(":")
                    MpReportedPost(tokens.getOrNull(0)?.toLong() ?: -1,
                            tokens.getOrNull(1)?.toLong() ?: -1)
                }?.filter {
                    it.boardRowId > 0 && it.postId > 0
                } ?: emptyList()
                // Three colon-separated numbers are passed in constructor order. For example,
                // "5:7" leaves the third value at -1, so the entry fails the positive check and is
                // dropped.
                val reportedComments = props["ugc_board_reported_post_comment"]?.mapNotNull {
                    it.valueOrNull
                }?.map {
                    val tokens = it.split(":")
                    MpReportedComment(tokens.getOrNull(0)?.toLong() ?: -1,
                            tokens.getOrNull(1)?.toLong() ?: -1,
                            tokens.getOrNull(2)?.toLong() ?: -1)
                }?.filter {
                    it.boardRowId > 0 && it.commentId > 0 && it.postId > 0
                } ?: emptyList()

                // A new MutableLiveData created with a value delivers that value right away to the
                // switchMap observer.
                MutableLiveData(MpReportedData(reportedUsers, reportedPosts, reportedComments))
            }
        } else {
            MutableLiveData(MpReportedData.none)
        }
    }

    fun modifyComment(boardRowId: Long, postId: Long, commentId: Long, contents: String): LiveData<MpResource<MpComment>> {
        LogWriter.info(LOG_PREFIX, -1,
                "modifyComment: $boardRowId, $postId, $commentId, size=${contents.length}")
        return (CommentRepository(db, apiHelper, organizationUserSearch)
                        .modifyComment(boardRowId, postId, commentId, contents)).executeAsLiveData(es.serialExecutor)
    }

    fun modifyPost(boardRowId: Long, postId: Long, draft: MpLocalDraftPost): LiveData<MpResource<MpPost>> {
        LogWriter.info(LOG_PREFIX, -1, "modifyPost: $boardRowId, $postId, ${draft.writeMode}")
        // Like writePost, this returns PostWriter's own LiveData without executeAsLiveData.
        return PostWriter(applicationContext, db, es, apiHelper, organizationUserSearch)
                .modifyPost(boardRowId, postId, draft)
    }

    fun movePost(boardRowId: Long, postId: Long, dstBoardId: Long): LiveData<MpResource<MpPost>> {
        LogWriter.info(LOG_PREFIX, -1, "movePost: $boardRowId, $postId, $dstBoardId")
        // Moving also goes through a new PostWriter, which receives es and returns its own
        // LiveData.
        return PostWriter(applicationContext, db, es, apiHelper, organizationUserSearch)
                .movePost(boardRowId, postId, dstBoardId)
    }

    /**
     * Wraps a plain Kotlin function as an Observer so that BoardCapabilityUpdater can be
     * registered with observeForever.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            function.invoke(value)
        }
    }

    /**
     * This is an inner class so it can reach the outer capability map. It implements Function1 so
     * that FunctionObserver can invoke it.
     */
    private inner class BoardCapabilityUpdater : Function1<List<MpBoard>?, Unit> {
        /** 게시판 목록에 실려온 권한으로 캐시를 갱신 */
        fun updateBoardMap(boards: List<MpBoard>?) {
            synchronized(capabilityByBoardId) {
                // A null list leaves the cache unchanged. A non-null list clears the cache first,
                // so boards missing from the new list lose their entry and peekBoardCapability
                // returns CapabilityDto.none for them.
                boards?.let {
                    capabilityByBoardId.clear()
                    it.forEach { board ->
                        capabilityByBoardId[board.postCount] = board.capability
                    }
                }
            }
        }

        override fun invoke(boards: List<MpBoard>?) {
            // Delegates so that the Function1 entry point and the direct call share one locked
            // update path.
            updateBoardMap(boards)
        }
    }
}

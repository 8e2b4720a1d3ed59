/*
 * Builds a paged, refreshable list of a post's comments for a board row. listComments hands a
 * parameter lambda to CommentDataSourceFactory, pages its data sources with LivePagedListBuilder,
 * and exposes the pages, page offsets, load state and a refresh action through one MpListing.
 */
package app.board3

import androidx.lifecycle.switchMap
import api.DataApiFactory
import app.log.LogWriter
import app.task.MailApiException
import zallatix.CommentDataSourceFactory
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.v2.MpListing
import com.dallanor.aeolos.model.v2.board.MpComment
import com.dallanor.aeolos.model.v2.board.MpReportedData
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import contacts.photo.OrganizationUserSearch
import androidx.paging.LivePagedListBuilder

class CommentListing(
    private val database : MpDatabase         ,
    private val apiHelper: DataApiFactory         ,
    private val organizationUserSearch     : OrganizationUserSearch
) {
    data class CommentParam(
        val account: MpAccount,
        val queryBoardId: String,
        val queryPostId: String,
        val orderBy: String
    ) {
        override fun toString() =
            "Param(account=$account, queryBoardId=$queryBoardId, " +
                "queryPostId=$queryPostId, orderBy=$orderBy)"
    }

    fun listComments(
        boardRowId: Long,
        postId: Long,
        reportedData: MpReportedData,
        orderBy: String
    ): MpListing<MpComment> {
        LogWriter.debug("CommentListingFetch", -1L, "run: $boardRowId, $postId")

        // The lambda puts off the board and account lookups until a data source calls it; a
        // missing board then throws 50000003 and a missing account throws 50000004.
        val paramProvider = createBoardProvider(boardRowId, postId, orderBy)

        val dataSourceFactory =
            CommentDataSourceFactory(
                apiHelper = apiHelper,
                organizationUserSearch = organizationUserSearch,
                reportedData = reportedData,
                paramBuilder = paramProvider
            )

        // paged live data with a page size of 20
        val pagedList = LivePagedListBuilder(dataSourceFactory, 20).build()
        // switchMap follows whichever data source the factory made last, so offset and state keep
        // tracking after a refresh replaces the data source.
        val pageOffsetList = dataSourceFactory.dataSourceLiveData.switchMap { it.offsetLiveData }
        val loadStateList = dataSourceFactory.dataSourceLiveData.switchMap { it.stateLiveData }

        // refresh invalidates the current data source, which makes the paged list ask the factory
        // for a new one; if no data source has been made yet, it does nothing.
        val listing =
            MpListing(
                pagedList,
                pageOffsetList,
                loadStateList,
                refresh = {
                    val dataSource = dataSourceFactory.dataSourceLiveData.value
                    dataSource?.invalidate()
                }
            )

        @Suppress("UNCHECKED_CAST")
        return listing as MpListing<MpComment>
    }

    /**
     * queryBoardId comes from describeBoard on the board type and id, and the post id is passed as
     * its decimal string.
     */
    private fun createBoardProvider(boardRowId: Long, postId: Long, orderBy: String) = {
        val board = database.boardDao.findById(boardRowId)
        if (board == null) {
            throw MailApiException(50000003)
        }

        val account = database.accountStoreDao.findById(board.accountId)
        if (account == null) {
            throw MailApiException(50000004)
        }

        val queryBoardId = MpSystemBoard.describeBoard(board.type, board.boardId)
        val param =
            CommentParam(
                account,
                queryBoardId,
                postId.toString(),
                orderBy
            )

        param
    }
}

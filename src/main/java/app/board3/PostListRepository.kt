/*
 * Builds a paged, observable list of one board's posts, optionally narrowed by a search parameter
 * and filter data. listPosts gives a PostDataSourceFactory the deferred board lookup and feeds
 * that factory to LivePagedListBuilder. From whichever data source the factory currently exposes,
 * it derives a count stream and a network-state stream, then bundles both with a refresh action
 * into an MpListing. The board and account rows are read only when the lookup lambda runs, and
 * either missing row raises a MailApiException that carries only a code.
 */
package app.board3

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import app.log.LogWriter
import app.task.MailApiException
import zallatix.PostDataSourceFactory
import zallatix.PostSnippetDataSource
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpNetworkState
import com.dallanor.aeolos.model.v2.MpListing
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.board.MpPost
import com.dallanor.aeolos.model.v2.board.MpPostFilterData
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import api.DataApiFactory
import contacts.photo.OrganizationUserSearch

class PostListRepository(
        private val database: MpDatabase,
        private val apiHelper: DataApiFactory,
        private val organizationUserSearch: OrganizationUserSearch
) {

    // Resolved lazily, when the data source loads
    private fun loadBoard(boardRowId: Long): () -> BoardParam = {
        val contactRow = database.boardDao.findById(boardRowId)
        if (contactRow == null) {
            throw MailApiException(50000003)
        }
        val mailAccount = database.accountStoreDao.findById(contactRow.accountId)
        if (mailAccount == null) {
            throw MailApiException(50000004)
        }
        val queryBoardId = MpSystemBoard.describeBoard(contactRow.type, contactRow.boardId)
        BoardParam(mailAccount, queryBoardId)
    }

    fun listPosts(
            boardRowId: Long, searchParam: MpSearchParam?, filterData: MpPostFilterData)
            : MpListing<MpPost> {
        // With a null searchParam both values are null and serve only the log line; the factory
        // still receives the null searchParam itself.
        val searchOption = searchParam?.option
        val searchTerm = searchParam?.keyword
        LogWriter.debug(TAG, -1L, "run: $boardRowId, $searchOption, $searchTerm")

        val param = loadBoard(boardRowId)

        val factory = PostDataSourceFactory(
                apiHelper, organizationUserSearch, searchParam, param, filterData
        )

        // Pages are requested 20 items at a time.
        val postList = LivePagedListBuilder(factory, 20).build() as LiveData<PagedList<MpPost>>
        // switchMap re-subscribes whenever dataSourceLiveData emits a new data source, so count
        // and state follow the current source rather than the first one; the count is read from
        // the source's offsetLiveData.
        val postCount: LiveData<Long> = factory.dataSourceLiveData.switchMap(CountSelector)
        val networkState = factory.dataSourceLiveData.switchMap(StateSelector)
        // Does nothing while the factory has exposed no data source yet; otherwise invalidating
        // the source makes the paging library ask the factory for a new one.
        val refresh: () -> Unit = {
            val dataSource = factory.dataSourceLiveData.value
            dataSource?.invalidate()
        }
        return MpListing(postList, postCount, networkState, refresh)
    }

    data class BoardParam(
            val account: MpAccount,
            val queryBoardId: String
    )

    /**
     * Named function objects used only as the two switchMap selectors above.
     */
    private object CountSelector : (PostSnippetDataSource) -> LiveData<Long> {
        override fun invoke(dataSource: PostSnippetDataSource): LiveData<Long> = dataSource.offsetLiveData
    }

    private object StateSelector : (PostSnippetDataSource) -> LiveData<MpNetworkState> {
        override fun invoke(dataSource: PostSnippetDataSource): LiveData<MpNetworkState> = dataSource.stateLiveData
    }

    companion object {

        private const val TAG = "PostSnippetFetch"
    }
}

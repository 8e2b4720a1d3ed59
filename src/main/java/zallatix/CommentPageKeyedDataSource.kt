/*
 * Loads one post's comments page by page: fetchPage rebuilds the query parameters from
 * paramBuilder and asks BoardApi.listComments for a range, and mapData then adds organization
 * photo URIs to writers and removes comments from reported users or reported comments. mapData
 * reads param, which only fetchPage assigns, so it must run after a fetch.
 */
package zallatix

import api.ApiCategory
import api.BoardApi
import api.DataApiFactory
import app.board3.CommentListing
import app.log.LogWriter
import app.paging2.BasePageKeyedDataSource
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.board.CommentDto
import com.dallanor.aeolos.data.v2.board.WriterDto
import com.dallanor.aeolos.model.v2.board.MpReportedData
import contacts.photo.OrganizationUserSearch
import retrofit2.Call

class CommentPageKeyedDataSource(private val apiHelper: DataApiFactory,
                                 private val organizationUserSearch: OrganizationUserSearch,
                                 private val reportedData: MpReportedData,
                                 private val paramBuilder: () -> CommentListing.CommentParam
) : BasePageKeyedDataSource<CommentDto>() {
    private lateinit var param: CommentListing.CommentParam
    override fun mapData(data: List<CommentDto>): List<CommentDto> {
        var resultData: List<CommentDto> = data
        // Writers are replaced in place on the fetched objects, so even comments dropped by the
        // filter below have already been updated.
        data.forEach { comment ->
            if (comment.writer.email.isNotEmpty()) {
                organizationUserSearch.findUser(param.account.id, comment.writer.email)?.let {
                    if (it.photoUri.isNotEmpty()) {
                        comment.setWriter(WriterDto.fromWriter(comment.writer, it.photoUri))
                    }
                }
            }
        }
        if (reportedData.users.isNotEmpty() || reportedData.comments.isNotEmpty()) {
            // Keys take the form boardId:postId:commentId, e.g. board 7, post 42 and comment 3
            // give "7:42:3", matched against the queried board and post plus each comment id.
            val filteredComments = reportedData.comments.map { "${it.boardId}:${it.postId}:${it.commentId}" }

            resultData = data.asSequence()
                    .filter { comment -> !reportedData.users.map { it.userKey }.contains(comment.writer.email) }
                    .filter { comment -> !filteredComments.contains(param.queryBoardId + ":" + param.queryPostId + ":" + comment.id) }
                    .toList()
        }
        return resultData
    }

    override fun fetchPage(isRefresh: Boolean, offset: Long, limit: Long): Call<ListResponseDto<CommentDto>> {
        LogWriter.verbose(TAG, -1, "getRemoteCaller() $isRefresh, $offset, $limit")
        // Taken fresh on every page so that a changed account, board or sort order applies from
        // the next request.
        param = paramBuilder.invoke()
        return (apiHelper.getApi(param.account, ApiCategory.BOARD) as BoardApi).listComments(param.queryBoardId, param.queryPostId, offset, limit, param.orderBy)
    }

    companion object {
        private const val TAG = "CommentPageKeyedDataSource"
    }
}

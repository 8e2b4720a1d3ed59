/*
 * Loads a board's post list page by page, optionally narrowed by a search keyword and option.
 * fetchPage rebuilds param and requests only the fields in postFields; mapData then adds
 * organization photo URIs to writers, drops posts from reported users and reported posts, and
 * hides notice posts on boards listed in hiddenNotice. mapData reads param, which fetchPage
 * assigns, so it needs a prior fetch.
 */
package zallatix

import api.ApiCategory
import api.BoardApi
import api.DataApiFactory
import app.board3.PostListRepository
import app.log.LogWriter
import app.paging2.BasePageKeyedDataSource
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.board.PostDto
import com.dallanor.aeolos.data.v2.board.WriterDto
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.board.MpPostFilterData
import com.dallanor.aeolos.model.v2.board.MpPostType
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import contacts.photo.OrganizationUserSearch
import retrofit2.Call

internal class PostSnippetDataSource(private val apiHelper: DataApiFactory,
                                     private val organizationUserSearch: OrganizationUserSearch,
                                     private val searchParam: MpSearchParam?,
                                     private val paramBuilder: () -> PostListRepository.BoardParam,
                                     private val filterData: MpPostFilterData
) : BasePageKeyedDataSource<PostDto>() {
    private lateinit var param: PostListRepository.BoardParam

    override fun mapData(data: List<PostDto>): List<PostDto> {
        // Updates writers in place before any filtering, so filtered posts are changed too; a
        // writer with an empty email or no found photo keeps its data.
        data.forEach { post ->
            if (post.writer.email.isNotEmpty()) {
                organizationUserSearch.findUser(param.account.id, post.writer.email)?.let {
                    if (it.photoUri.isNotEmpty()) {
                        post.setWriter(WriterDto.fromWriter(post.writer, it.photoUri))
                    }
                }
            }
        }
        var resultData: List<PostDto> = data
        if(filterData.reportedData.users.isNotEmpty() || filterData.reportedData.posts.isNotEmpty()) {
            val filteredPosts = filterData.reportedData.posts.map { "${it.boardId}:${it.postId}" }

            // Drops posts by reported users, matched by userKey against the writer's email, as well
            // as reported posts.
            resultData = data.asSequence()
                    .filter { post -> !filterData.reportedData.users.map { it.userKey }.contains(post.writer.email) }
                    .filter { post -> !filteredPosts.contains("${post.id}:${post.boardId}") }
                    .toList()
        }

        if (filterData.hiddenNotice.isNotEmpty()) {
            // toLong() throws NumberFormatException for a non-numeric board id other than the
            // latest board's name; the catch logs it and keeps the list as filtered so far.
            try {
                val boardId: Long = MpSystemBoard.LATEST.let {
                    // The latest-posts board is queried by its type's display name, so that name
                    // is mapped to its numeric id; otherwise the id string is parsed, e.g. "15"
                    // becomes 15.
                    if (param.queryBoardId == it.type.displayName) it.id else param.queryBoardId.toLong()
                }
                resultData = resultData.asSequence()
                        .filter { post -> !filterData.hiddenNotice.contains(boardId) || post.postType != MpPostType.NOTICE }
                        .toList()
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, -1, "data filtering failed from hide notice post.", e)
            }

        }
        return resultData
    }

    override fun fetchPage(isRefresh: Boolean, offset: Long, limit: Long): Call<ListResponseDto<PostDto>> {
        // With no searchParam, keyword and option are both passed to listPosts as null.
        val queryType = searchParam?.option
        val queryKeyword = searchParam?.keyword

        LogWriter.verbose(TAG, -1, "getRemoteCaller() ${queryType}, ${queryKeyword}, $isRefresh, $offset, $limit")
        param = paramBuilder.invoke()
        return (apiHelper.getApi(param.account, ApiCategory.BOARD) as BoardApi).listPosts(param.queryBoardId, queryKeyword, queryType?.queryKey, postFieldsQuery, offset, limit)
    }

    companion object {
        private const val TAG = "PostSnippetDataSource"
        private val postFields = arrayListOf("postId", "boardId", "boardDisplayName", "title", "writer", "createdDateTime",
                "viewCount", "postType", "isNewPost", "attachmentsCount", "commentsCount", "hasInlineImage", "isOwner", "isAnonymous", "derivedBy")
        /**
         * Joined once into a comma-separated list, e.g. "postId,boardId,...", and passed as the
         * fields argument of listPosts.
         */
        private val postFieldsQuery = postFields.joinToString(",")
    }
}

/*
 * Loads one page of comments for a post, adds writer photos, and hides comments whose writer or
 * identity appears in the reported data. buildParams turns the 1-based page number into an offset
 * and a fixed limit. newCall requests that slice with the chosen ordering. parseResponse computes
 * paging from the server's counts, enriches every comment in place, filters them, and returns an
 * MpCommentList keyed by postId.
 */
package app.board4

import api.ApiCategory
import api.BoardApi
import api.DataApiFactory
import app.board3.CommentRepository
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.board.CommentDto
import com.dallanor.aeolos.data.v2.board.WriterDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.board.MpCommentList
import com.dallanor.aeolos.model.v2.board.MpReportedData
import contacts.photo.OrganizationUserSearch
import retrofit2.Call

class CommentListResource(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> CommentRepository.BoardParam,
    private val postId: Long,
    private val pageNumber: Int,
    private val orderBy: String,
    private val reportedData: MpReportedData,
    private val organizationUserSearch: OrganizationUserSearch,
) : RemoteOps<CommentListResource.ReadListParam, MpResource<MpCommentList>, ListResponseDto<CommentDto>> {

    companion object {
        /**
         * This is the page size, used both as the limit and as the step between page offsets.
         */
        const val receiptInterval = 30L
    }

    override fun prepare(param: ReadListParam) {}
    override fun buildParams(): QueryParam<ReadListParam> {
        val defaultParam = defaultParamBuilder()
        // The offset is (pageNumber - 1) * 30, so page 1 starts at 0 and page 3 starts at 60; page
        // numbers therefore begin at 1.
        val fetchParam = ReadListParam(
            defaultParam = defaultParam,
            postId = postId.toString(),
            pageNumber = pageNumber,
            offset = (pageNumber - 1L) * receiptInterval,
            limit = receiptInterval,
            orderBy = orderBy
        )

        return QueryParam(postId, fetchParam)
    }

    override fun newCall(param: ReadListParam): Call<ListResponseDto<CommentDto>> {
        val boardApi = apiHelper.getApi(param.defaultParam.account, ApiCategory.BOARD) as BoardApi
        return boardApi.listComments(
            param.defaultParam.boardId,
            param.postId,
            param.offset,
            param.limit,
            param.orderBy
        )
    }

    override fun parseResponse(
        param: ReadListParam,
        loaded: ListResponseDto<CommentDto>,
        headers: Map<String, List<String>>
    ): MpResource<MpCommentList> {
        // More pages exist while the server's offset plus count is below its total. For example,
        // offset 30 with count 30 and total 75 gives 60 < 75, so true; offset 60 with count 15
        // gives 75 < 75, so false. These figures come from before filtering.
        val hasNext = loaded.offset + loaded.count < loaded.total
        // Attach the organization user's photo to each writer when one is found
        loaded.value.forEach {
            // Photo lookup runs for every comment before filtering, including comments that are
            // dropped later.
            if (it.writer.email.isNotEmpty()) {
                organizationUserSearch.findUser(param.defaultParam.account.id, it.writer.email)?.let { snippet ->
                    if (snippet.photoUri.isNotEmpty()) {
                        it.setWriter(WriterDto.fromWriter(it.writer, snippet.photoUri))
                    }
                }
            }
        }

        // Hide comments from reported users and comments that were reported
        val comments = if (reportedData.users.isEmpty() && reportedData.comments.isEmpty()) {
            // When nothing is reported, the loaded list is used as is and no keys are built.
            loaded.value
        } else {
            // Each reported comment becomes one "board:post:comment" string, so a single
            // membership test checks all three ids together.
            val reportedComment = reportedData.comments.map {
                "${it.boardId}:${it.postId}:${it.commentId}"
            }

            // Both filters run lazily over a sequence and are collected once at the end.
            loaded.value
                .asSequence()
                .filter {
                    // The list of reported emails is rebuilt for each comment, and any comment
                    // whose writer email is in it is dropped.
                    it.writer.email !in reportedData.users.map { reportedAccount ->
                        reportedAccount.email
                    }
                }
                .filter {
                    "${param.defaultParam.boardId}:${param.postId}:${it.id}" !in reportedComment
                }
                .toList()
        }

        // total and moreAvailable reflect the server's unfiltered counts, so value can hold fewer
        // items than the page suggests.
        return MpResource.success(
            postId,
            MpCommentList(
                page = param.pageNumber,
                total = loaded.total,
                moreAvailable = hasNext,
                value = comments
            )
        )
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpCommentList> {
        return MpResource.error(postId, errorCode, message)
    }

    /**
     * offset and limit are Long to match the Long arithmetic in buildParams.
     */
    data class ReadListParam(
        val defaultParam: CommentRepository.BoardParam,
        val postId: String,
        val pageNumber: Int,
        val offset: Long,
        val limit: Long,
        val orderBy: String,
    )
}

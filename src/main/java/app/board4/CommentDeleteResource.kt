/*
 * Deletes one comment from a post and reports the outcome as a boolean resource. buildParams
 * passes both ids to the API as strings, and newCall sends them under the param's board id. The
 * response body is never read: reaching parseResponse yields true, and an error yields false
 * alongside the code and message.
 */
package app.board4

import api.ApiCategory
import api.BoardApi
import api.DataApiFactory
import app.board3.CommentRepository
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call
import okhttp3.ResponseBody

class CommentDeleteResource(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> CommentRepository.BoardParam,
    private val postId: Long,
    private val commentId: Long,
) : RemoteOps<CommentDeleteResource.DeleteParam, MpResource<Boolean>, ResponseBody> {

    override fun prepare(param: DeleteParam) {}

    override fun buildParams(): QueryParam<DeleteParam> {
        val defaultParam = defaultParamBuilder()
        val deleteParam = DeleteParam(
            defaultParam = defaultParam,
            postId = postId.toString(),
            commentId = commentId.toString(),
        )

        // The query is keyed by commentId, but both results are keyed by postId.
        return QueryParam(commentId, deleteParam)
    }

    override fun newCall(param: DeleteParam): Call<ResponseBody> {
        val boardApi = apiHelper.getApi(param.defaultParam.account, ApiCategory.BOARD) as BoardApi
        return boardApi.deleteComment(
            param.defaultParam.boardId,
            param.postId,
            param.commentId
        )
    }

    override fun parseResponse(
        param: DeleteParam,
        loaded: ResponseBody,
        headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        // Any response that reaches parsing counts as a successful delete.
        return MpResource.success(postId, true)
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        // The error carries false as its data, so callers see a non-null value on failure too.
        return MpResource.error(postId, errorCode, message, false)
    }

    /**
     * The ids are stored as strings because the API call takes them in that form.
     */
    data class DeleteParam(
        val defaultParam: CommentRepository.BoardParam,
        val postId: String,
        val commentId: String,
    )
}

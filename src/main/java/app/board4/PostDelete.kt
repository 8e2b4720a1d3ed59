/*
 * Deletes one post through the remote board API and reports a Boolean, using the post id as the
 * key and the id in every result. The response body is never read; reaching parseResponse is
 * enough to report true.
 */
package app.board4

import app.board3.PostRepository
import app.fetch.RemoteOps
import app.data.QueryParam
import com.dallanor.aeolos.model.MpResource
import api.ApiCategory
import api.DataApiFactory
import api.BoardApi
import retrofit2.Call
import okhttp3.ResponseBody

class PostDelete(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> PostRepository.BoardParam,
    private val postId: Long
) : RemoteOps<PostDelete.DeleteParam, MpResource<Boolean>, ResponseBody>{

    data class DeleteParam(
        val defaultParam : PostRepository.BoardParam,
        val postId: String
    )

    override fun buildParams(): QueryParam<DeleteParam> {
        val defaultParam = defaultParamBuilder()
        /**
         * The API takes the post id as a String, so the Long is converted here; e.g. 42 becomes
         * "42".
         */
        val postDeleteParam = DeleteParam(defaultParam, postId.toString())

        return QueryParam(postId, postDeleteParam)
    }

    override fun newCall(param: DeleteParam): Call<ResponseBody> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.BOARD) as BoardApi
        return api.deletePost(param.defaultParam.boardId, param.postId)
    }

    override fun prepare(param: DeleteParam) {

    }

    override fun parseResponse(param: DeleteParam, loaded: ResponseBody, headers: Map<String, List<String>>): MpResource<Boolean> {
        // The constructor's postId is used here rather than the String in param, so the result id
        // stays a Long.
        return MpResource.success(postId, true)
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        // Unlike the other operations here, a fourth argument, false, is passed with the code and
        // message.
        return MpResource.error(postId, errorCode, message, false)
    }
}

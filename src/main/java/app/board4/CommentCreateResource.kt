/*
 * Creates a comment on a post and returns the server's copy of it, with the writer's photo added
 * when the organization user search has one. buildParams takes a fresh BoardParam, the post id as
 * a string and a request body built from contents. newCall posts these under the param's board id.
 * parseResponse enriches the returned CommentDto in place and wraps it in a success resource keyed
 * by postId. onError uses the same key.
 */
package app.board4

import api.ApiCategory
import api.BoardApi
import api.DataApiFactory
import app.board3.CommentRepository
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.board.CommentDto
import com.dallanor.aeolos.data.v2.board.WriterDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.board.MpComment
import contacts.photo.OrganizationUserSearch
import retrofit2.Call

class CommentCreateResource(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> CommentRepository.BoardParam,
    private val postId: Long,
    private val contents: String,
    private val organizationUserSearch: OrganizationUserSearch,
) : RemoteOps<CommentCreateResource.CreateParam, MpResource<MpComment>, CommentDto> {

    override fun prepare(param: CreateParam) {}

    data class CreateParam(
        val defaultParam: CommentRepository.BoardParam,
        val postId: String,
        val request: CommentDto,
    )

    override fun buildParams(): QueryParam<CreateParam> {
        /**
         * The builder is invoked on each call, so account and board come from its current state.
         */
        val defaultParam = defaultParamBuilder()
        val createParam = CreateParam(
            defaultParam = defaultParam,
            postId = postId.toString(),
            request = CommentDto.create(contents),
        )

        /**
         * The query is keyed by postId, matching the key used by both parseResponse and onError.
         */
        return QueryParam(postId, createParam)
    }

    override fun newCall(param: CreateParam): Call<CommentDto> {
        // The cast fails with ClassCastException if the factory returns anything other than a
        // BoardApi.
        val boardApi = apiHelper.getApi(param.defaultParam.account, ApiCategory.BOARD) as BoardApi
        return boardApi.createComment(
            param.defaultParam.boardId,
            param.postId,
            param.request
        )
    }

    override fun parseResponse(
        param: CreateParam,
        loaded: CommentDto,
        headers: Map<String, List<String>>
    ): MpResource<MpComment> {
        // Attach the organization user's photo to the writer when one is found
        if (loaded.writer.email.isNotEmpty()) {
            // The lookup runs only for a non-empty email; a null result leaves the writer
            // unchanged.
            organizationUserSearch.findUser(param.defaultParam.account.id, loaded.writer.email)?.let { snippet ->
                if (snippet.photoUri.isNotEmpty()) {
                    // The writer is replaced with a copy that carries the photo URI, which mutates
                    // the loaded DTO before it is returned.
                    loaded.setWriter(WriterDto.fromWriter(loaded.writer, snippet.photoUri))
                }
            }
        }

        // The enriched DTO itself is returned as the MpComment.
        return MpResource.success(postId, loaded)
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpComment> {
        return MpResource.error(postId, errorCode, message)
    }
}

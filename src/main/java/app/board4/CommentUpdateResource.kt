/*
 * Replaces the contents of an existing comment and returns the updated comment, with the writer's
 * photo added when the organization user search finds one. buildParams builds the request body
 * from both commentId and contents, and newCall sends it with the board, post and comment ids as
 * named arguments. Unlike comment creation, the query key and both results use commentId.
 * parseResponse enriches the returned CommentDto in place before wrapping it.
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

class CommentUpdateResource(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> CommentRepository.BoardParam,
    private val postId: Long,
    private val commentId: Long,
    private val contents: String,
    private val organizationUserSearch: OrganizationUserSearch,
) : RemoteOps<CommentUpdateResource.UpdateParam, MpResource<MpComment>, CommentDto> {

    override fun prepare(param: UpdateParam) {}

    data class UpdateParam(
        val defaultParam: CommentRepository.BoardParam,
        val postId: String,
        val commentId: String,
        val request: CommentDto,
    )

    override fun buildParams(): QueryParam<UpdateParam> {
        /**
         * The builder is called on each buildParams, so account and board id are read fresh for
         * every request.
         */
        val defaultParam = defaultParamBuilder()
        val createParam = UpdateParam(
            defaultParam = defaultParam,
            postId = postId.toString(),
            commentId = commentId.toString(),
            request = CommentDto.createWithId(
                commentId = commentId,
                contents = contents
            ),
        )

        /**
         * The key is commentId, the same key that parseResponse and onError use.
         */
        return QueryParam(commentId, createParam)
    }

    override fun newCall(param: UpdateParam): Call<CommentDto> {
        // The cast throws ClassCastException if the factory does not return a BoardApi.
        val boardApi = apiHelper.getApi(param.defaultParam.account, ApiCategory.BOARD) as BoardApi
        return boardApi.updateComment(
            boardId = param.defaultParam.boardId,
            postId = param.postId,
            commentId = param.commentId,
            request = param.request
        )
    }

    override fun parseResponse(
        param: UpdateParam,
        loaded: CommentDto,
        headers: Map<String, List<String>>
    ): MpResource<MpComment> {
        // Attach the organization user's photo to the writer when one is found
        if (loaded.writer.email.isNotEmpty()) {
            // The lookup runs only for a non-empty email; a null result or an empty photoUri
            // leaves the writer as the server returned it.
            organizationUserSearch.findUser(param.defaultParam.account.id, loaded.writer.email)?.let { snippet ->
                if (snippet.photoUri.isNotEmpty()) {
                    // setWriter swaps in a copy of the writer carrying the photo URI, which
                    // changes the loaded DTO itself.
                    loaded.setWriter(WriterDto.fromWriter(loaded.writer, snippet.photoUri))
                }
            }
        }
        // The enriched DTO is returned directly as the MpComment.
        return MpResource.success(commentId, loaded)
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpComment> {
        return MpResource.error(commentId, errorCode, message)
    }
}

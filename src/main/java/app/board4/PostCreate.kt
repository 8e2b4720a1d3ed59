/*
 * Creates a post on a board through the remote board API, then fills in the writer's photo from
 * the organization contact search before returning the post. buildParams sets resourceId to the
 * board id, and both parseResponse and onError report under that id, so it is -1 if they run
 * before buildParams. prepare does nothing.
 */
package app.board4

import app.board3.PostRepository
import app.fetch.RemoteOps
import app.data.QueryParam
import com.dallanor.aeolos.data.v2.board.PostDto
import com.dallanor.aeolos.data.v2.board.WriterDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.board.MpPost
import api.ApiCategory
import api.DataApiFactory
import api.BoardApi
import contacts.photo.OrganizationUserSearch
import retrofit2.Call

class PostCreate(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> PostRepository.BoardParam,
    private val request: PostDto,
    private val organizationUserSearch: OrganizationUserSearch
) : RemoteOps<PostCreate.CreateParam, MpResource<MpPost>, PostDto> {

    data class CreateParam(
        val defaultParam : PostRepository.BoardParam,
        val request: PostDto
    )

    private var resourceId = -1L

    override fun buildParams(): QueryParam<CreateParam> {
        val defaultParam = defaultParamBuilder()
        // Results are keyed by board id, not post id, since the new post's id only arrives in the
        // response.
        resourceId = defaultParam.boardId.toLong()
        val postCreateParam = CreateParam(defaultParam, request)

        return QueryParam(resourceId, postCreateParam)
    }

    override fun prepare(param: CreateParam) {

    }

    override fun newCall(param: CreateParam): Call<PostDto> {
        // The account decides which API instance is used; the cast throws ClassCastException if
        // the BOARD category does not yield a BoardApi.
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.BOARD) as BoardApi
        return api.createPost(param.defaultParam.boardId, param.request)
    }

    override fun parseResponse(param: CreateParam, loaded: PostDto, headers: Map<String, List<String>>): MpResource<MpPost> {
        // The writer's email is the lookup key passed to findUser. An empty value skips the lookup.
        if(loaded.writer.email.isNotEmpty()) {
            val conatactData = organizationUserSearch.findUser(param.defaultParam.account.id, loaded.writer.email)
            // A null contact, null photoUri or empty photoUri all leave the writer as the server
            // sent it.
            if (conatactData?.photoUri?.isNotEmpty() == true)
                loaded.setWriter(WriterDto.fromWriter(loaded.writer, conatactData.photoUri))
        }

        // The PostDto itself is returned as the MpPost, so a writer replaced above is what the
        // caller sees.
        return MpResource.success(resourceId, loaded)
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpPost> {
        return MpResource.error(resourceId, errorCode, message)
    }
}

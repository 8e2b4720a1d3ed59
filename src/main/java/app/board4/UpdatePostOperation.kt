/*
 * Sends an edited post to the board API and returns the server's copy as an MpResource.
 * buildParams stores the request's boardId in id and bundles it with a fresh board parameter.
 * newCall builds the Retrofit call from those values. Before wrapping the result, parseResponse
 * may swap the returned writer for one that carries the organization user's photo. onError and
 * parseResponse both tag results with id, so buildParams must run first for them to carry anything
 * but -1.
 */
package app.board4

import api.ApiCategory
import api.BoardApi
import api.DataApiFactory
import app.board3.PostRepository
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.board.PostDto
import com.dallanor.aeolos.data.v2.board.WriterDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.board.MpPost
import contacts.photo.OrganizationUserSearch
import retrofit2.Call

class UpdatePostOperation(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> PostRepository.BoardParam,
    private val request: PostDto,
    private val organizationUserSearch: OrganizationUserSearch
) : RemoteOps<UpdatePostOperation.UpdateParam, MpResource<MpPost>, PostDto> {

    data class UpdateParam(
        val defaultParam: PostRepository.BoardParam,
        val request: PostDto
    )

    private var id = -1L

    override fun buildParams(): QueryParam<UpdateParam> {
        id = request.boardId
        val defaultParam = defaultParamBuilder()
        val param = UpdateParam(defaultParam, request)
        return QueryParam(id, param)
    }

    override fun newCall(param: UpdateParam): Call<PostDto> {
        // The cast throws if the factory returns an API of another type for the BOARD category.
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.BOARD) as BoardApi
        return api.updatePost(param.defaultParam.boardId, param.request.boardId.toString(), param.request)
    }

    override fun onError(code: Int, msg: String): MpResource<MpPost> = MpResource.error(id, code, msg)

    override fun prepare(param: UpdateParam) {
        ;
    }

    override fun parseResponse(param: UpdateParam, loaded: PostDto, headers: Map<String, List<String>>): MpResource<MpPost> {
        // The writer is replaced only when the server returned a non-empty writer email and a
        // matching organization user has a non-empty photoUri. Otherwise the server's writer is
        // kept as is.
        if (loaded.writer.email.isNotEmpty()) {
            // The user is looked up by the account id from the board parameter together with the
            // writer email the server returned.
            val orgUser = organizationUserSearch.findUser(param.defaultParam.account.id, loaded.writer.email)
            if (orgUser != null && orgUser.photoUri.isNotEmpty()) {
                // setWriter changes loaded in place, so the PostDto returned below is the same
                // instance, now holding the new writer.
                loaded.setWriter(WriterDto.fromWriter(loaded.writer, orgUser.photoUri))
            }
        }
        return MpResource.success(id, loaded)
    }
}

/*
 * Loads one post from the remote board API, either in full or limited to a fixed set of summary
 * fields, then adds the writer's contact photo when one is found. buildParams converts the post id
 * to a String for the API and keys the QueryParam by the Long id. parseResponse and onError also
 * report under the post id, so unlike PostCreate they do not depend on buildParams having run.
 * prepare does nothing.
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

class PostRead(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> PostRepository.BoardParam,
    private val postId: Long,
    private val bodyRequest : Boolean,
    private val organizationUserSearch: OrganizationUserSearch
) : RemoteOps<PostRead.ReadParam, MpResource<MpPost>, PostDto> {

    data class ReadParam(
        val defaultParam : PostRepository.BoardParam,
        val postId: String,
        val bodyRequest : Boolean
    )

    companion object {
        /**
         * These are the fourteen field names requested when bodyRequest is false.
         */
        private val FIELD_NAMES = arrayListOf(
            "postId",
            "boardId",
            "boardDisplayName",
            "title",
            "writer",
            "createdDateTime",
            "viewCount",
            "postType",
            "isNewPost",
            "attachmentsCount",
            "commentsCount",
            "hasInlineImage",
            "isOwner",
            "isAnonymous"
        )

        /**
         * The names are joined once into a single comma-separated string, e.g.
         * "postId,boardId,boardDisplayName,…", ending in "isAnonymous".
         */
        private val FIELD_LIST = FIELD_NAMES.joinToString(",")
    }

    override fun buildParams(): QueryParam<ReadParam> {
        val defaultParam = defaultParamBuilder()
        val postReadParam = ReadParam(defaultParam, postId.toString(), bodyRequest)

        return QueryParam(postId, postReadParam)
    }

    override fun prepare(param: ReadParam) {
    }

    override fun newCall(param: ReadParam): Call<PostDto> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.BOARD) as BoardApi
        // When bodyRequest is true, getPost receives null in place of a field list, so the read is
        // not limited to the fields above; when it is false, FIELD_LIST is sent.
        val fields = if(param.bodyRequest) null else FIELD_LIST
        return api.getPost(param.defaultParam.boardId, param.postId, fields)
    }

    override fun parseResponse(param: ReadParam, loaded: PostDto, headers: Map<String, List<String>>): MpResource<MpPost> {
        // An empty writer email skips the contact lookup. The writer changes only when a
        // non-empty photoUri is found.
        if(loaded.writer.email.isNotEmpty()) {
            val conatactData = organizationUserSearch.findUser(param.defaultParam.account.id, loaded.writer.email)
            // A null contact, null photoUri or empty photoUri all leave the writer unchanged.
            if (conatactData?.photoUri?.isNotEmpty() == true)
                loaded.setWriter(WriterDto.fromWriter(loaded.writer, conatactData.photoUri))
        }

        // The PostDto, possibly with a replaced writer, is returned directly as the MpPost under
        // the post id.
        return MpResource.success(postId, loaded)
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpPost> {
        return MpResource.error(postId, errorCode, message)
    }
}

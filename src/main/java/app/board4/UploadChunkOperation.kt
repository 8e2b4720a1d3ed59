/*
 * Uploads one chunk of an attachment to an upload session on the board API. buildParams keys the
 * query by the numeric session id and carries that id as a string alongside the chunk. newCall
 * sends the chunk index, the finished flag and the body. Failures surface as null from onError,
 * while a successful response is passed through unchanged.
 */
package app.board4

import api.ApiCategory
import api.BoardApi
import api.DataApiFactory
import app.board3.AttachmentUploadQuery
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.board.ChunkUploadedDto
import retrofit2.Call

class UploadChunkOperation(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> AttachmentUploadQuery.UploadBoardParam,
    private val sessionId: Long,
    private val chunk: AttachmentUploadQuery.ChunkParam
) : RemoteOps<UploadChunkOperation.UploadParam, ChunkUploadedDto?, ChunkUploadedDto> {

    data class UploadParam(
        val defaultParam: AttachmentUploadQuery.UploadBoardParam,
        val sessionId: String,
        val chunk: AttachmentUploadQuery.ChunkParam
    )

    override fun buildParams(): QueryParam<UploadParam> {
        val defaultParam = defaultParamBuilder()
        /**
         * The session id goes to the API as text, while QueryParam keeps the Long form as its key.
         */
        val param = UploadParam(defaultParam, sessionId.toString(), chunk)
        return QueryParam(sessionId, param)
    }

    override fun newCall(param: UploadParam): Call<ChunkUploadedDto> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.BOARD) as BoardApi
        return api.uploadChunk(param.defaultParam.boardId, param.sessionId, param.chunk.chunkIndex, param.chunk.finished, param.chunk.body)
    }

    override fun onError(code: Int, msg: String): ChunkUploadedDto? = null

    override fun prepare(param: UploadParam) {
        ;
    }

    override fun parseResponse(param: UploadParam, loaded: ChunkUploadedDto, headers: Map<String, List<String>>): ChunkUploadedDto {
        return loaded
    }
}

/*
 * Posts a chunk body through UploadApi.uploadAttachmentContent as a RemoteOps step and reports
 * true on any parsed response. Unlike the two uploaders, no baseUrl is given, so the API's default
 * base URL is used. Failures reach the caller through onError, which returns false keyed by the
 * account id recorded in buildParams.
 */
package app.upload

import api.ApiCategory
import api.DataApiFactory
import api.Timeout
import api.UploadApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.ErrorResponseDto
import com.dallanor.aeolos.model.MpResource
import mail.send.FilefreeUploadQuery
import retrofit2.Call

internal class UploadCanceler(
    private val apiHelper: DataApiFactory,
    private val paramBuilder: () -> FilefreeUploadQuery.AccountParam,
    private val chunk: FilefreeUploadQuery.ChunkParam
) : RemoteOps<UploadCanceler.UploadParam, MpResource<Boolean>, ErrorResponseDto> {

    companion object

    data class UploadParam(
        val defaultParam: FilefreeUploadQuery.AccountParam,
        val chunk: FilefreeUploadQuery.ChunkParam
    )

    /**
     * -1 until buildParams runs.
     */
    private var requestId: Long = -1L

    override fun buildParams(): QueryParam<UploadParam> {
        val defParam = paramBuilder()
        val param = UploadParam(defParam, chunk)
        requestId = defParam.account.id
        return QueryParam(requestId, param)
    }

    override fun newCall(param: UploadParam): Call<ErrorResponseDto> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.ATTACHMENTS,
            latency = Timeout.VERY_SLOW) as UploadApi
        return api.uploadAttachmentContent(param.chunk.body)
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        return MpResource.error(requestId, errorCode, message, false)
    }

    override fun prepare(param: UploadParam) {
    }

    /**
     * The response body is not inspected; any parsed reply counts as success.
     */
    override fun parseResponse(
        param: UploadParam,
        loaded: ErrorResponseDto,
        headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        return MpResource.success(requestId, true)
    }
}

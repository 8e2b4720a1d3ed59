/*
 * Uploads one chunk body to the server at resourceUrl as a RemoteOps step and returns the server's
 * newFilename. buildParams calls paramBuilder and stores the account id that keys both success and
 * error results. newCall obtains an UploadApi with the very slow timeout and posts the chunk body
 * with the account email. parseResponse turns an unsuccessful response into an exception.
 */
package app.upload

import api.ApiCategory
import api.DataApiFactory
import api.Timeout
import api.UploadApi
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.data.FileFreeUploadResponseDto
import com.dallanor.aeolos.model.MpResource
import mail.send.FilefreeUploadQuery
import retrofit2.Call

class ChunkUploader(
    private val apiHelper: DataApiFactory,
    private val paramBuilder: () -> FilefreeUploadQuery.AccountParam,
    private val chunk: FilefreeUploadQuery.ChunkParam,
    private val resourceUrl: String
) : RemoteOps<ChunkUploader.UploadParam, MpResource<String>, FileFreeUploadResponseDto> {

    companion object {
        private const val TAG = "FFSrvUploadItm"
    }

    data class UploadParam(
        val defaultParam: FilefreeUploadQuery.AccountParam,
        val chunk: FilefreeUploadQuery.ChunkParam
    )

    /**
     * Stays -1 until buildParams runs, so results built earlier carry -1.
     */
    private var requestId: Long = -1L

    override fun buildParams(): QueryParam<UploadParam> {
        val defParam = paramBuilder()
        val param = UploadParam(defParam, chunk)
        requestId = defParam.account.id
        return QueryParam(requestId, param)
    }

    override fun newCall(param: UploadParam): Call<FileFreeUploadResponseDto> {
        val api = apiHelper.getApi(
            param.defaultParam.account, ApiCategory.ATTACHMENTS, baseUrl = resourceUrl, latency = Timeout.VERY_SLOW
        ) as UploadApi
        return api.uploadFile(param.defaultParam.account.email, param.chunk.body)
    }

    override fun onError(errorCode: Int, message: String): MpResource<String> {
        return MpResource.error(requestId, errorCode, message, "")
    }

    override fun prepare(param: UploadParam) {
    }

    @Throws(MailApiException::class)
    override fun parseResponse(
        param: UploadParam,
        loaded: FileFreeUploadResponseDto,
        headers: Map<String, List<String>>
    ): MpResource<String> {
        // success false is raised as MailApiException with the server's message rather than
        // returned as an error resource.
        if (loaded.success.not()) { // error
            LogWriter.error(TAG, param.defaultParam.account.id, "failed to upload: $loaded")
            throw MailApiException(50000019, loaded.message)
        }
        return MpResource.success(requestId, loaded.newFilename)
    }
}

/*
 * Sends the completion request of a file upload to the server at resourceUrl as a RemoteOps step
 * and returns the server's newFilename. buildParams calls paramBuilder and records the account id
 * used in success and error results. newCall obtains an UploadApi with the very slow timeout and
 * passes the account email plus every field of the given FinishFieldParam. A response with success
 * false is thrown as MailApiException carrying the server message.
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

class FinishUploader(
    private val apiHelper: DataApiFactory,
    private val paramBuilder: () -> FilefreeUploadQuery.AccountParam,
    private val resourceUrl: String,
    private val field: FilefreeUploadQuery.FinishFieldParam
) : RemoteOps<FinishUploader.UploadParam, MpResource<String>, FileFreeUploadResponseDto> {

    companion object {
        private const val TAG = "FFSrvUploadItmFinish"
    }

    data class UploadParam(
        val defaultParam: FilefreeUploadQuery.AccountParam
    )

    /**
     * -1 until buildParams sets it from the account.
     */
    private var requestId: Long = -1L

    override fun buildParams(): QueryParam<UploadParam> {
        val defParam = paramBuilder()
        val param = UploadParam(defParam)
        requestId = defParam.account.id
        return QueryParam(requestId, param)
    }

    override fun newCall(param: UploadParam): Call<FileFreeUploadResponseDto> {
        val api = apiHelper.getApi(
            param.defaultParam.account, ApiCategory.ATTACHMENTS, baseUrl = resourceUrl, latency = Timeout.VERY_SLOW
        ) as UploadApi
        // Arguments are positional, so their order after the email must match the parameter order
        // of UploadApi.completeUpload.
        return api.completeUpload(
            param.defaultParam.account.email,
            field.ukey,
            field.cid,
            field.source,
            field.fileEmailId,
            field.fileKey,
            field.uploadMode,
            field.flag,
            field.uuid,
            field.filename,
            field.totalSize,
            field.totalPartCount
        )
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
        // The failure is logged with the whole response, then raised instead of being returned
        // through onError.
        if (loaded.success.not()) { // error
            LogWriter.error(TAG, param.defaultParam.account.id, "failed to upload: $loaded")
            throw MailApiException(50000019, loaded.message)
        }
        return MpResource.success(requestId, loaded.newFilename)
    }
}

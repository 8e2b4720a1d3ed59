/*
 * Fetches a document approval attachment: prepare only checks that the account exists, and
 * createCall asks the EAS document approval API for the attachment by document and attachment id.
 */
package app.download3

import androidx.lifecycle.MutableLiveData
import api.ApiCategory
import api.DataApiFactory
import api.DocumentApprovalApi
import api.Timeout
import app.data.QueryParam
import app.params.AttachmentDownloadRequest
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import progress.ProgressListener
import retrofit2.Call
import okhttp3.ResponseBody

class EasDownloadSource(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val easParam: AttachmentDownloadRequest
) : DownloadSource {

    @Throws(MailApiException::class)
    override fun prepare(): QueryParam<DownloadItem> {
        val account = database.accountStoreDao.getContact(easParam.accountId) ?: throw MailApiException(
            50000004
        )
        // No fields are set here, so createCall depends on prepare only for the account carried in
        // the DownloadItem.
        return QueryParam(easParam.accountId, DownloadItem(account))
    }

    override fun createCall(param: DownloadItem, progress: MutableLiveData<Int>): Call<ResponseBody> {
        val listener = ProgressListener(progress)
        // The factory result is cast to DocumentApprovalApi, and both ids are sent as strings.
        val documentApprovalApi = apiHelper.getApi(
            param.account,
            ApiCategory.EAS,
            listener,
            latency = Timeout.VERY_SLOW
        ) as DocumentApprovalApi
        return documentApprovalApi.getDocumentAttachmentContent(easParam.documentId.toString(), easParam.attachmentId.toString())
    }
}

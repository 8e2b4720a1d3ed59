/*
 * Sends the draft message itself after its attachments are uploaded: upload builds a deferred
 * account lookup and passes it, the draft and the attachment upload results to UploadDraftTask,
 * wrapped in a LocalExecutor that the caller executes.
 */
package mail.send

import api.DataApiFactory
import app.data.ResultProvider
import app.executor.LocalExecutor
import app.log.LogWriter
import app.task.MailApiException
import app.upload.UploadDraftTask
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpLocalDraftMessage
import com.dallanor.aeolos.model.MpResource

/**
 * 메일 전송을 위해 실제 전송 기능과 초기화를 이루어주고,
 * 전송의 실제 처리는 [UploadDraftTask]에게 위임한다.
 */
internal class ContentUploader(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory
) {

    /**
     * The account is read only when the returned function is invoked, and a missing account then
     * throws MailApiException with code 50000004.
     */
    private fun createAccountProvider(accountId: Long): () -> ContentParam {
        return {
            // account
            val account = database.accountStoreDao.getContact(accountId) ?: throw MailApiException(50000004)
            ContentParam(account)
        }
    }

    internal data class ContentParam(val account: MpAccount)

    /**
     * attachmentUploadResults is the SendResult list from AttachmentUploader, or an empty list
     * when that result carried no data.
     */
    fun upload(accountId: Long, message: MpLocalDraftMessage, attachmentUploadResults: List<SendResult>): ResultProvider<MpResource<Boolean?>> {
        LogWriter.info(TAG, accountId,"upload")
        val params = createAccountProvider(accountId)
        val executor = UploadDraftTask(database, apiHelper, params, message, attachmentUploadResults)
        return LocalExecutor(executor)
    }

    companion object {

        private const val TAG = "MsgContentUploader"
    }

}

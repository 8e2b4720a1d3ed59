/*
 * Prepares the upload of a draft's attachments before a message is sent. upload logs the request
 * and builds a function that loads the account from the database and bundles it with the send
 * context into an UploadParam. It hands that function, together with the new and already attached
 * items, to AttachmentUploadContent wrapped in a LocalExecutor. MessageSendTask executes the
 * returned provider and reads a list of SendResult from it.
 */
package mail.send

import android.content.Context
import api.DataApiFactory
import app.data.ResultProvider
import app.executor.LocalExecutor
import app.log.LogWriter
import app.settings.MailSettingRepository
import app.task.MailApiException
import app.upload.AttachmentUploadContent
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpTransferMode
import com.dallanor.aeolos.model.MpUploadAttachment
import com.dallanor.aeolos.model.v2.attachment.MpAttachment

/**
 * 첨부파일이 포함된 메시지 전송 시 파일 업로드를 이루기 위하여 기본처리 및 초기화를 이루어주고,
 * 실제 처리는 [AttachmentUploadContent]를 통하여 수행한다.
 */
internal class AttachmentUploader(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val mailSetting: MailSettingRepository,
    private val enforceFilefree: Boolean
) {

    /**
     * The account lookup runs each time the returned function is invoked, not here, so a missing
     * account throws MailApiException with code 50000004 inside whatever invokes it.
     */
    private fun createAccountProvider(
        accountId: Long,
        enforceFilefree: Boolean,
        transferMode: MpTransferMode,
        bodySize: Long,
        recipientCount: Long
    ): () -> UploadParam {
        return {
            // account
            val account = database.accountStoreDao.getContact(accountId) ?: throw MailApiException(50000004)
            // param
            UploadParam(account, enforceFilefree, transferMode, bodySize, recipientCount)
        }
    }

    /**
     * Send context handed to AttachmentUploadContent; from MessageSendTask, bodySize is the draft
     * body's character count and recipientCount the counted total.
     */
    data class UploadParam(
        val account: MpAccount,
        val isEnforceFilefree: Boolean,
        val transferMode: MpTransferMode,
        val bodySize: Long,
        val recipientCount: Long
    )

    fun upload(
        accountId: Long,
        transferMode: MpTransferMode,
        bodySize: Long,
        recipientCount: Long,
        newItems: List<MpUploadAttachment>,
        attachedItems: List<MpAttachment>
    ): ResultProvider<MpResource<List<SendResult>>> {
        val params = createAccountProvider(accountId, enforceFilefree, transferMode, bodySize, recipientCount)
        LogWriter.info(
            TAG, -1L,
            "upload: enforceFilefree:$enforceFilefree, body:$bodySize, recipient:$recipientCount, "
                    + "${newItems.size} item(s) for $transferMode"
        )
        /**
         * Both lists arrive non-null because MessageSendTask substitutes empty lists when the
         * draft has none.
         */
        return LocalExecutor(
            AttachmentUploadContent(
                context, database, apiHelper, mailSetting,
                params, newItems, attachedItems
            )
        )
    }

    companion object {

        private const val TAG = "MsgAttUploader"
    }
}

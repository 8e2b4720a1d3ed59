/*
 * Uploads a local draft message: buildParam turns the draft and its attachment upload results into
 * a SendMailDto. The lambda from request then either saves or sends it through MessageSendQuery,
 * depending on transferMode. On success, buildResult tidies server-side draft rows and flags the
 * replied or forwarded original. On failure, buildError records the failure and drops local rows
 * of a draft the server reports as gone. draftId and accountId are set only in buildParam and read
 * by every later step, so buildParam must come first. Cleanup exceptions are logged and never
 * change the returned result.
 */
package app.upload

import app.config.ErrorCode
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.mail2.MessageFetchTask
import app.support2.CrashLogger
import app.support2.TaskExecutor
import app.task.MailApiException
import app.util.hasText
import com.dallanor.aeolos.data.v2.mail.FilefreeAttachmentDto
import com.dallanor.aeolos.data.v2.mail.RecipientDto
import com.dallanor.aeolos.data.v2.mail.ScheduleSendDto
import com.dallanor.aeolos.data.v2.mail.SendMailDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpLocalDraftMessage
import com.dallanor.aeolos.model.MpMessageLoadState
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpTransferMode
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import api.DataApiFactory
import mail.send.ContentUploader
import mail.send.MessageSendQuery
import mail.send.SendResult
import java.util.concurrent.TimeUnit

internal class UploadDraftTask(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val paramBuilder: () -> ContentUploader.ContentParam,
    private val message: MpLocalDraftMessage,
    private val attachmentUploadResults: List<SendResult>
) : ExecutorOps<UploadDraftTask.UploadParam, MpResource<Boolean?>, Long?> {
    /**
     * Shares this task's database for its group and folder lookups.
     */
    private val recipientConverter = RecipientConverter(database)
    /**
     * Both stay -1 until buildParam runs.
     */
    private var draftId = -1L
    private var accountId = -1L

    override fun buildParam(): QueryParam<UploadParam> {
        val defaultParam = paramBuilder()
        val request = buildSendDto(defaultParam.account, message, attachmentUploadResults)
        val param = UploadParam(defaultParam, request)
        // For example, a refMessageId of 77 keys results by 77, while 0 falls back to the account
        // id.
        draftId = if (message.refMessageId > 0) message.refMessageId else defaultParam.account.id
        accountId = defaultParam.account.id
        return QueryParam(draftId, param)
    }

    override fun buildError(code: Int, reason: String): MpResource<Boolean?> {
        LogWriter.error(ACTIVITY_NAME, accountId, "onFailure: $code, $reason")
        // The failure is recorded before the local rows are touched. A cleanup exception is
        // swallowed, so the error result is always returned.
        reportSendFailure(code, reason)
        try {
            handleDeletedOnServer(code)
        } catch (e: Exception) {
            LogWriter.warning(ACTIVITY_NAME, accountId, "ignorable", e)
        }
        return MpResource.error<Boolean?>(draftId, code, reason, false)
    }

    override fun prepare(param: UploadParam) {}

    /**
     * Nothing is sent until the returned lambda is invoked, and each invocation builds its own
     * MessageSendQuery.
     */
    override fun request(param: UploadParam): () -> QueryResult<Long?> {
        return {
            val sender = MessageSendQuery(database, apiHelper)
            // Only SAVE_ONLINE_DRAFT saves; every other mode sends.
            val result = (if (message.transferMode == MpTransferMode.SAVE_ONLINE_DRAFT)
                sender.saveContent(param.defaultParam.account.id, param.request).execute()
            else
                sender.sendContent(param.defaultParam.account.id, param.request).execute())
            if (!result.isSuccess) {
                throw MailApiException(result.code, result.message)
            }
            // Missing data becomes -1, which makes cleanupDraftOnServer skip its server-draft
            // branch, since that branch needs a positive id.
            val messageId = result.value?.data ?: -1L
            QueryResult.success<Long?>(draftId, messageId)
        }
    }

    override fun buildResult(param: UploadParam, loaded: Long?): MpResource<Boolean?> {
        try {
            // A null loaded id is passed as -1.
            cleanupDraftOnServer(param.defaultParam.account, loaded ?: -1L)
        } catch (e: Exception) {
            LogWriter.warning(ACTIVITY_NAME, accountId, "ignorable", e)
        }
        return MpResource.success<Boolean?>(draftId, true)
    }

    /**
     * Runs a MessageFetchTask for the message in the draft mailbox with a 30 second limit. A null
     * outcome is read as 1.
     */
    private fun countDraftMessages(emailAddress: String, messageId: Long): Int {
        val task = MessageFetchTask(
            database, apiHelper,
            emailAddress, MpMailboxType.DRAFT.reservedId, messageId,
            MpMessageLoadState.Loaded
        )
        val count = TaskExecutor.runWithTimeout(task, 30, TimeUnit.SECONDS)
        return if (count != null) count else 1
    }

    private fun cleanupDraftOnServer(account: MpAccount, messageId: Long) {
        // The server-draft checks run only for a positive message id in the two online-draft
        // modes.
        if (messageId > 0 && (message.transferMode == MpTransferMode.SAVE_ONLINE_DRAFT || message.transferMode == MpTransferMode.SEND_ONLINE_DRAFT)) {
            val flag = countDraftMessages(account.email, messageId)
            // 50000006: the message no longer exists on the server
            if (flag == 50000006) {
                val deleted = deleteMessageRows(accountId, messageId)
                LogWriter.info(ACTIVITY_NAME, accountId, "draft message was deleted on server. %d, %d", messageId, deleted)
            }

            // After sending an online draft, its local rows are removed unless its draft-mailbox
            // entry is pinned. A missing draft mailbox or entry leaves them in place.
            if (message.transferMode == MpTransferMode.SEND_ONLINE_DRAFT) {
                val draft = database.syncFolderDao.findMailbox(accountId, MpSystemMailbox.DRAFT.mailboxType.value)
                val draftRef = if (draft != null) database.mailboxMessageDao.findByMessage(draft.id, messageId) else null
                if (draftRef != null && !draftRef.isPinned) {
                    val deleted = deleteMessageRows(accountId, messageId)
                    LogWriter.info(ACTIVITY_NAME, accountId, "pin disabled draft message was deleted. %d, %d", messageId, deleted)
                }
            }
        }

        // For replies and forwards, every row of the original message across the account's
        // mailboxes gets flag "F" for a forward and "R" otherwise. SEND_RESEND is not flagged.
        if (message.refMessageId > 0 && (message.transferMode == MpTransferMode.SEND_REPLY
                    || message.transferMode == MpTransferMode.SEND_REPLY_ALL
                    || message.transferMode == MpTransferMode.SEND_FORWARD)
        ) {
            for (item in database.mailboxMessageDao.findByAccountMessage(account.id, message.refMessageId)) {
                item.messageFlag = when (message.transferMode) {
                    MpTransferMode.SEND_FORWARD -> "F"
                    else -> "R"
                }
                database.mailboxMessageDao.update(item)
            }
        }
    }

    /**
     * Removes the message's rows from every mailbox of the account and returns how many went.
     */
    private fun deleteMessageRows(accountId: Long, messageId: Long): Int =
        database.mailboxMessageDao.findByAccountMessage(accountId, messageId)
            .sumOf { database.mailboxMessageDao.delete(it.mailboxId, messageId) }

    private fun handleDeletedOnServer(code: Int) {
        // Acts only on the same code checked in cleanupDraftOnServer and only when a draft was
        // referenced.
        if (code == 50000006 && message.refMessageId > 0) {
            val deleted = deleteMessageRows(accountId, message.refMessageId)
            LogWriter.debug(ACTIVITY_NAME, accountId, "target draft message was deleted on server. %d, %d", message.refMessageId, deleted)
        }
    }

    private fun reportSendFailure(code: Int, reason: String?) {
        // Connection errors are not sent to the crash log; every other failure is, with the mode,
        // code and reason.
        if (!ErrorCode.isConnectionError(code)) {
            CrashLogger.recordException(Exception("[SendMail] " + message.transferMode + ", " + code + ", " + reason))
        }
    }

    /**
     * Reads only its arguments and recipientConverter, and mutates none of them.
     */
    private fun buildSendDto(
        account: MpAccount,
        message: MpLocalDraftMessage,
        attachmentUploadResults: List<SendResult>
    ): SendMailDto {
        val dto = SendMailDto()
        val mode = message.transferMode
        dto.transferMode = mode.cmd
        // These five modes always send refMessageId, even when it is 0. SAVE_ONLINE_DRAFT sends it
        // only when positive, and other modes leave it unset.
        if (mode == MpTransferMode.SEND_FORWARD
            || mode == MpTransferMode.SEND_REPLY
            || mode == MpTransferMode.SEND_REPLY_ALL
            || mode == MpTransferMode.SEND_RESEND
            || mode == MpTransferMode.SEND_ONLINE_DRAFT
        ) {
            dto.referredMessageId = message.refMessageId
        } else if (mode == MpTransferMode.SAVE_ONLINE_DRAFT && message.refMessageId > 0) {
            dto.referredMessageId = message.refMessageId
        }

        // reservedTime is compared with the current epoch milliseconds. A time already past, or
        // none at all, sends now; only a future time is scheduled.
        dto.scheduleSend =
            if (message.reservedTime > 0) {
                if (System.currentTimeMillis() > message.reservedTime) ScheduleSendDto.now()
                else ScheduleSendDto.ofDateTime(message.reservedTime)
            } else {
                ScheduleSendDto.now()
            }
        

        // The secure key is never sent when only saving a draft, nor when the password is null or
        // empty.
        if (message.transferMode != MpTransferMode.SAVE_ONLINE_DRAFT && !message.securePassword.isNullOrEmpty()) {
            dto.secureKey = message.securePassword
            dto.isSaveSecureKey = message.isSecurePasswordSave
        }

        val sender = message.sender
        // The sender falls back field by field: a missing sender takes the account's display name
        // and email.
        val senderName = sender?.getDisplayText() ?: account.displayName
        val senderAddress = message.sender?.rawAddress ?: account.email
        dto.sender = RecipientDto.ofContact(senderName, senderAddress)

        // A null or empty list becomes an empty list, and recipients that fromRecipient maps to
        // null are dropped.
        dto.toRecipients = if (message.to.isNullOrEmpty()) emptyList()
        else message.to?.mapNotNull { RecipientDto.fromRecipient(it, recipientConverter) }
        dto.ccRecipients = if (message.cc.isNullOrEmpty()) emptyList()
        else message.cc?.mapNotNull { RecipientDto.fromRecipient(it, recipientConverter) }
        dto.bccRecipients = if (message.bcc.isNullOrEmpty()) emptyList()
        else message.bcc?.mapNotNull { RecipientDto.fromRecipient(it, recipientConverter) }

        // A null or blank subject is sent as an empty string.
        dto.subject = if (message.subject.isNullOrBlank()) "" else message.subject

        // File-free results are collected in order. A normal result sets serverFileKey, so with
        // several, the last one wins. Other result kinds are ignored.
        if (attachmentUploadResults.isNotEmpty()) {
            val attachments = ArrayList<FilefreeAttachmentDto>()
            for (result in attachmentUploadResults) {
                if (result is SendResult.FilefreeResult) {
                    attachments.add(
                        FilefreeAttachmentDto(
                            result.filename,
                            result.uploadedFilename,
                            result.size
                        )
                    )
                } else if (result is SendResult.NormalResult) {
                    dto.serverFileKey = result.fileKey
                }
            }
            // filefreeAttachments is left unset unless at least one file-free result exists.
            if (attachments.isNotEmpty()) {
                dto.filefreeAttachments = attachments
            }
        }

        // Only modes that can carry the original's attachments report whether they changed. The
        // referred attachment ids are sent only when they did, with a null list giving no ids.
        if (mode == MpTransferMode.SEND_FORWARD
            || mode == MpTransferMode.SEND_RESEND
            || mode == MpTransferMode.SAVE_ONLINE_DRAFT
            || mode == MpTransferMode.SEND_ONLINE_DRAFT
        ) {
            dto.isAttachmentChanged = message.isRefAttachmentChanged
            if (message.isRefAttachmentChanged) {
                val ids = message.refAttachmentList?.map { it.id } ?: emptyList()
                dto.referredAttachmentIds = ids
            }
        }

        // A null body is sent as an empty string, and the approval user is sent only when it has
        // text.
        dto.body = message.body ?: ""
        dto.isMultiSend = message.isMultiSend
        dto.approvalUserId = if (hasText(message.approvalUserId)) message.approvalUserId else null
        return dto
    }

    internal data class UploadParam(
        val defaultParam: ContentUploader.ContentParam,
        val request: SendMailDto
    )

    companion object {
        private const val ACTIVITY_NAME = "MessageUploadContent"
    }
}

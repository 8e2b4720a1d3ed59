/*
 * Loads a server-built compose template for an existing message and turns it into a local draft
 * inside a resource. buildParams runs the builder, stores the message id in requestId and keys the
 * query by account id. newCall sends the mailbox id, the message id and the template type's cmd.
 * parseResponse and onError both tag their result with the stored id, so buildParams has to run
 * before them.
 */
package app.mail.message

import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import app.config.ErrorCode
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.mail.message.MessageQuery.TemplateParam as ComposeTemplateParam
import app.support2.CrashLogger
import com.dallanor.aeolos.data.v2.mail.ComposeTemplateDto
import com.dallanor.aeolos.data.v2.mail.RecipientDto
import com.dallanor.aeolos.model.MpLocalDraftMessage
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpTransferMode
import retrofit2.Call

internal class ComposeTemplateFetcher(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> ComposeTemplateParam,
) : RemoteOps<ComposeTemplateFetcher.Param, MpResource<MpLocalDraftMessage>, ComposeTemplateDto> {
    data class Param(val defaultParam: ComposeTemplateParam)

    /**
     * Set only by buildParams. Any result produced before buildParams runs carries -1.
     */
    private var requestId: Long = -1L

    override fun buildParams(): QueryParam<Param> {
        // The builder runs on every buildParams call, so each query uses the parameters current at
        // that moment.
        val defaultParam = defaultParamBuilder()
        requestId = defaultParam.messageId

        return QueryParam(defaultParam.account.id, Param(defaultParam))
    }

    override fun newCall(param: Param): Call<ComposeTemplateDto> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.MAIL) as MailApi
        return api.getComposeTemplate(
            param.defaultParam.remoteMailboxId,
            param.defaultParam.messageId,
            param.defaultParam.templateType.cmd
        )
    }

    override fun prepare(param: Param) = Unit

    override fun parseResponse(
        param: Param, loaded: ComposeTemplateDto, headers: Map<String, List<String>>
    ): MpResource<MpLocalDraftMessage> {
        return MpResource.success(requestId, loaded.toDraftMessage())
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpLocalDraftMessage> {
        LogWriter.verbose(
            "MessageReadComposeTemplate", -1L, "onFailure: $errorCode $message"
        )
        // Connection errors are only logged. Every other code is also sent to the crash logger,
        // and the error resource carries a null draft either way.
        if (!ErrorCode.isConnectionError(errorCode)) {
            CrashLogger.recordException(Exception("failed to get compose template: $errorCode, $message"))
        }
        return MpResource.error(requestId, errorCode, message, null)
    }

    /**
     * Copies the template's type, referenced message id, attachments, recipients, subject and
     * body. The referenced attachments start as unchanged, and the sender, reserved time, secure
     * password and new attachments start null, zero or false.
     */
    private fun ComposeTemplateDto.toDraftMessage() = MpLocalDraftMessage().also {
        it.transferMode = MpTransferMode.fromCmd(templateType)
        it.refMessageId = messageId
        it.isRefAttachmentChanged = false
        it.refAttachmentList = attachments
        it.sender = null
        it.to = toRecipients.map { r -> RecipientDto.toRecipient(r) }
        it.cc = ccRecipients.map { r -> RecipientDto.toRecipient(r) }
        it.bcc = bccRecipients.map { r -> RecipientDto.toRecipient(r) }
        it.subject = subject
        it.body = body
        it.reservedTime = 0L
        it.securePassword = null
        it.isSecurePasswordSave = false
        it.newAttachments = null
    }

    companion object
}

/*
 * Retrofit declaration of the v2 mail endpoints: message updates, read receipts, approvals,
 * malicious-mail reports, batch calls, mailbox and message listing, sending, drafts and attachment
 * download. Every method returns an unexecuted Call, so callers choose whether to execute or
 * enqueue it. The MessageUrls companion holds the message path that updateMessage's annotation
 * uses, and its helpers return that same path with numeric IDs filled in.
 */
package api

import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.ResultResponseDto
import com.dallanor.aeolos.data.v2.batch.BatchRequestDto
import com.dallanor.aeolos.data.v2.batch.BatchResponseDto
import com.dallanor.aeolos.data.v2.mail.ComposeTemplateDto
import com.dallanor.aeolos.data.v2.mail.MailboxDto
import com.dallanor.aeolos.data.v2.mail.MessageApprovalValueDto
import com.dallanor.aeolos.data.v2.mail.MessageDto
import com.dallanor.aeolos.data.v2.mail.MessageReadReceiptValueDto
import com.dallanor.aeolos.data.v2.mail.MessageUpdateValueDto
import com.dallanor.aeolos.data.v2.mail.ReportMaliciousMessagesRequestDto
import com.dallanor.aeolos.data.v2.mail.ReportMaliciousResponseDto
import com.dallanor.aeolos.data.v2.mail.SaveDraftResponseDto
import com.dallanor.aeolos.data.v2.mail.SendMailDto
import com.dallanor.aeolos.data.v2.mail.UnifiedSnippetDto
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface MailApi : ApiService {
    // === Message Operations ===

    @PATCH(MessageUrls.PATH)
    fun updateMessage(
        @Path("mailboxId") mailboxId: String,
        @Path("messageId") messageId: String,
        @Query("representation") representation: Boolean = true,
        @Body request: MessageUpdateValueDto
    ): Call<MessageDto>

    /**
     * Addresses the read receipt by the numeric message ID alone, with no mailbox segment.
     */
    @DELETE("api/v2/mail/mailboxes/read-receipt/messages/{messageId}")
    fun deleteReadReceipt(@Path("messageId") messageId: Long): Call<ResponseBody>

    /**
     * The command string becomes a path segment; Retrofit URL-encodes it, so a value containing a
     * slash stays one segment.
     */
    @POST("api/v2/mail/mailboxes/read-receipt/messages/{messageId}/{command}")
    fun updateReadReceipt(
        @Path("messageId") messageId: Long,
        @Path("command") command: String,
        @Body request: MessageReadReceiptValueDto
    ): Call<ResponseBody>

    /**
     * Both approvalType and approval are free path segments, so this one method serves every
     * combination the caller passes.
     */
    @POST("api/v2/mail/mailboxes/{approvalType}/messages/{messageId}/{approval}")
    fun approveMessage(
        @Path("approvalType") approvalType: String,
        @Path("messageId") messageId: Long,
        @Path("approval") approval: String,
        @Body request: MessageApprovalValueDto
    ): Call<ResponseBody>

    /**
     * Sends no body; the two path values alone identify the message.
     */
    @POST("api/v2/mail/mailboxes/{mailboxQueryId}/messages/{messageId}/unregisterFishing")
    fun unregisterPhishing(
        @Path("mailboxQueryId") mailboxQueryId: String,
        @Path("messageId") messageId: Long
    ): Call<ResponseBody>

    @POST("api/v2/mail/reportMaliciousEmail")
    fun reportMalicious(
        @Body request: ReportMaliciousMessagesRequestDto
    ): Call<ResultResponseDto<ReportMaliciousResponseDto>>

    @GET("api/v2/mail/mailboxes/{mailboxId}/messages/{messageId}/{template}")
    fun getComposeTemplate(
        @Path("mailboxId") mailboxId: Long,
        @Path("messageId") messageId: Long,
        @Path("template") template: String
    ): Call<ComposeTemplateDto>

    /**
     * batchRequest and batchUpdateMessages post to the same endpoint and differ only in the
     * generic type of the request body.
     */
    @POST("api/v2/batch")
    fun batchRequest(
        @Body request: BatchRequestDto<Unit>
    ): Call<BatchResponseDto<Unit>>

    @POST("api/v2/batch")
    fun batchUpdateMessages(
        @Body request: BatchRequestDto<MessageUpdateValueDto>
    ): Call<BatchResponseDto<Unit>>

    // === Mailbox Operations ===

    @GET("api/v2/mail/mailboxes")
    fun listMailboxes(
        @Query("fields") fields: String?,
        @Query("offset") offset: Long?,
        @Query("limit") limit: Long?
    ): Call<ListResponseDto<MailboxDto>>

    @POST("api/v2/mail/mailboxes/{mailboxId}/empty")
    fun emptyMailbox(
        @Path("mailboxId") mailboxId: String
    ): Call<ResponseBody>

    // === Snippet Operations ===

    @GET("api/v2/mail/mailboxes/{mailboxId}/messages")
    fun listMessages(
        @Path("mailboxId") mailboxId: String,
        @Query("search") search: String?,
        @Query("searchTarget") searchTarget: String?,
        @Query("fields") fields: String,
        @Query("offset") offset: Long?,
        @Query("limit") limit: Long?
    ): Call<ListResponseDto<UnifiedSnippetDto>>

    /**
     * getMessageSnippet and getMessage share this path and the fields parameter; only the DTO that
     * Gson parses the response into differs.
     */
    @GET("api/v2/mail/mailboxes/{mailboxId}/messages/{messageId}")
    fun getMessageSnippet(
        @Path("mailboxId") mailboxId: String,
        @Path("messageId") messageId: String,
        @Query("fields") fields: String
    ): Call<UnifiedSnippetDto>

    @GET("api/v2/mail/mailboxes/{mailboxId}/messages/{messageId}")
    fun getMessage(
        @Path("mailboxId") mailboxId: String,
        @Path("messageId") messageId: String,
        @Query("fields") fields: String
    ): Call<MessageDto>

    // === Send/Draft Operations ===

    @POST("api/v2/mail/sendMail")
    fun sendMail(
        @Body request: SendMailDto
    ): Call<ResponseBody>

    /**
     * Posts to the same path as sendMail; only the response type differs, parsed here as
     * SaveDraftResponseDto.
     */
    @POST("api/v2/mail/sendMail")
    fun saveDraft(
        @Body request: SendMailDto
    ): Call<SaveDraftResponseDto>

    // === Attachment Operations ===

    @Streaming
    @GET("api/v2/mail/mailboxes/{mailboxId}/messages/{messageId}/attachments/{attachmentId}/content")
    fun downloadAttachment(
        @Path("mailboxId") mailboxId: String,
        @Path("messageId") messageId: Long,
        @Path("attachmentId") attachmentId: Long
    ): Call<ResponseBody>

    /**
     * Builds message URLs by filling the path parameters of the message path.
     */
    companion object MessageUrls {
        // The @PATCH annotation of updateMessage uses this constant, and the helpers below fill it
        // in. For example, mailbox 12 and message 345 give api/v2/mail/mailboxes/12/messages/345,
        // and the value move adds /move. messagePathWithRepresentation defaults to
        // representation=false, while updateMessage sends true unless told otherwise.
        private const val PATH = "api/v2/mail/mailboxes/{mailboxId}/messages/{messageId}"

        // Fills mailbox ID and message ID into the message path
        fun messagePath(mailboxId: Long, messageId: Long): String =
            PATH
                .replace("{mailboxId}", mailboxId.toString())
                .replace("{messageId}", messageId.toString())

        // Message path followed by an additional path segment
        fun messagePathWithValue(mailboxId: Long, messageId: Long, value: String): String =
            messagePath(mailboxId, messageId) + "/$value"

        // Message path with a representation query parameter
        fun messagePathWithRepresentation(mailboxId: Long, messageId: Long, isRepresentation: Boolean = false): String =
            messagePath(mailboxId, messageId) + "?representation=$isRepresentation"
    }
}

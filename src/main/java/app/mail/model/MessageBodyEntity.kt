/*
 * Holds one mail message's body and its metadata as a row keyed by account, message and scope,
 * with a load state that says how much of the body is present. The companion's factories build an
 * empty row before any body arrives, or build a full row from an IMessageBody. They also copy an
 * existing row with fetched fields, either replacing all content or only the load state and two
 * flags. The predicates at the end sort load states into groups for callers.
 */
package app.mail.model

import app.util.DateFormatter
import com.dallanor.aeolos.data.v2.mail.IMessageBody
import com.dallanor.aeolos.data.v2.mail.RecipientDto
import com.dallanor.aeolos.model.MpMessageLoadState
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpSenderLocale
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import org.joda.time.DateTime

/**
 * As a data class with only var fields that all have defaults, a row can be built from its
 * identity fields alone, and copy and equality cover every field.
 */
data class MessageBodyEntity(
        var id: Long = 0,
        var scope: Int = 0,
        var accountId: Long = -1,
        var messageId: Long = -1,
        var receivedDateTime: DateTime = DateFormatter.defaultDateTime(),

        var loadState: MpMessageLoadState = MpMessageLoadState.NotYet,
        var isFishing: Boolean = false,
        var hasUnsafeAttachments: Boolean = false,

        var toRecipients: List<MpRecipient> = emptyList(),
        var ccRecipients: List<MpRecipient> = emptyList(),
        var bccRecipients: List<MpRecipient> = emptyList(),
        var attachments: List<MpAttachment> = emptyList(),
        var senderLocale: MpSenderLocale = MpSenderLocale.none,

        var body: String = ""
) {
    companion object {
        /**
         * Recipients, attachments, sender locale and body stay at their defaults and loadState is
         * NotYet, so hasLoadedBody returns false for such a row until an update stores another
         * state.
         */
        fun createEmpty(accountId: Long, messageId: Long, scope: Int, receivedDateTime: DateTime): MessageBodyEntity {
            return MessageBodyEntity(
                    scope = scope,
                    accountId = accountId,
                    messageId = messageId,
                    receivedDateTime = receivedDateTime
            )
        }

        /**
         * id keeps its default of 0. Each recipient list is mapped element by element through
         * RecipientDto.toRecipient in its original order, attachments are taken as given, and
         * senderLocale is built from the dto locale's localeName and ip.
         */
        fun fromMessage(accountId: Long, messageId: Long, scope: Int, receivedDateTime: DateTime, loadState: MpMessageLoadState, dto: IMessageBody): MessageBodyEntity {
            return MessageBodyEntity(
                    scope = scope,
                    accountId = accountId,
                    messageId = messageId,
                    receivedDateTime = receivedDateTime,
                    loadState = loadState,
                    isFishing = dto.isEncrypted,
                    hasUnsafeAttachments = dto.isSigned,
                    toRecipients = dto.toRecipients.map { RecipientDto.toRecipient(it) },
                    ccRecipients = dto.ccRecipients.map { RecipientDto.toRecipient(it) },
                    bccRecipients = dto.bccRecipients.map { RecipientDto.toRecipient(it) },
                    attachments = dto.attachments,
                    senderLocale = MpSenderLocale(localeName = dto.locale.localeName, ip = dto.locale.ip),
                    body = dto.body
            )
        }

        // Keeps id, scope, accountId and receivedDateTime of the given entity.
        fun updateFromDto(entity: MessageBodyEntity, dto: IMessageBody, messageId: Long, loadState: MpMessageLoadState): MessageBodyEntity {
            // Every content field is replaced, so recipients or attachments from an earlier fetch
            // do not survive. The loadState argument is stored as given and is not derived from
            // the dto.
            return entity.copy(
                    messageId = messageId,
                    loadState = loadState,
                    isFishing = dto.isEncrypted,
                    hasUnsafeAttachments = dto.isSigned,
                    toRecipients = dto.toRecipients.map { RecipientDto.toRecipient(it) },
                    ccRecipients = dto.ccRecipients.map { RecipientDto.toRecipient(it) },
                    bccRecipients = dto.bccRecipients.map { RecipientDto.toRecipient(it) },
                    attachments = dto.attachments,
                    senderLocale = MpSenderLocale(localeName = dto.locale.localeName, ip = dto.locale.ip),
                    body = dto.body
            )
        }

        /**
         * Only messageId, loadState and two flags change. Recipients, attachments, senderLocale
         * and body keep their stored values. On a row from createEmpty they therefore stay at
         * their defaults even if loadState becomes Loaded.
         */
        fun updateFromDtoKeepingState(entity: MessageBodyEntity, dto: IMessageBody, messageId: Long, loadState: MpMessageLoadState): MessageBodyEntity {
            return entity.copy(
                    messageId = messageId,
                    loadState = loadState,
                    isFishing = dto.isEncrypted,
                    hasUnsafeAttachments = dto.isSigned
            )
        }

        /** Same as createEmpty, for the rows written next to a list snippet. */
        fun create(accountId: Long, messageId: Long, scope: Int, receivedDateTime: DateTime): MessageBodyEntity =
                createEmpty(accountId, messageId, scope, receivedDateTime)

        /** Same as createEmpty, for the body row written next to an approval snippet. */
        fun fromSnippet(accountId: Long, messageId: Long, scope: Int, receivedDateTime: DateTime): MessageBodyEntity =
                createEmpty(accountId, messageId, scope, receivedDateTime)

        /** Same as updateFromDto: the stored row takes the fetched body, keeping its identity. */
        fun merge(entity: MessageBodyEntity, dto: IMessageBody, messageId: Long, loadState: MpMessageLoadState): MessageBodyEntity =
                updateFromDto(entity, dto, messageId, loadState)

        /**
         * True when a full body is stored: Loaded, or LoadedRetryRequired (loaded, to be fetched again).
         */
        fun hasLoadedBody(loadState: MpMessageLoadState): Boolean {
            // For example, LoadedRetryRequired gives true here but false in isLoaded, and Partial
            // gives false here.
            return loadState == MpMessageLoadState.Loaded || loadState == MpMessageLoadState.LoadedRetryRequired
        }

        fun isLoaded(loadState: MpMessageLoadState): Boolean {
            // This is stricter than hasLoadedBody: only Loaded counts, and LoadedRetryRequired
            // gives false.
            return loadState == MpMessageLoadState.Loaded
        }

        fun isLoadedOrPartial(loadState: MpMessageLoadState): Boolean {
            // Partial gives true here, unlike hasLoadedBody. LoadedRetryRequired gives false here,
            // unlike in hasLoadedBody.
            return loadState == MpMessageLoadState.Loaded || loadState == MpMessageLoadState.Partial
        }

        fun isRetryRequired(loadState: MpMessageLoadState): Boolean {
            // This is true for exactly the one state that hasLoadedBody accepts but isLoaded
            // rejects.
            return loadState == MpMessageLoadState.LoadedRetryRequired
        }

        fun isPartial(loadState: MpMessageLoadState): Boolean {
            // This is true for exactly the one state that isLoadedOrPartial accepts but isLoaded
            // rejects.
            return loadState == MpMessageLoadState.Partial
        }
    }
}

/*
 * Loads a normal mail message body through the shared content-fetch flow and posts it as an
 * MpResource. fetchMessage creates a MessageFetchCallback, a deferred account lookup and a
 * MessageContentFetch, and runs them on a LocalExecutor. The callback serves the fetch from the
 * local database under flag value 0, and picks the server query name from the mailbox sync rows.
 * Bodies larger than 2 MiB are rebuilt from 1 MiB text slices, and reading stops early if the
 * device reports low memory. When the server fetch fails, a copy already loaded locally is
 * preferred over the error.
 */
package app.mail2

import android.content.Context
import android.database.sqlite.SQLiteBlobTooBigException
import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.data.executeAsLiveData
import converter.LoadStateConverter
import app.executor.LocalExecutor
import app.log.LogWriter
import app.mail.model.MessageBodyEntity
import app.mail.model.MpMessage
import app.support2.SystemResources
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.Tags
import com.dallanor.aeolos.data.v2.mail.IMessageBody
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpMessageLoadState
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMessageType
import mail.content.ContentFetchParam
import mail.content.ContentLoadCallback
import mail.content.ContentLoader
import mail.content.MessageContentFetch

class MessageFetchRepository(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
) {
    /**
     * The account is looked up again each time the lambda runs, and a missing account throws
     * MailApiException 50000004.
     */
    private fun createProvider(accountId: Long, refresh: Boolean): () -> ContentFetchParam {
        return {
            val mpAccount = database.accountStoreDao.getContact(accountId) ?: throw MailApiException(50000004)
            ContentFetchParam(mpAccount, refresh)
        }
    }

    fun fetchMessage(
        accountId: Long,
        mailboxRowId: Long,
        remoteMessageId: Long,
        refresh: Boolean
    ): MutableLiveData<MpResource<MpMessage>> {
        // mailboxRowId is used only by queryName, to choose which mailbox's server id to query.
        val loader = MessageFetchCallback(accountId = accountId, mailboxRowId = mailboxRowId, remoteMessageId = remoteMessageId, repository = this)
        val provider = createProvider(accountId, refresh)
        val fetch = MessageContentFetch(database, apiHelper, provider, loader)
        val future = LocalExecutor(fetch)
        // The returned LiveData is ignored, and results arrive on the callback's resourceLiveData
        // instead.
        future.executeAsLiveData()
        return loader.resourceLiveData
    }

    class MessageFetchCallback(
        private val accountId: Long,
        private val mailboxRowId: Long,
        private val remoteMessageId: Long,
        private val repository: MessageFetchRepository,
    ) : ContentLoader<MpMessage> {

        /**
         * Passed to every messagePartDao call, so all reads and load-state writes target the rows
         * stored under this value.
         */
        private var flags = 0

        private val result = MutableLiveData<MpResource<MpMessage>>()

        override val messageType: MpMessageType
            get() {
                return MpMessageType.NORMAL
            }

        /**
         * Any failure reading memory info counts as not low. Each read logs a warning when memory
         * is low, so the chunk loops below log once per chunk checked.
         */
        private val isLowMemory: Boolean get() {
            var result = false
            try {
                val info = SystemResources.getMemoryInfo(repository.context)
                if (info.lowMemory) {
                    LogWriter.warning(
                        "MessageFetch",
                        accountId,
                        "memory info: ${info.totalMem} ${info.availMem} ${info.lowMemory} ${info.threshold}"
                    )
                }
                result = info.lowMemory
            } catch (e: Exception) {
                // expectedly ignorable
            }
            return result
        }

        override val isAvailable: Boolean
            get() {
                return repository.database.messagePartDao.findBody(
                    accountId,
                    remoteMessageId,
                    flags
                ) != null
            }

        override val resourceLiveData: MutableLiveData<MpResource<MpMessage>>
            get() {
                return result
            }

        /**
         * The local val shadows the field: the field's value selects the row, and the returned
         * flags decide the list. A message that is read or flagged gets the partial body field
         * list, and any other message gets the full list.
         */
        override val requestedParts: String
            get() {
                val flags = repository.database.messagePartDao.getBodyFlags(accountId, remoteMessageId, flags)
                return if (flags.read or flags.flagged) {
                    draftTags
                } else {
                    defaultTags
                }
            }

        /**
         * Sync rows belonging to the mailbox the caller opened win. Otherwise the last row
         * returned is used, and with no rows at all MailApiException 50000006 is thrown.
         */
        override val queryName: String
            get() {
                // prefer the sync state of the requested mailbox.
                val syncStates = repository.database.mailboxMessageDao.findFlags(accountId, remoteMessageId)
                val match = syncStates.firstOrNull { m -> m.folderId == mailboxRowId }
                if (match != null) {
                    return match.serverId.toString()
                }
                // use last sync state if possible.
                val last = syncStates.lastOrNull() ?: throw MailApiException(50000006, "not found on local: $remoteMessageId")
                return last.serverId.toString()
            }

        override fun loadRemote(callback: ContentLoadCallback<MpMessage>) {
            try {
                // check current buffer size.
                val bodySize = repository.database.messagePartDao.countBodies(
                    accountId,
                    remoteMessageId,
                    flags
                )
                // 2 * 1024 * 1024 is 2,097,152. A larger count is routed through the
                // SQLiteBlobTooBigException handler below, so a single read is never attempted for
                // it.
                if (bodySize > (2 * 1024 * 1024)) {
                    throw SQLiteBlobTooBigException("big body contents: $bodySize")
                }

                // Only the first row is used, and an empty result becomes MailApiException
                // 50000006, which reaches the callback with that code.
                val message = repository.database.attachmentDao.getAttachments(accountId, remoteMessageId)
                    .firstOrNull() ?: throw MailApiException(
                        50000006
                    )
                callback.onSuccess(message)
            } catch (e: SQLiteBlobTooBigException) {
                // The fallback starts from an attachment row without its text and fills the body
                // in slices.
                LogWriter.warning("MessageFetch", accountId, "loadSuccess/big body: $remoteMessageId")
                val bodyWithoutText = repository.database.attachmentDao.getAttachment(
                    accountId,
                    remoteMessageId
                )?: throw MailApiException(
                    50000006
                )
                // Supplies the text length that decides how many 1 MiB slices to read.
                val textlen = repository.database.attachmentDao.countAttachments(
                    accountId,
                    remoteMessageId
                )

                // retrieve in 1MB chunks.
                val text = buildString {
                    // The range is inclusive. For example, a length of 2,621,440 divided by
                    // 1,048,576 gives 2, so slices start at offsets 0, 1,048,576 and 2,097,152.
                    for (i in 0..textlen / 1048576) {
                        if (isLowMemory) {
                            LogWriter.warning("MessageFetch", accountId, "low memory ! body load aborted")
                            break
                        }
                        append(
                            repository.database.attachmentDao.getPreviewText(accountId, remoteMessageId, i * 1048576, 1048576)
                        )
                    }
                }
                // If low memory stopped the loop early, the body holds only the slices read so
                // far, and it is still reported as success.
                bodyWithoutText.body = text
                callback.onSuccess(bodyWithoutText)
            } catch (e: MailApiException) {
                // MailApiException codes, including 50000006, reach the callback unchanged. Any
                // other exception becomes 50000012.
                callback.onFailure(e.code, e.message)
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(
                    "MessageFetch",
                    accountId,
                    "unexpected",
                    e
                )
                callback.onFailure(
                    50000012,
                    e.message
                )
            }
        }

        override fun mergeMessage(
            target: MessageBodyEntity,
            dto: IMessageBody,
            remoteMessageId: Long
        ): MessageBodyEntity {
            // Entries marked as fishing or as having unsafe attachments go through the
            // state-keeping update rather than the plain one.
            val updateBody = target.isFishing || target.hasUnsafeAttachments
            // Encrypted or signed bodies are saved as LoadedRetryRequired. Every other body is
            // saved as Loaded.
            val loadState = if (dto.isEncrypted || dto.isSigned) {
                MpMessageLoadState.LoadedRetryRequired
            } else MpMessageLoadState.Loaded
            return if (updateBody) {
                MessageBodyEntity.updateFromDtoKeepingState(target, dto, remoteMessageId, loadState)
            } else {
                MessageBodyEntity.updateFromDto(target, dto, remoteMessageId, loadState)
            }
        }

        override val cachedMessage: MessageBodyEntity
            get() {
                // The same 2 MiB limit as loadRemote applies. Here, however, the slices are read
                // from messagePartDao with this callback's flag value.
                val body = try {
                    // check current buffer size.
                    val bodySize = repository.database.messagePartDao.countBodies(
                        accountId,
                        remoteMessageId,
                        flags
                    )
                    if (bodySize > (2 * 1024 * 1024)) {
                        throw SQLiteBlobTooBigException("big body contents: $bodySize")
                    }

                    repository.database.messagePartDao.getBodyEntity(
                        accountId,
                        remoteMessageId,
                        flags
                    ) ?: throw MailApiException(
                        50000006
                    )
                } catch (e: SQLiteBlobTooBigException) {
                    LogWriter.warning("MessageFetch", accountId, "getBody/big body: $remoteMessageId")
                    // This may be null. The slices are still read, and a null result is turned
                    // into 50000006 at the end of the getter.
                    val bodyWithoutText = repository.database.messagePartDao.findBody(
                        accountId,
                        remoteMessageId,
                        flags
                    )
                    // Here the length comes from countBodies, as in loadRemote, which uses
                    // countBodies too.
                    val textlen = repository.database.messagePartDao.countBodies(
                        accountId,
                        remoteMessageId,
                        flags
                    )
                    val text = buildString {
                        // retrieve in 1MB chunks.
                        for (i in 0..textlen / 1048576) {
                            // Low memory ends the loop, leaving a partial body text.
                            if (isLowMemory) {
                                LogWriter.warning("MessageFetch", accountId, "low memory ! body load aborted")
                                break
                            }
                            append(
                                 repository.database.messagePartDao.getBodyText(accountId, remoteMessageId, i * 1048576, 1048576, flags)
                            )
                        }
                    }
                    // The safe call keeps a missing row from throwing here. The null check that
                    // follows handles it.
                    bodyWithoutText?.body = text
                    bodyWithoutText
                } catch (e: MailApiException) {
                    // Rethrown as is, so a missing row keeps its 50000006 code and is not wrapped
                    // as 50000012 below.
                    throw e
                } catch (e: Exception) {
                    LogWriter.errorWithThrowable(
                        "MessageFetch",
                        accountId,
                        "unexpected",
                        e
                    )
                    // The original exception is kept as the cause for anything unexpected,
                    // including DAO failures inside the chunk loop.
                    throw MailApiException(
                        50000012,
                        "unexpected",
                        e
                    )
                }
                // This is reached with null only when the large-body fallback found no row.
                return body ?: throw MailApiException(
                    50000006
                )
            }

        override val messageId: Long
            get() {
                return remoteMessageId
            }

        override val loadState: MpMessageLoadState
            get() {
                val value = repository.database.messagePartDao.getLoadState(
                    accountId,
                    remoteMessageId,
                    flags
                )
                return LoadStateConverter.toLoadState(value)
            }

        override fun setLoadState(loadState: MpMessageLoadState) {
            repository.database.messagePartDao.updateLoadState(
                accountId,
                remoteMessageId,
                loadState.value,
                flags
            )
        }

        override fun loadFromServer(
            code: Int,
            message: String?,
            callback: ContentLoadCallback<MpMessage>,
        ) {
            try {
                // The server failure is replaced by the local copy only when the first stored row
                // is already in a loaded state.
                val localMessage = repository.database.attachmentDao.getAttachments(accountId, remoteMessageId)
                    .firstOrNull()
                // A row that exists but is not loaded falls through to the original failure, just
                // as a missing row does.
                if (localMessage != null && MessageBodyEntity.isLoaded(localMessage.loadState)) {
                    callback.onSuccess(localMessage)
                    return
                }
            } catch (e: Exception) {
                // ignorable
                LogWriter.errorWithThrowable("MessageFetch", accountId, "ignorable", e)
            }
            // Also reached when the local read threw, since that exception is only logged.
            callback.onFailure(code, message)
        }
    }

    companion object {
        /**
         * Both lists are computed once for the class. requestedParts chooses the partial list for
         * read or flagged messages and the full list for all others.
         */
        private val defaultTags = Tags.messageBodyFields.joinToString(",")
        private val draftTags = Tags.messageBodyPartialFields.joinToString(",")
    }
}

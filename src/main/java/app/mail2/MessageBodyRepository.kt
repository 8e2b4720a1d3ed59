/*
 * Loads one read-receipt message as observable data. `loadReadReceiptMessage` builds a
 * `ReadReceiptSource`, which is the `ContentLoader` holding the `MutableLiveData` result. It also
 * builds a lazy provider that resolves the account. Both go into a `MessageContentFetch` run
 * through `LocalExecutor`, and the source's LiveData is returned at once. Every database read and
 * write inside `ReadReceiptSource` goes through the repository's `database`, keyed by the account
 * id, the remote message id and `retryCount`.
 */
package app.mail2

import androidx.lifecycle.MutableLiveData
import app.config.HttpStatus
import app.data.executeAsLiveData
import app.executor.LocalExecutor
import app.mail.model.MessageBodyEntity
import app.mail.model.ReadReceiptMessage
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.Tags
import com.dallanor.aeolos.data.v2.mail.IMessageBody
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpMessageLoadState
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpMessageType
import api.DataApiFactory
import converter.LoadStateConverter
import mail.content.ContentFetchParam
import mail.content.ContentLoadCallback
import mail.content.ContentLoader
import mail.content.MessageContentFetch

class MessageBodyRepository(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory
) {


    /**
     * The value of `executeAsLiveData` is discarded, so callers observe only the source's
     * `resourceLiveData`. `refresh` reaches the task solely as the boolean inside
     * `ContentFetchParam`.
     */
    fun loadReadReceiptMessage(
        accountId: Long,
        remoteMessageId: Long,
        refresh: Boolean
    ): MutableLiveData<MpResource<ReadReceiptMessage>> {

        // The constructor takes the message id first and the account id last; `accountId` becomes
        // the source's `serverId`.
        val dataSource = ReadReceiptSource(remoteMessageId, this, accountId)

        // Nothing is read from the database here; the account lookup happens only when the
        // returned lambda is invoked.
        val backoffProvider = fetchBody(accountId, refresh)

        val readReceiptTask = MessageContentFetch(database, apiHelper, backoffProvider, dataSource)

        LocalExecutor(readReceiptTask).executeAsLiveData()

        return dataSource.resourceLiveData
    }

    /**
     * The returned lambda runs the account DAO read on whatever thread invokes it. It treats
     * `serverId` as the account id and throws `MailApiException(50000004)` when no account row
     * matches, so the failure surfaces at invocation time, not when `fetchBody` is called.
     */
    private fun fetchBody(
        serverId: Long,
        backoff: Boolean
    ): () -> ContentFetchParam {
        return {

            val mailAccount = database.accountStoreDao.getContact(serverId)
                ?: throw MailApiException(50000004)

            ContentFetchParam(
                mailAccount, backoff
            )
        }
    }


    /**
     * `ContentLoader` for a single read-receipt message, where `messageId` is the constructor's
     * `remoteMessageId`. The three `messagePartDao` members (`cachedMessage`, `loadState` and
     * `isAvailable`) and `setLoadState` address the same row through `(serverId, messageId,
     * retryCount)`.
     */
    class ReadReceiptSource(
        private val remoteMessageId: Long,
        private val repository: MessageBodyRepository,
        private val serverId: Long
    ) : ContentLoader<ReadReceiptMessage> {


        /**
         * Not reassigned in this class, so it stays 0 as the third key of every `messagePartDao`
         * call.
         */
        private var retryCount: Int = 0

        override val resourceLiveData = MutableLiveData<MpResource<ReadReceiptMessage>>()

        /**
         * Reads only the local `readReceiptDao`. A missing row throws 50000006, but the catch
         * below turns every failure, that one included, into `onFailure(50000012, message)`, so
         * the callback never receives 50000006.
         */
        override fun loadRemote(callback: ContentLoadCallback<ReadReceiptMessage>) {
            try {
                //컨텐츠를 가져온다.
                val content =
                    repository.database.readReceiptDao.getMessageMeta(
                        serverId,
                        remoteMessageId
                    ) ?: throw MailApiException(
                        50000006
                    )

                callback.onSuccess(content)
            } catch (e: Exception) {
                callback.onFailure(
                    50000012,
                    e.message
                )
            }
        }

        /**
         * The incoming error code is forwarded unchanged unless the local update throws, in which
         * case 50000012 is reported instead.
         */
        override fun loadFromServer(
            errorCode: Int,
            errorMessage: String?,
            callback: ContentLoadCallback<ReadReceiptMessage>
        ) {
            try {
                if (HttpStatus.isNotFound(errorCode)) {
                    //snippet을 삭제 상태로 표시한다.
                    val currentEntity =
                        repository.database.messageFlagDao.getStarredMessage(serverId, messageId)

                    // When no flag entry is stored for this message, nothing is updated and only
                    // the error is forwarded.
                    currentEntity?.let {
                        it.isDeleted = true
                        repository.database.messageFlagDao.updateStarredMessage(currentEntity)
                    }
                }
                callback.onFailure(errorCode, errorMessage)

            } catch (e: Exception) {
                callback.onFailure(50000012, e.message)
            }
        }

        /**
         * Same query as `isAvailable`, but a missing row throws `MailApiException(50000006)`
         * instead of yielding `false`.
         */
        override val cachedMessage: MessageBodyEntity
            @Throws(MailApiException::class)
            get() = repository.database.messagePartDao.getBodyEntity(
                serverId,
                messageId,
                retryCount
            )
                ?: throw MailApiException(
                    50000006
                )

        override val requestedParts: String get() = tags

        /**
         * The merged entity is always stamped `Loaded`, whatever the state of `target`.
         */
        override fun mergeMessage(
            target: MessageBodyEntity,
            dto: IMessageBody,
            remoteMessageId: Long
        ): MessageBodyEntity {
            return MessageBodyEntity.merge(
                target,
                dto,
                remoteMessageId,
                MpMessageLoadState.Loaded
            )
        }

        /**
         * Reads the raw stored value and converts it with `LoadStateConverter`; `setLoadState`
         * writes `loadState.value`, the raw form read back here.
         */
        override val loadState: MpMessageLoadState
            get() = LoadStateConverter.toLoadState(
                repository.database.messagePartDao
                    .getLoadState(
                        serverId,
                        messageId,
                        retryCount
                    )
            )

        override fun setLoadState(loadState: MpMessageLoadState) {
            repository.database.messagePartDao
                .updateLoadState(
                    serverId,
                    messageId,
                    loadState.value,
                    retryCount
                )
        }

        override val isAvailable: Boolean
            get() = repository.database
                .messagePartDao.getBodyEntity(
                    serverId,
                    messageId,
                    retryCount
                ) != null

        override val queryName: String
            get() = MpMailboxType.READ_RECEIPT.queryId

        override val messageType: MpMessageType
            get() = MpMessageType.READ_RECEIPT

        override val messageId: Long
            get() {
                return remoteMessageId
            }
    }

    companion object {
        /**
         * Joined once when the class loads; it is shared by every source as `requestedParts`.
         */
        private val tags = Tags.messageBodyFields.joinToString(",")
    }
}

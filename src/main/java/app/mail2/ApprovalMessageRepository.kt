/*
 * Loads an approval message's body through the shared content-fetch flow and reports the outcome
 * as an observable MpResource. fetchApprovalMessage builds an ApprovalFetchCallback, a deferred
 * account lookup and a MessageContentFetch, then starts the fetch on a LocalExecutor. The callback
 * answers the fetch's questions from the local database, always under flag value 1. It never
 * contacts the server itself: both loadRemote and loadFromServer end in the callback.
 */
package app.mail2

import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.data.executeAsLiveData
import converter.LoadStateConverter
import app.executor.LocalExecutor
import app.mail.model.ApprovalMessage
import app.mail.model.MessageBodyEntity
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.Tags
import com.dallanor.aeolos.data.v2.mail.IMessageBody
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpApprovalType
import com.dallanor.aeolos.model.MpMessageLoadState
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMessageType
import mail.content.ContentFetchParam
import mail.content.ContentLoadCallback
import mail.content.ContentLoader
import mail.content.MessageContentFetch

class ApprovalMessageRepository(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
) {
    /**
     * The returned lambda looks up the account only when invoked, and again on every invocation.
     * When the account row is missing it throws MailApiException 50000004 rather than returning
     * null.
     */
    private fun createProvider(accountId: Long, refresh: Boolean): () -> ContentFetchParam {
        return {
            val mpAccount = database.accountStoreDao.getContact(accountId) ?: throw MailApiException(50000004)
            ContentFetchParam(mpAccount, refresh)
        }
    }

    fun fetchApprovalMessage(
        accountId: Long,
        type: MpApprovalType,
        remoteMessageId: Long,
        refresh: Boolean
    ): MutableLiveData<MpResource<ApprovalMessage>> {
        // The callback holds the result LiveData, so one callback instance serves exactly one
        // fetch request.
        val loader = ApprovalFetchCallback(accountId = accountId, remoteMessageId = remoteMessageId, repository = this, type = type)
        val provider = createProvider(accountId, refresh)
        val fetch = MessageContentFetch(database, apiHelper, provider, loader)
        val future = LocalExecutor(fetch)
        // The LiveData returned by executeAsLiveData is discarded. Callers observe the callback's
        // own resourceLiveData instead.
        future.executeAsLiveData()
        return loader.resourceLiveData
    }

    class ApprovalFetchCallback(
        private val accountId: Long,
        private val remoteMessageId: Long,
        private val type: MpApprovalType,
        private val repository: ApprovalMessageRepository,
    ) : ContentLoader<ApprovalMessage> {

        /**
         * Every messagePartDao lookup in this callback passes this value. It keeps approval bodies
         * apart from rows stored under the value 0 used by MessageFetchCallback.
         */
        private val flags = 1

        private val result = MutableLiveData<MpResource<ApprovalMessage>>()

        override val messageType: MpMessageType
            get() {
            return MpMessageType.APPROVAL
        }

        /**
         * True whenever a body row exists for this account, message and flag value, whatever its
         * load state.
         */
        override val isAvailable: Boolean
            get() {
            return repository.database.messagePartDao.findBody(
                accountId,
                remoteMessageId,
                flags
            ) != null
        }

        override val resourceLiveData: MutableLiveData<MpResource<ApprovalMessage>>
            get() {
            return result
        }

        override val queryName: String
            get() {
            return type.remoteQueryPath
        }

        /**
         * Reads the stored message header for this account and message id. Any exception,
         * including the missing-header MailApiException 50000006, is reported as failure code
         * 50000012 with the exception text.
         */
        override fun loadRemote(callback: ContentLoadCallback<ApprovalMessage>) {
            try {
                val response = repository.database.messageContentDao.getMessageHeader(
                    accountId,
                    remoteMessageId
                ) ?: throw MailApiException(50000006)
                callback.onSuccess(response)
            } catch (e: Exception) {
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
            return MessageBodyEntity.updateFromDto(
                target,
                dto,
                remoteMessageId,
                MpMessageLoadState.Loaded
            )
        }

        /**
         * Throws MailApiException 50000006 when no body row matches, so callers must be prepared
         * for an exception rather than a null.
         */
        override val cachedMessage: MessageBodyEntity
            get() {
            return repository.database.messagePartDao.getBodyEntity(
                accountId,
                remoteMessageId,
                flags
            ) ?: throw MailApiException(50000006)
        }

        override val messageId: Long
            get() {
            return remoteMessageId
        }

        override val requestedParts: String
            get() {
            return tagList
        }

        /**
         * The raw value stored on the body row is mapped back to an MpMessageLoadState. It is the
         * counterpart of setLoadState, which writes loadState.value.
         */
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

        /**
         * The incoming code and message are passed straight through to onFailure, so the caller
         * sees the same error the fetch reported.
         */
        override fun loadFromServer(
            code: Int,
            message: String?,
            callback: ContentLoadCallback<ApprovalMessage>,
        ) {
            // no server fetch for this.
            callback.onFailure(code, message)
        }
    }

    companion object {
        /**
         * Built once for the class as a comma-separated list of every message body field, and used
         * as requestedParts.
         */
        private val tagList = Tags.messageBodyFields.joinToString(",")
    }
}

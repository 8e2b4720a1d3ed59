/*
 * Fetches one message's content for a ContentLoader. It decides whether the stored body must be
 * queried again, then queries and validates it with one retry and writes the merged body to the
 * database. After that it asks the loader to load the content and posts the result to the loader's
 * LiveData. The overridden ExecutorOps methods share state through two fields: buildParam stores
 * the param and prepare stores the load state, and request and buildError read both later. On
 * failure, handleFailure updates the loader's state, may refresh the access token, and falls back
 * to loader.loadFromServer.
 */
package mail.content

import api.DataApiFactory
import app.config.HttpStatus
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.mail.message.MessageContentQuery
import app.mail.model.MessageBodyEntity
import app.support2.AppUtils
import app.support2.CrashLogger
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.mail.MessageDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpMessageLoadState
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMessageType
import entity.MessageAttachments
import entity.MessageFixEntity

/**
 * T is the content type the loader delivers; this executor's own result is only a Boolean flag
 * wrapped in MpResource.
 */
class MessageContentFetch<T>(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val fetchParamBuilder: () -> ContentFetchParam,
    private val loader: ContentLoader<T>
) :
    ExecutorOps<ContentFetchParam, MpResource<Boolean>, Boolean> {
    /**
     * Set by buildParam. If buildError runs before that, this is still null and handleFailure logs
     * with account id -1.
     */
    private var fetchParam: ContentFetchParam? = null
    /**
     * Snapshot of loader.loadState taken in prepare, and NotYet until then. needsRemoteQuery and
     * buildError read this snapshot, not the loader's live state.
     */
    private var loadState: MpMessageLoadState = MpMessageLoadState.NotYet

    override fun buildParam(): QueryParam<ContentFetchParam> {
        // The builder runs on every call, so each execution works with a freshly built param.
        val param = fetchParamBuilder()
        fetchParam = param
        return QueryParam<ContentFetchParam>(param.account.id, param)
    }

    /**
     * Runs the whole failure path before returning, so the loader's state and LiveData change as a
     * side effect; the returned resource carries false as data.
     */
    override fun buildError(errorCode: Int, message: String): MpResource<Boolean> {
        handleFailure(loadState, fetchParam, errorCode, message)
        return MpResource.error(loader.messageId, errorCode, message, false)
    }

    @Throws(MailApiException::class)
    override fun prepare(param: ContentFetchParam) {
        LogWriter.info(TAG, param.account.id, "onPreExecute")
        // Loading is posted before the availability check, so observers see the loading state even
        // when the check then throws.
        loader.resourceLiveData.postValue(MpResource.loading(loader.messageId, null))
        if (!loader.isAvailable) {
            throw MailApiException(50000006)
        }
        loadState = loader.loadState
    }

    @Throws(MailApiException::class)
    override fun request(param: ContentFetchParam): () -> QueryResult<Boolean> {
        // The remote query and the database write run eagerly here; the returned lambda only wraps
        // a fixed success value.
        if (needsRemoteQuery(param.account.id, loader.messageId, loader.messageType, param.refresh)) {
            LogWriter.info(
                TAG, param.account.id,
                "try to remote query: " + loader.queryName + ", " + loader.messageId
            )

            // Only a failure whose code equals 50000013 is retried, and only once; any other code
            // leaves on the first attempt.
            retryOnce(MailApiException(50000013)) { retry ->
                val requestApiResult =
                    MessageContentQuery<T>(database, apiHelper).queryMessageContent(param.account.id, loader)
                        .execute()

                if (!requestApiResult.isSuccess) {
                    LogWriter.error(
                        TAG, -1, "load failure: isUserReload=" + param.refresh
                                + ", code=" + requestApiResult.code + ", messageId=" + loader.messageId
                    )
                    // The API result's own code is thrown, so this failure is retried only if that
                    // code matches the retry code.
                    throw MailApiException(requestApiResult.code, requestApiResult.message)
                }

                // A missing resource or missing data throws 50000013, which makes this attempt
                // retryable.
                val resource = requestApiResult.value as MpResource<*>?
                val remoteMessage = resource?.data as MessageDto?
                    ?: throw MailApiException(
                        50000013,
                        "empty response. " + loader.messageId
                    )

                val requestedParts: String = loader.requestedParts

                // A blank body is fatal only when the message has at least one To, Cc or Bcc
                // recipient; with none, it is logged and saved anyway. The crash report is sent
                // only on the second attempt.
                if (requestedParts.contains("body") && remoteMessage.body.isBlank()) {
                    if (!remoteMessage.toRecipients.isEmpty() || !remoteMessage.ccRecipients.isEmpty() || !remoteMessage.bccRecipients.isEmpty()
                    ) {
                        val emptyException =
                            MailApiException(50000013, "empty body. messageId=" + loader.messageId)
                        if (retry) CrashLogger.recordErrorWithKeys(emptyException)
                        throw emptyException
                    }
                    LogWriter.warning(TAG, param.account.id, "broken. messageId=" + loader.messageId)
                }
                // When attachments are flagged but the list is empty, the first attempt throws to
                // force the retry. On the retry the mismatch is accepted and the body is saved,
                // and it is reported unless the body contains the large-files marker text.
                if (requestedParts.contains("hasAttachments")) {
                    if (remoteMessage.hasAttachments && remoteMessage.attachments.isEmpty()) {
                        val exception = MailApiException(
                            50000013,
                            "empty attachments. messageId=" + loader.messageId
                        )
                        if (!retry) throw exception
                        if (remoteMessage.body.contains("(Large attached files)")) {
                            LogWriter.debug(
                                TAG,
                                -1,
                                "maybe filefree attached. messageId=" + loader.messageId
                            )
                        } else {
                            CrashLogger.recordErrorWithKeys(exception)
                        }
                    }
                    // For the reverse mismatch, where attachments are present but the flag is
                    // false, the local flag is corrected to true.
                    if (!remoteMessage.hasAttachments && !remoteMessage.attachments.isEmpty()) {
                        updateLocalFlags(
                            param.account.id,
                            loader.messageType,
                            loader.messageId,
                            true
                        )
                    }
                }

                // save local database
                val messageBodyEntity = loader.mergeMessage(loader.cachedMessage, remoteMessage, loader.messageId)
                // Reached only when no check above threw, so the stored body is overwritten only
                // after validation.
                database.messagePartDao.updateBody(messageBodyEntity)
            }
        }
        // Also reached when no remote query was needed, which leaves the stored body untouched.
        return { QueryResult.success(loader.messageId, true) }
    }

    @Throws(MailApiException::class)
    override fun buildResult(param: ContentFetchParam, response: Boolean): MpResource<Boolean> {
        // Starts the loader's own load, whose outcome reaches observers through FetchCallback;
        // this returns success unless loadRemote throws.
        fetchRemote(param)

        return MpResource.success(loader.messageId, true)
    }

    /**
     * Records the corrected flag as a MessageFixEntity, then in a table that depends on the
     * message type. Any exception is logged and swallowed, so a failed correction never fails the
     * fetch.
     */
    private fun updateLocalFlags(
        accountId: Long, messageType: MpMessageType,
        messageId: Long, hasAttachments: Boolean
    ) {
        try {
            database.messageDao.insert(
                MessageFixEntity.create(
                    accountId, loader.messageType,
                    loader.messageId, hasAttachments
                )
            )
            // Message types other than these three get only the fix record.
            when (messageType) {
                MpMessageType.NORMAL -> database.mailboxMessageDao.findByAccountMessage(accountId, messageId)
                    .forEach { it.hasAttachments = hasAttachments; database.mailboxMessageDao.update(it) }

                MpMessageType.APPROVAL -> database.mailMessageDao
                    .updateMessageFlag(accountId, messageId, if (hasAttachments) 1 else 0)

                MpMessageType.READ_RECEIPT -> database.messageFlagDao
                    .updateStarred(accountId, messageId, if (hasAttachments) 1 else 0)

                else -> {}
            }
        } catch (ignore: Exception) {
            LogWriter.errorWithThrowable(TAG, accountId, "ignorable", ignore)
        }
    }

    /**
     * Example: with refresh false and a loaded snapshot, a NORMAL message whose stored info has
     * hasAttachments false but two attachments gives true. If no info row is stored, the result is
     * false.
     */
    private fun needsRemoteQuery(
        accountId: Long, messageId: Long, messageType: MpMessageType,
        refresh: Boolean
    ): Boolean {
        // reload when refreshing, not loaded yet or a retry is required
        if (refresh || !MessageBodyEntity.isLoaded(loadState)
            || MessageBodyEntity.isRetryRequired(loadState)
        ) {
            return true
        }
        // check for attachment flag
        if (MessageBodyEntity.isLoadedOrPartial(loadState)
            || MessageBodyEntity.isRetryRequired(loadState)
        ) {
            // Each supported type reads its attachment info from a different table; any other type
            // throws NoWhenBranchMatchedException.
            val attachments: MessageAttachments?
            when (messageType) {
                MpMessageType.NORMAL -> attachments = database.attachmentDao.getMessageInfo(accountId, messageId)

                MpMessageType.APPROVAL -> attachments = database.messageContentDao.getMessageContent(accountId, messageId)

                MpMessageType.READ_RECEIPT -> attachments = database.readReceiptDao.getMessageBodyRef(
                    accountId,
                    messageId
                )

                else -> throw NoWhenBranchMatchedException()
            }
            if (attachments != null) {
                LogWriter.info(TAG, accountId, "check attachment flag")
                // True only for the flag mismatch that request later corrects through
                // updateLocalFlags.
                return !attachments.hasAttachments && !attachments.attachments.isEmpty()
            }
        }
        return false
    }

    /**
     *
     * @param updatedState The MpMessageLoadState captured before the request
     */
    private fun handleFailure(
        updatedState: MpMessageLoadState,
        param: ContentFetchParam?,
        errorCode: Int,
        message: String
    ) {
        // -1 stands for an unknown account when buildParam has not run.
        val accountId = param?.account?.id ?: -1L
        // 이미 로드되었으면, 실패해도 그대로 로드된 상태로
        if (!MessageBodyEntity.isLoadedOrPartial(updatedState)) {
            // The choice between Missing and Failed depends only on whether HttpStatus classifies
            // the code as not found.
            loader.setLoadState(if (HttpStatus.isNotFound(errorCode)) MpMessageLoadState.Missing else MpMessageLoadState.Failed)
        }
        // 인증실패시 토큰만 새로 가져오고 , (아직 re-try 하지는 않는다)
        if (HttpStatus.isUnauthorized(errorCode)) {
            LogWriter.error(TAG, accountId, "http authentication error occurred")
            if (param != null) {
                // A failed refresh is only logged; the fallback load below still runs.
                try {
                    apiHelper.authManager.acquireAccessToken(param.account.email, true)
                } catch (e: Exception) {
                    LogWriter.errorWithThrowable(TAG, accountId, "token refresh failed", e)
                }
            }
        }
        // Runs for every error, whether or not the body was loaded, so the loader always gets a
        // fallback load whose outcome ReloadCallback posts.
        loader.loadFromServer(errorCode, message, ReloadCallback(accountId))
    }

    /**
     * run the block and run it once more if it fails with the same error code as the given exception
     *
     * @param e MailApiException whose code allows a retry
     * @param block called with true when retrying
     * @throws MailApiException
     */
    @Throws(MailApiException::class)
    private fun retryOnce(e: MailApiException, block: (Boolean) -> Unit) {
        // Example: if the first attempt throws code 50000013, matching e, the block runs again
        // with true after a pause. A second failure leaves this method. A first failure with
        // another code, or any exception that is not a MailApiException, is not retried.
        try {
            block(false)
        } catch (ex: MailApiException) {
            if (ex.code != e.code) throw ex

            AppUtils.sleepQuietly(1000)
            LogWriter.warning(TAG, -1, "retry to content fetch...")

            block(true)
        }
    }

    @Throws(MailApiException::class)
    private fun fetchRemote(param: ContentFetchParam) {
        loader.loadRemote(FetchCallback(param))
    }

    /**
     * Receives the fallback load that handleFailure starts and posts its result to the loader's
     * LiveData.
     */
    internal inner class ReloadCallback(private val accountId: Long) : ContentLoadCallback<T> {
        override fun onSuccess(data: T) {
            LogWriter.info(TAG, accountId, "loadFailure/ContentLoadCallback/loadSuccess")
            loader.resourceLiveData.postValue(
                MpResource.success(loader.messageId, data)
            )
        }

        override fun onFailure(code: Int, message: String?) {
            // Valid HTTP codes that mean unauthorized or not found become 50100104 and 50000006;
            // every other code passes through. The log keeps the original code.
            val errorCode =
                if (HttpStatus.isValidHttpStatus(code)) {
                    if (HttpStatus.isUnauthorized(code)) {
                        50100104
                    } else if (HttpStatus.isNotFound(code)) {
                        50000006
                    } else code
                } else code

            LogWriter.error(
                TAG,
                accountId,
                "loadFailure/ContentLoadCallback/loadFailure: $code, $message"
            )
            loader.resourceLiveData.postValue(
                MpResource.error(loader.messageId, errorCode, message, null)
            )
        }
    }

    /**
     * Receives the normal load that buildResult starts; unlike ReloadCallback, it posts the
     * failure code unmapped.
     */
    internal inner class FetchCallback(private val param: ContentFetchParam) :
        ContentLoadCallback<T> {
        override fun onSuccess(data: T) {
            LogWriter.info(TAG, param.account.id, "loadSuccess/ContentLoadCallback/loadSuccess")
            loader.resourceLiveData.postValue(
                MpResource.success(loader.messageId, data)
            )
        }

        override fun onFailure(code: Int, message: String?) {
            LogWriter.error(
                TAG, param.account.id,
                "loadSuccess/ContentLoadCallback/loadFailure: $code, $message"
            )
            loader.resourceLiveData.postValue(
                MpResource.error(loader.messageId, code, message, null)
            )
        }
    }

    companion object {
        private const val TAG = "MessageContentFetch"
    }
}

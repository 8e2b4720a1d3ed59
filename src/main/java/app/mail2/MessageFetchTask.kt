/*
 * Fetches one message by remote id for the account named by `username`, stores it locally and
 * returns a result code, 0 on success. `call` resolves the account and the board, reads the
 * current local load state, then branches on `mailboxType`. A null type or `ALL_MAIL` fetches the
 * full message and writes a snippet and a body through `insertMessageRecords`. Any other type
 * fetches a snippet and writes an approval snippet plus a snippet body. Both writes run inside
 * `database.runInTransaction`. Fetch failures become `MailApiException` codes, and `call` turns
 * them into 0 when a body with loaded content is already stored.
 */
package app.mail2

import app.config.HttpStatus
import app.log.LogWriter
import app.mail.model.ApprovalSnippetEntity
import app.mail.model.MailAccount
import app.mail.model.MessageBodyEntity
import app.mail.model.MessageSnippetEntity
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.Tags
import com.dallanor.aeolos.data.v2.mail.MessageDto
import com.dallanor.aeolos.data.v2.mail.RecipientDto
import com.dallanor.aeolos.data.v2.mail.UnifiedSnippetDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpFlags
import com.dallanor.aeolos.model.MpMessageLoadState
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import entity.MailboxEntity
import java.util.concurrent.Callable

/**
 * 특정 메시지를 서버에서 가져와 DB에 저장하는 작업
 */
class MessageFetchTask(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val username: String,
    private val remoteFolderId: Long,
    private val remoteMessageId: Long,
    private val saveLoadState: MpMessageLoadState = MpMessageLoadState.Partial,
    private val mailboxType: MpMailboxType? = null
) : Callable<Int> {


    /**
     * 메시지 요약과 본문을 DB에 저장한다.
     */
    private fun insertMessage(
        remoteMessage: MessageDto,
        serverId: Long,
        boardId: Long
    ): Int {
        // snippet entity
        val snippetEntity = buildSnippet(
            remoteMessage,
            serverId,
            boardId
        )
        // Body entity
        val bodyEntity = buildMessageBody(
            remoteMessage,
            serverId
        )

        // 받는사람 수를 설정한다.
        setRecipientCount(
            remoteMessage,
            snippetEntity
        )
        // 트랜잭션으로 메시지 요약과 본문을 함께 저장.
        val result = insertInTransaction(
            serverId,
            snippetEntity,
            bodyEntity
        )

        // `result` is false only when `insertInTransaction` caught an exception, because the
        // transaction body itself always returns true.
        LogWriter.info(
            TAG,
            serverId,
            "message inserted successfully ? $result"
        )

        // 50000012 is the single code for any failed write, the same code `insertSnippet` returns.
        return if (result) 0 else 50000012
    }

    /**
     * 요약과 본문 정보를 DB에 저장한다(본문 내용은 내려받지 않음)
     */
    private fun insertSnippet(
        remoteMessage: UnifiedSnippetDto,
        serverId: Long,
        boardId: Long
    ): Int {
        // proposal entity
        val proposalEntity = ApprovalSnippetEntity.create(
            serverId,
            boardId,
            remoteMessage
        )
        // snippet body entity
        val bodyEntity = MessageBodyEntity.fromSnippet(
            serverId,
            remoteMessage.messageId,
            1,
            remoteMessage.requestedAt
        )

        // The snippet body is built with 1 in the argument position where `buildMessageBody`
        // passes 0, while the body lookups in this class use key 0. `insertSnippetAndBody` always
        // returns true, so `result` is false only when the transaction throws.
        val result = try {
            database.runInTransaction(Callable {
                insertSnippetAndBody(this, proposalEntity, bodyEntity)
            }) as Boolean
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, serverId, "unexpected", e)
            false
        }

        LogWriter.info(TAG, serverId, "message inserted successfully ? $result")
        return if (result) 0 else 50000012
    }

    /**
     * Requests one message with the full `messageTags` field list. The result is the body on a
     * successful response with a non-null body. A null body throws 50000013, and a non-successful
     * response throws with the HTTP code and message, which `call` later tests with
     * `HttpStatus.isNotFound`. Any other exception is wrapped as 50000014.
     */
    private fun fetchMessage(
        account: MpAccount,
        queryFolderId: String
    ): MessageDto {
        // get specific message info from API
        val callback =
            (apiHelper.getApi(account, ApiCategory.MAIL) as MailApi).getMessage(
                queryFolderId,
                remoteMessageId.toString(),
                messageTags
            )

        val remoteMessage =
            try {
                // The response is returned directly, so this is a synchronous request on the
                // calling thread.
                val response = callback.execute()

                if (response.isSuccessful) {
                    response.body() ?: run {
                        LogWriter.error(
                            TAG,
                            account.id,
                            "empty response"
                        )
                        throw MailApiException(50000013, "empty response")
                    }
                } else {
                    LogWriter.error(
                        TAG,
                        account.id,
                        "failed: " + response.code() + " " + response.message()
                    )
                    throw MailApiException(
                        response.code(), response.message()
                    )
                }
            } catch (e: MailApiException) {
                // Rethrown as is, so the codes built above are not rewrapped as 50000014 by the
                // generic catch below.
                throw e
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(
                    TAG,
                    account.id,
                    "failed to get specific message",
                    e
                )
                throw MailApiException(
                    50000014, e.message
                )
            }

        LogWriter.verbose(TAG, account.id, "success")
        return remoteMessage
    }

    /**
     * Same response and error handling as `fetchMessage`, but through `getMessageSnippet`.
     * `APPROVAL_WAIT` requests `approvalWaitTags`, and every other type that reaches here requests
     * `snippetTags`.
     */
    private fun fetchSnippet(
        account: MpAccount,
        queryFolderId: String
    ): UnifiedSnippetDto {
        // get specific message info from API
        val callback =
            (apiHelper.getApi(account, ApiCategory.MAIL) as MailApi).getMessageSnippet(
                queryFolderId,
                remoteMessageId.toString(),

                if (mailboxType === MpMailboxType.APPROVAL_WAIT) approvalWaitTags else snippetTags
            )

        val remoteMessage =
            try {
                val response = callback.execute()

                if (response.isSuccessful) {
                    response.body() ?: run {
                        LogWriter.error(
                            TAG,
                            account.id,
                            "empty response"
                        )
                        throw MailApiException(50000013, "empty response")
                    }
                } else {
                    LogWriter.error(
                        TAG,
                        account.id,
                        "failed: " + response.code() + " " + response.message()
                    )
                    throw MailApiException(response.code(), response.message())
                }
            } catch (e: MailApiException) {
                throw e
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(
                    TAG,
                    account.id,
                    "failed to get specific message",
                    e
                )
                throw MailApiException(50000014, e.message)
            }

        LogWriter.verbose(TAG, account.id, "success")
        return remoteMessage
    }


    /**
     * Returns 0 on success, a `MailApiException` code or 50000012 on failure, or 1 for unexpected
     * errors. `result` starts at 1 and keeps that value when an exception other than
     * `MailApiException` escapes the fetch-and-save block.
     */
    override fun call(): Int {
        var result = 1

        //조회를 위해 계정을 읽는다.
        val mailAccount: MailAccount
        val board: MailboxEntity
        try {
            // A missing account returns 50000004 and a missing board returns 50000005, directly as
            // the result. The log uses -1 because the account id may not be known yet.
            mailAccount = database.accountStoreDao.findByEmail(username)
                ?: throw MailApiException(50000004, "account not found: $username")
            // 메일메시지의 대상 보드를 읽는다.(inbox)
            board = (database.syncFolderDao.getSyncFolderByMailbox(
                mailAccount.id,
                remoteFolderId
            ) ?: throw MailApiException(50000005, "account not found: $remoteFolderId"))
        } catch (e: MailApiException) {
            LogWriter.error(
                TAG,
                -1L,
                "message fetch error: " + e.code + " " + e.message
            )
            return e.code
        } catch (e: Exception) {
            //unexpected error
            LogWriter.errorWithThrowable(
                TAG,
                -1L,
                "unexpected",
                e
            )
            return 1
        }

        //get local status of message
        val currentLoadState = getLocalLoadState(
            mailAccount.id,
            board.id,
            remoteMessageId
        )
        // An already-loaded message is only logged here; the fetch below still runs and overwrites
        // it.
        if (MessageBodyEntity.isLoaded(currentLoadState)) {
            LogWriter.info(
                TAG,
                mailAccount.id,
                "message already downloaded: " + remoteMessageId
            )
        }

        // The folder name sent to the API is derived from the board's remote id and type, not from
        // `remoteFolderId` directly.
        val queryFolderId =
            MpSystemMailbox.getMailboxName(board.remoteId, board.type)
        try {

            // Both a null type and `ALL_MAIL` take the full-message path; all other types store
            // only snippet data.
            val saved = when (mailboxType) {
                null -> {
                    val remoteMessage =
                        fetchMessage(mailAccount, queryFolderId)
                    insertMessage(
                        remoteMessage,
                        mailAccount.id,
                        board.id
                    )
                }

                MpMailboxType.ALL_MAIL -> {
                    val remoteMessage =
                        fetchMessage(mailAccount, queryFolderId)
                    insertMessage(
                        remoteMessage,
                        mailAccount.id,
                        board.id
                    )
                }

                else -> {


                    val snippetMessage =
                        fetchSnippet(mailAccount, queryFolderId)
                    insertSnippet(
                        snippetMessage,
                        mailAccount.id,
                        board.id
                    )
                }
            }
            // `saved` is 0 or 50000012, as returned by `insertMessage` or `insertSnippet`.
            result = saved
        } catch (e: MailApiException) {
            // With no loaded body stored, a not-found code is reported as 50000006 and any other
            // code passes through. With a loaded body already stored, the failure is reported as
            // 0, so callers keep using the stored copy.
            if (!MessageBodyEntity.hasLoadedBody(currentLoadState)) {
                LogWriter.warning(
                    TAG,
                    mailAccount.id,
                    "failed to load message. $remoteMessageId"
                )
                result =
                    if (HttpStatus.isNotFound(e.code)) 50000006 else e.code
            } else {
                LogWriter.warning(
                    TAG,
                    mailAccount.id,
                    "reload failed, but message has partial loaded body. $remoteMessageId"
                )
                result = 0
            }
        } catch (e: Exception) {

        }
        // Reached with 1 when an exception other than `MailApiException` was swallowed above.
        return result
    }

    companion object {
        private const val TAG = "SpecificMessageFetch"
        /**
         * Field lists are joined once into the comma-separated form the API calls take.
         */
        private val messageTags = Tags.messageFields.joinToString(",")
        private val approvalWaitTags =
            Tags.approvalWaitSnippetFields.joinToString(",")
        private val snippetTags =
            Tags.approvalRequestSnippetFields.joinToString(",")

        private fun collectAddresses(
            addresses: HashSet<String>,
            recipients: List<RecipientDto>
        ) {
            if (recipients.isNotEmpty()) {
                recipients.forEach {
                    // Blank or whitespace-only addresses are skipped, and the `HashSet` collapses
                    // duplicates across the to, cc and bcc lists.
                    if (!it.emailAddress.isBlank()) {
                        addresses.add(it.emailAddress)
                    }
                }
            }
        }

        /**
         * Saves [proposal] and [body]; runs inside a database transaction.
         */
        private fun insertSnippetAndBody(
            loader: MessageFetchTask,
            proposal: ApprovalSnippetEntity,
            body: MessageBodyEntity
        ): Boolean {
            // DAO return values are ignored; only a thrown exception makes the caller's result
            // false and rolls the transaction back.
            loader.database.mailMessageDao.insertMessage(proposal)
            loader.database.messagePartDao.insertBody(body)
            return true
        }

        /**
         * Saves [message] and [body]; runs inside a database transaction.
         */
        private fun insertMessageRecords(
            loader: MessageFetchTask,
            message: MessageSnippetEntity,
            serverId: Long,
            body: MessageBodyEntity
        ): Boolean {

            // insert the message into database
            val id = loader.database.mailboxMessageDao.insert(message)
            // `insert` may return null, which is logged as 0.
            LogWriter.verbose(
                TAG,
                serverId,
                "snippet inserted: ${id ?: 0L}"
            )

            // Runs after the main insert because `markStarred` overwrites `message.mailboxId` with
            // the starred folder's id before inserting a second copy.
            loader.markStarred(serverId, message)

            //낮은 상태에서 높은 상태로 저장되도록 함.
            val loadedBody = loader.database.messagePartDao
                .getBodyEntity(
                    serverId,
                    body.messageId,
                    0
                )
            // The stored body is deleted when this task saves `Loaded`, or when the stored state
            // fails `MessageBodyEntity.isLoaded`. For example, with the default `saveLoadState` of
            // `Partial` and a stored body passing `isLoaded`, the stored body is kept.
            loadedBody?.let {
                val bodyLoadState = it.loadState

                //완전한 본문을 저장하거나 기존 본문이 완전히 로딩되지 않은 경우에만 삭제
                if ((loader.saveLoadState
                    == MpMessageLoadState.Loaded || !MessageBodyEntity.isLoaded(
                        bodyLoadState
                    ))
                ) {
                    val rows =
                        loader.database.messagePartDao.deleteBody(loadedBody)
                    LogWriter.verbose(
                        TAG,
                        serverId,
                        "body deleted: $rows"
                    )
                }
            }

            // Runs whether or not the stored body was deleted above.
            loader.database.messagePartDao.insertBody(body)

            return true
        }
    }

    /**
     * Built under key 0 with this task's `saveLoadState`. An empty body is only logged, and the
     * entity is still saved.
     */
    private fun buildMessageBody(
        remoteMessage: MessageDto,
        serverId: Long
    ): MessageBodyEntity {
        val body =
            MessageBodyEntity.fromMessage(
                serverId,
                remoteMessage.messageId,
                0,
                remoteMessage.requestedAt,
                saveLoadState,
                remoteMessage
            )
        if (remoteMessage.body.isEmpty()) {
            LogWriter.warning(
                TAG,
                serverId,
                "message " + remoteMessage.messageId + " body is empty."
            )
        }
        return body
    }

    /**
     * A draft mailbox id passes 1L to `create`; any other id passes 0L.
     */
    private fun buildSnippet(
        remoteMessage: MessageDto,
        serverId: Long,
        boardId: Long,
    ): MessageSnippetEntity {
        return MessageSnippetEntity.create(
            serverId,
            boardId,
            if (MpSystemMailbox.isDraftId(remoteMessage.mailboxId)) 1L else 0L,
            remoteMessage
        )
    }

    /**
     * Returns `Missing` unless the board holds at least one row for the message and a body under
     * key 0 exists with a non-null state. For example, a count of 2 with no body row still gives
     * `Missing`.
     */
    private fun getLocalLoadState(
        serverId: Long, boardId: Long,
        remoteMessageId: Long,
    ): MpMessageLoadState {
        //get local status of message
        val count: Int = database.mailboxMessageDao
            .countMessage(boardId, remoteMessageId)

        return if (count > 0) {
            val currentBody =
                database.messagePartDao.getBodyEntity(
                    serverId,
                    remoteMessageId, 0
                )
            //저장된 본문이 있다면 그 상태를 사용
            if (currentBody != null) {
                currentBody.loadState
                    ?: MpMessageLoadState.Missing
            } else {
                MpMessageLoadState.Missing
            }
        } else MpMessageLoadState.Missing
    }

    /**
     * Exceptions are logged and mapped through `null ?: false`, so callers receive only true or
     * false, never an exception.
     */
    private fun insertInTransaction(
        serverId: Long, message: MessageSnippetEntity,
        body: MessageBodyEntity
    ): Boolean {
        return try {
            database.runInTransaction(Callable {
                insertMessageRecords(
                    this,
                    message,
                    serverId,
                    body
                )
            }) as Boolean
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(
                TAG,
                serverId,
                "unexpected",
                e
            )
            null
        } ?: false
    }

    /**
     * Acts only on entities whose flags pass `MpFlags.isOnlineDraft` and that are starred. If the
     * account has no starred folder, nothing changes; otherwise the entity's `mailboxId` is
     * changed permanently.
     */
    private fun markStarred(
        serverId: Long,
        message: MessageSnippetEntity
    ) {
        if (MpFlags.isOnlineDraft(message.flags) && message.isStarred) {
            val starred = database.syncFolderDao
                .getByType(
                    serverId,
                    MpSystemMailbox.STARRED.mailboxType
                        .value
                )
            if (starred != null) {
                message.mailboxId = starred.id
                val rowId = database.mailboxMessageDao.insert(message)
                LogWriter.verbose(
                    TAG,
                    serverId,
                    "starred snippet inserted: ${rowId ?: 0L}"
                )
            }
        }
    }

    /**
     * Online-draft entities get the number of distinct non-blank addresses across to, cc and bcc;
     * all others get 0. For example, to {a, b}, cc {b} and bcc {blank} gives 2.
     */
    private fun setRecipientCount(
        remoteMessage: MessageDto,
        messageEntity: MessageSnippetEntity
    ) {
        val actualRecipients = if (MpFlags.isOnlineDraft(messageEntity.flags)) {
            val recipientSet = HashSet<String>()
            collectAddresses(recipientSet, remoteMessage.toRecipients)
            collectAddresses(recipientSet, remoteMessage.ccRecipients)
            collectAddresses(recipientSet, remoteMessage.bccRecipients)
            val count = recipientSet.size
            // The count is read before the set is cleared, so clearing does not affect it.
            recipientSet.clear()
            count
        } else {
            0
        }
        messageEntity.recipientCount = actualRecipients
    }
}

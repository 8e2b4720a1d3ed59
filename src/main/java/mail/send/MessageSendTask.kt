/*
 * Sends an account's local draft. prepare loads and checks the draft, request uploads its
 * attachments and then the message, and buildResult or buildError turn the outcome into an
 * MpResource. The request lambda counts recipients, passes the count, body size and file-free flag
 * to AttachmentUploader, then feeds the resulting SendResult list into ContentUploader. Each
 * failed step throws MailApiException with that step's code and message, so no message is sent
 * after a failed attachment upload. prepare sets message, bodySize and fileFreeRestricted, which
 * request reads, so prepare must run first.
 */
package mail.send

import android.content.Context
import api.DataApiFactory
import app.contact.ContactQuery
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.settings.MailSettingRepository
import app.support2.SettingEntityFactory
import app.task.AccountPrefHandler
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpLocalDraftMessage
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet

/**
 * 메일 전송 가능한 크기로 첨부파일을 처리하고 전송을 실행한다.
 * [AttachmentUploader]에서 첨부파일 처리를, [ContentUploader]에서 전송을 실행한다.
 */
class MessageSendTask(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val mailSetting: MailSettingRepository,
    private val pref: AccountPrefHandler,
    private val accountId: Long,
    private var fileFreeRestricted: Boolean
) : ExecutorOps<Unit, MpResource<Boolean>, Boolean> {

    /**
     * Copy of accountId that tags every success and error result; nothing in this class reassigns
     * it.
     */
    private var currentAccountId = accountId
    /**
     * Set only in prepare; reading it in request before prepare throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var message: MpLocalDraftMessage
    /**
     * Character count of the draft body, not bytes; 0 until prepare runs or when the body is null.
     */
    private var bodySize: Long = 0

    // recipients that need a contact lookup are counted from their snippets, the others count as one each
    private fun countRecipients(msg: MpLocalDraftMessage): Long {
        // Recipients not marked typed count as one each. Typed ones are looked up, and each
        // snippet found adds one. Two untyped recipients plus two snippets give
        // 4.
        var recipientCount: Long = 0
        val contacts: MutableList<MpRecipient> = ArrayList()
        msg.to?.let { list ->
            for (to in list) {
                if (to.isTyped) {
                    contacts.add(to)
                } else {
                    ++recipientCount
                }
            }
        }
        msg.cc?.let { list ->
            for (cc in list) {
                if (cc.isTyped) {
                    contacts.add(cc)
                } else {
                    ++recipientCount
                }
            }
        }
        msg.bcc?.let { list ->
            for (bcc in list) {
                if (bcc.isTyped) {
                    contacts.add(bcc)
                } else {
                    ++recipientCount
                }
            }
        }
        // A failed local contact lookup aborts the send with the query's code and message.
        val result = ContactQuery(database, apiHelper).readLocalItems(accountId, contacts).execute()
        if (!result.isSuccess) {
            LogWriter.error(TAG, accountId, "read recipients failure")
            throw MailApiException(result.code, result.message)
        }
        // A null value or data counts as no snippets; the total follows the number of map values,
        // not the number of typed recipients looked up.
        for (snippet in result.value?.data?.values ?: emptyList<MpContactSnippet>()) {
            ++recipientCount
        }
        return recipientCount
    }

    /**
     * The task takes no input beyond the account, so the parameter is Unit.
     */
    override fun buildParam(): QueryParam<Unit> {
        return QueryParam(accountId, Unit)
    }

    override fun request(param: Unit): () -> QueryResult<Boolean> {
        return {
            LogWriter.verbose(TAG, accountId, "getExecutor")

            // attachment upload
            val recipientCount = countRecipients(message)
            val uploader = AttachmentUploader(context, database, apiHelper, mailSetting, fileFreeRestricted)
            val attInfoResult = uploader.upload(
                accountId, message.transferMode, bodySize, recipientCount,
                message.newAttachments ?: emptyList(), message.refAttachmentList ?: emptyList()
            ).execute()
            if (!attInfoResult.isSuccess) {
                LogWriter.error(TAG, accountId, "attachment upload failure")
                throw MailApiException(attInfoResult.code, attInfoResult.message)
            }

            // send message
            val contentUploader = ContentUploader(database, apiHelper)
            // A successful upload without data still sends the message, with an empty attachment
            // result list.
            val sendResult = contentUploader.upload(accountId, message, attInfoResult.value?.data
                ?: emptyList()).execute()
            if (!sendResult.isSuccess) {
                LogWriter.error(TAG, accountId, "message send failure")
                throw MailApiException(sendResult.code, sendResult.message)
            }
            QueryResult.success(currentAccountId, true)
        }
    }

    override fun buildError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.warning(TAG, accountId, "onFailure. " + errorCode + ", " + message.toString())
        return MpResource.error(currentAccountId, errorCode, message)
    }

    override fun prepare(param: Unit) {
        LogWriter.verbose(TAG, accountId, "onPreExecute")
        // Checks the account up front so a missing account fails with code 50000004 before any
        // draft is read.
        if (database.accountStoreDao.getContact(accountId) == null) {
            throw MailApiException(50000004)
        }
        // Reads the account's rows in the local_draft folder; an empty result aborts with
        // 50000006, otherwise parseLocalDraft builds the draft from them.
        val messages = database.alarmSettingDao.findByFolder(accountId, "local_draft")
        if (messages.isEmpty()) {
            throw MailApiException(50000006, "local draft missing")
        }
        message = SettingEntityFactory.parseLocalDraft(messages)

        // for content encryption
        if (message.isSecurePasswordSave) {
            // The password is stored only when saving is requested, it is neither null nor blank,
            // and the account is found; otherwise nothing is stored and sending goes on.
            val password = message.securePassword
            if (!password.isNullOrBlank()) {
                database.accountStoreDao.getContact(accountId)?.let { account ->
                    LogWriter.verbose(TAG, accountId, "message password saved !")
                    pref.setMessageEncryptPassword(account, password)
                }
            }
        }

        // body size for chunking
        bodySize = message.body?.length?.toLong() ?: 0L

        // A secure password forces file-free enforcement on for the attachment upload; the flag is
        // never set back to false here, so a true value passed in also stays.
        if (message.hasSecurePassword()) {
            fileFreeRestricted = true
        }
    }

    /**
     * Ignores loaded and always reports success with true, tagged with currentAccountId.
     */
    override fun buildResult(param: Unit, loaded: Boolean): MpResource<Boolean> {
        LogWriter.info(TAG, accountId, "onSuccess. $loaded")
        return MpResource.success(currentAccountId, true)
    }

    companion object {

        private const val TAG = "MailSender"
    }
}

/*
 * Builds mail-message actions such as star, delete, move, pin, mark unread, spam, reports,
 * approvals, read receipts and compose templates, and hands each to an executor. Each public
 * method pairs a task object with a provider lambda and wraps the task in RemoteExecutor or
 * LocalExecutor, returning it as a ResultProvider. When the lambda is called, it loads the account
 * from the database and assembles one of the nested parameter classes. Because these lookups
 * happen inside the lambdas, a missing account or mailbox row raises MailApiException only when a
 * provider is invoked, not when the public method runs.
 */
package app.mail.message

import api.DataApiFactory
import app.data.ResultProvider
import app.executor.LocalExecutor
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.settings.MailSettingRepository
import app.sync2.DelayedMailFolderSync
import app.sync2.ModifyParam as ModifyRequest
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpLocalDraftMessage
import com.dallanor.aeolos.model.MpMessageApprovalActionParam
import com.dallanor.aeolos.model.MpMessageIdentity
import com.dallanor.aeolos.model.MpMessageReadReceiptActionParam
import com.dallanor.aeolos.model.MpMessageReportMaliciousResult
import com.dallanor.aeolos.model.MpMessageSpamActionParam
import com.dallanor.aeolos.model.MpMessageSpamResult
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpTransferMode
import com.dallanor.aeolos.model.v2.mail.MpMailboxType

/**
 * apiHelper goes to every task except LocalDomainCheckTask and LocalApprovalReadTask. database
 * goes to the spam, domain-check, read-receipt, approval, fishing, malicious-report and
 * approval-read tasks, and to every provider through account().
 */
class MessageQuery(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
) {

    /**
     * Built only by pushReadProvider, which never passes read, so through this class read always
     * keeps its default of true.
     */
    data class PushMessageReadParam(
        val account: MpAccount,
        val mailBoxId: Long,
        val mailId: Long,
        val read: Boolean = true,
    )


    /**
     * Logs nothing, unlike most methods here. The account is resolved only when the provider is
     * called, so an unknown accountId surfaces then with code 50000004, not during this call.
     */
    fun setStarred(
        accountId: Long,
        mailBoxId: Long,
        mailId: Long,
        isStarred: Boolean,
    ): ResultProvider<MpResource<Boolean>> = RemoteExecutor(
        SingleStarredUpdate(
            apiHelper,
            starredProvider(accountId, mailBoxId, mailId, isStarred)
        )
    )

    /**
     * failures is the caller's own set, handed to BatchMessageDelete as the same instance, so
     * anything the task adds to it is visible to the caller afterwards.
     */
    fun batchDelete(
        accountId: Long,
        failures: MutableSet<Long>,
        requestParams: List<ModifyRequest>
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "batchMessageDelete")
        return RemoteExecutor(
            BatchMessageDelete(
                apiHelper,
                modifyProvider(accountId, requestParams),
                failures
            )
        )
    }

    /**
     * Same shape as batchDelete: modifyProvider captures the request list and pairs it with the
     * account only when the provider runs.
     */
    fun batchMove(
        accountId: Long,
        failures: MutableSet<Long>,
        requestParams: List<ModifyRequest>
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "batchMessageMove")
        return RemoteExecutor(
            MessageMoveUpdate(
                apiHelper,
                modifyProvider(accountId, requestParams),
                failures
            )
        )
    }

    /**
     * Same shape as batchDelete, with MessagePinUpdate as the task and the caller's failures set
     * passed through unchanged.
     */
    fun batchPin(
        accountId: Long,
        failures: MutableSet<Long>,
        requestParams: List<ModifyRequest>
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "batchMessagePined")
        return RemoteExecutor(
            MessagePinUpdate(
                apiHelper,
                modifyProvider(accountId, requestParams),
                failures
            )
        )
    }

    /**
     * Unlike the other batch methods, this takes plain message ids and no failure set.
     * spamProvider resolves each id to mailbox identities, and the delayed folder sync travels to
     * MessageLocalSpam alongside the database.
     */
    fun batchSpam(
        accountId: Long,
        messageIdList: List<Long>,
        delayedFolderSync: DelayedMailFolderSync,
        param: MpMessageSpamActionParam,
    ): ResultProvider<MpResource<MpMessageSpamResult>> {
        LogWriter.info(TAG, accountId, "batchMessageSpam")
        return LocalExecutor(
            MessageLocalSpam(
                apiHelper,
                database,
                delayedFolderSync,
                spamProvider(accountId, messageIdList, param)
            )
        )
    }

    fun batchStar(
        accountId: Long,
        failures: MutableSet<Long>,
        requestParams: List<ModifyRequest>
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "batchMessageStared")
        return RemoteExecutor(
            StarredUpdateBatch(
                apiHelper,
                modifyProvider(accountId, requestParams),
                failures
            )
        )
    }

    fun batchMarkUnread(
        accountId: Long,
        failures: MutableSet<Long>,
        requestParams: List<ModifyRequest>
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "batchMessageUnread")
        return RemoteExecutor(
            UnreadUpdateBatch(
                apiHelper,
                modifyProvider(accountId, requestParams),
                failures
            )
        )
    }

    /**
     * Only the database and mail settings reach LocalDomainCheckTask. The message ids are passed
     * as given, without the mailbox lookup that the spam path performs.
     */
    fun checkSpamRegistered(
        accountId: Long,
        messageIds: List<Long>,
        mailSetting: MailSettingRepository,
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "checkSpamRegistered")
        return LocalExecutor(
            LocalDomainCheckTask(
                database,
                mailSetting,
                checkDomainProvider(accountId, messageIds)
            )
        )
    }

    /**
     * The mode is mapped to a template type inside the provider, so an unsupported mode fails only
     * when the provider runs, with code 50000003.
     */
    fun getMessageTemplate(
        accountId: Long,
        messageId: Long,
        mode: MpTransferMode,
    ): ResultProvider<MpResource<MpLocalDraftMessage>> {
        LogWriter.debug(TAG, accountId, "getMessageTemplate. ${messageId}, ${mode}")
        return RemoteExecutor(
            ComposeTemplateFetcher(
                apiHelper,
                templateProvider(accountId, messageId, mode)
            )
        )
    }

    fun postReadReceipt(
        accountId: Long,
        messageId: Long,
        param: MpMessageReadReceiptActionParam,
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "postMessageReadReceipt")
        return LocalExecutor(
            MessageUpdateReadReceipt(
                apiHelper,
                database,
                readReceiptProvider(accountId, messageId, param)
            )
        )
    }

    fun postApproval(
        accountId: Long,
        messageId: Long,
        param: MpMessageApprovalActionParam,
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "postMessageApproval")
        return LocalExecutor(
            LocalApprovalTask(
                apiHelper,
                database,
                approvalProvider(accountId, messageId, param)
            )
        )
    }

    /**
     * If the message has no mailbox row, the provider throws 50000006 before any FishingParam
     * exists.
     */
    fun postFishingReport(
        accountId: Long,
        messageId: Long,
        domain: String,
        ip: String
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "postMessageReadReceipt")
        return RemoteExecutor(
            MessageFishingUpdater(
                apiHelper,
                database,
                fishingProvider(accountId, messageId, domain, ip)
            )
        )
    }

    /**
     * One unknown message id makes the provider throw 50000006 for the whole list, so nothing is
     * reported for the ids that were found.
     */
    fun postReportMalicious(
        accountId: Long,
        messageIds: List<Long>,
        description: String,
    ): ResultProvider<MpResource<MpMessageReportMaliciousResult>> {
        LogWriter.info(TAG, accountId, "postReportMaliciousMessages")
        return LocalExecutor(
            MessageLocalReportMaliciousMessages(
                apiHelper,
                database,
                reportMaliciousProvider(accountId, messageIds, description)
            )
        )
    }

    /**
     * Logs nothing. The read flag carried to PushMessageReadUpdate is always the default true.
     */
    fun pushMessageRead(
        accountId: Long,
        mailBoxId: Long,
        mailId: Long
    ): ResultProvider<MpResource<Boolean>> = RemoteExecutor(
        PushMessageReadUpdate(
            apiHelper,
            pushReadProvider(accountId, mailBoxId, mailId)
        )
    )

    /**
     * Only the database and the account-bound message id reach LocalApprovalReadTask. No apiHelper
     * is passed.
     */
    fun updateApprovalRead(
        accountId: Long,
        messageId: Long,
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "updateApprovalMessageRead")
        return LocalExecutor(
            LocalApprovalReadTask(
                database,
                approvalReadProvider(accountId, messageId)
            )
        )
    }


    /**
     * Providers capture their arguments and repeat the account query on every call, so invoking
     * one twice reads the account twice.
     */
    private fun starredProvider(
        accountId: Long,
        mailBoxId: Long,
        mailId: Long,
        isStarred: Boolean,
    ): () -> MessageStarredParam = {
        MessageStarredParam(account(accountId), mailBoxId, mailId, isStarred)
    }

    /**
     * requestList is stored by reference, so changes the caller makes to a mutable list before the
     * provider runs end up in the ModifyParam.
     */
    private fun modifyProvider(accountId: Long, requestList: List<ModifyRequest>): () -> ModifyParam = {
        ModifyParam(account(accountId), requestList)
    }

    /**
     * Example: for ids [5, 9], if 9 has no mailbox row, the provider throws 50000006 and no
     * SpamParam is built, even though 5 was found. An empty id list yields a SpamParam with an
     * empty target list. The account is looked up first, so 50000004 takes precedence over
     * 50000006.
     */
    private fun spamProvider(
        accountId: Long,
        messageIds: List<Long>,
        param: MpMessageSpamActionParam,
    ): () -> SpamParam = {
        val account = account(accountId)
        val targets = mutableListOf<SpamMessageIdentity>()
        messageIds.forEach { messageId ->
            val remoteMailboxes = database.mailboxMessageDao.findByAccountMessage(accountId, messageId)
            if (remoteMailboxes.isEmpty()) {
                throw MailApiException(50000006)
            }
            // When a message has several mailbox rows, only the first one returned by the DAO is
            // used and the rest are ignored.
            val mailbox = remoteMailboxes.first()
            // All three ids come from that row, so messageId is the row's value rather than the
            // loop variable.
            targets += SpamMessageIdentity(mailbox.remoteMailboxId, mailbox.mailboxId, mailbox.messageId)
        }
        SpamParam(account, targets, param)
    }

    /**
     * Targets are copied into the parameter unchanged. No per-message database lookup happens
     * here.
     */
    private fun checkDomainProvider(
        accountId: Long,
        targetList: List<Long>
    ): () -> MessageQuery.CheckDomainParam = {
        CheckDomainParam(account(accountId), targetList)
    }

    /**
     * getContact may return null, which maps to code 50000004. Every provider calls this before
     * anything else.
     */
    private fun account(accountId: Long): MpAccount = database.accountStoreDao.getContact(accountId)
        ?: throw MailApiException(50000004)

    data class SpamMessageIdentity(
        val remoteMailboxId: Long,
        val MailboxId: Long,
        val messageId: Long
    )

    /**
     * Carries raw message ids, unlike SpamParam, whose targets are mailbox-resolved identities.
     */
    data class CheckDomainParam(
        val account: MpAccount,
        val targetList: List<Long>
    )

    /**
     * targetList holds one entry per requested id, in the same order as the ids, because
     * spamProvider appends in loop order and aborts on the first id with no mailbox row.
     */
    data class SpamParam(
        val account: MpAccount,
        val targetList: List<MessageQuery.SpamMessageIdentity>,
        val param: MpMessageSpamActionParam
    )

    data class MessageStarredParam(
        val account: MpAccount,
        val mailBoxId: Long,
        val mailId: Long,
        val isStarred: Boolean
    )

    /**
     * Shares its simple name with app.sync2.ModifyParam, which is why that class is imported as
     * ModifyRequest. This one wraps those requests with their account.
     */
    data class ModifyParam(
        val account: MpAccount,
        val requestList: List<ModifyRequest>
    )

    /**
     * Only SEND_REPLY, SEND_REPLY_ALL, SEND_FORWARD and SEND_RESEND map to a template, and any
     * other MpTransferMode throws 50000003. The remote mailbox id is always the inbox's reserved
     * id, whatever mailbox holds the message. For example, SEND_FORWARD for message 42 gives
     * TemplateParam(account, inbox reserved id, 42, FORWARD).
     */
    private fun templateProvider(
        accountId: Long,
        messageId: Long,
        mode: MpTransferMode,
    ): () -> TemplateParam = {
        val account = account(accountId)
        val transferType = when (mode) {
            MpTransferMode.SEND_REPLY -> Templates.TemplateType.REPLY
            MpTransferMode.SEND_REPLY_ALL -> Templates.TemplateType.REPLY_ALL
            MpTransferMode.SEND_FORWARD -> Templates.TemplateType.FORWARD
            MpTransferMode.SEND_RESEND -> Templates.TemplateType.RESEND
            else -> throw MailApiException(50000003)
        }
        TemplateParam(account, MpMailboxType.INBOX.reservedId, messageId, transferType)
    }

    data class TemplateParam(
        val account: MpAccount,
        val remoteMailboxId: Long,
        val messageId: Long,
        val templateType: Templates.TemplateType
    )

    data class ApprovalParam(
        val account: MpAccount,
        val messageId: Long,
        val actionParam: MpMessageApprovalActionParam
    )

    /**
     * Wraps the action parameter as given, with no mailbox lookup. A missing message is not
     * detected here.
     */
    private fun approvalProvider(
        accountId: Long,
        messageId: Long,
        param: MpMessageApprovalActionParam,
    ): () -> MessageQuery.ApprovalParam = {
        ApprovalParam(account(accountId), messageId, param)
    }

    data class ReadReceiptParam(
        val account: MpAccount,
        val messageId: Long,
        val param: MpMessageReadReceiptActionParam
    )

    private fun readReceiptProvider(
        accountId: Long,
        messageId: Long,
        param: MpMessageReadReceiptActionParam
    ): () -> MessageQuery.ReadReceiptParam = {
        ReadReceiptParam(account(accountId), messageId, param)
    }

    data class FishingParam(
        val account: MpAccount,
        val remoteMailboxId: Long,
        val messageId: Long,
        val domain: String,
        val ip: String,
    )

    /**
     * The account is looked up before the mailbox rows, so a missing account wins over a missing
     * row. Only the first row's remoteMailboxId is kept, while messageId is the caller's argument.
     */
    private fun fishingProvider(
        accountId: Long,
        messageId: Long,
        domain: String,
        ip: String
    ): () -> MessageQuery.FishingParam = {
        val account = account(accountId)
        val remoteMailboxes = database.mailboxMessageDao.findByAccountMessage(accountId, messageId)
        if (remoteMailboxes.isEmpty()) {
            throw MailApiException(50000006)
        }
        FishingParam(account, remoteMailboxes.first().remoteMailboxId, messageId, domain, ip)
    }


    data class ReportMaliciousMessagesParam(
        val account: MpAccount,
        val messageIdentities: List<MpMessageIdentity>,
        val description: String
    )

    /**
     * Follows the same per-id loop as spamProvider but builds MpMessageIdentity through its create
     * factory. Identities keep the order of messageIds.
     */
    private fun reportMaliciousProvider(
        accountId: Long,
        messageIds: List<Long>,
        description: String,
    ): () -> MessageQuery.ReportMaliciousMessagesParam = {
        val account = account(accountId)
        val identities = mutableListOf<MpMessageIdentity>()
        messageIds.forEach { messageId ->
            val mbBoxes = database.mailboxMessageDao.findByAccountMessage(accountId, messageId)
            if (mbBoxes.isEmpty()) {
                throw MailApiException(50000006)
            }
            // first() is read three times from the same list, so all three ids come from one row.
            identities += MpMessageIdentity.create(
                mbBoxes.first().remoteMailboxId,
                mbBoxes.first().mailboxId,
                mbBoxes.first().messageId
            )
        }
        ReportMaliciousMessagesParam(account, identities, description)
    }


    data class ApprovalReadParam(
        val account: MpAccount,
        val messageId: Long,
    )

    /**
     * Reads no mailbox rows. Only the account lookup can fail.
     */
    private fun approvalReadProvider(accountId: Long, messageId: Long): () -> ApprovalReadParam = {
        ApprovalReadParam(account(accountId), messageId)
    }


    /**
     * read is not passed, so PushMessageReadParam falls back to true.
     */
    private fun pushReadProvider(
        accountId: Long,
        mailBoxId: Long,
        mailId: Long
    ): () -> PushMessageReadParam = {
        PushMessageReadParam(account(accountId), mailBoxId, mailId)
    }


    /**
     * The companion is named Templates, which is why the enum is referenced as
     * Templates.TemplateType. TAG is the log tag for every LogWriter call in this class.
     */
    companion object Templates {
        private const val TAG = "MpMessageQuery"

        /**
         * In this class, values are produced only by templateProvider's mapping from
         * MpTransferMode, and cmd is the only publicly readable property.
         */
        enum class TemplateType(val cmd: String, private val value: String) {
            REPLY("replyTemplate", "reply"),
            REPLY_ALL("replyAllTemplate", "replayAll"),
            FORWARD("forwardTemplate", "forward"),
            RESEND("resendTemplate", "resend")
        }
    }
}

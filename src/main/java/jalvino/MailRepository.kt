package jalvino

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import api.DataApiFactory
import app.data.executeAsLiveData
import app.executor.LocalExecutor
import app.log.LogWriter
import app.mail.message.MessageQuery
import app.mail.model.ApprovalMessage
import app.mail.model.ApprovalSnippetEntity
import app.mail2.ApprovalMessageRepository
import app.settings.MailSettingRepository
import app.support2.SettingEntityFactory
import app.support2.ValueHolder
import app.sync2.DelayedMailFolderSync
import approval4.ApprovalSnippetFetcher
import app.task.AccountPrefHandler
import app.task.AppExecutors
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpApprovalType
import com.dallanor.aeolos.model.MpEmailSnippetFetch
import com.dallanor.aeolos.model.MpLocalDraftMessage
import com.dallanor.aeolos.model.MpMessageApprovalActionParam
import com.dallanor.aeolos.model.MpTransferMode
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.mail.MpMailbox
import contacts.photo.OrganizationUserSearch
import contacts.photo.PhotoCache
import mail.send.MessageSendTask
import mailbox.MailboxSyncTask
import androidx.paging.PagedList
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import app.data.QueryResult
import app.mail.message.ReceiptSnippetQuery
import app.mail.model.MessageSnippetEntity
import app.mail.model.ReadReceiptMessage
import app.mail.model.ReadReceiptSnippetEntity
import app.mail2.MessageBodyRepository
import app.mail2.MessageFetchRepository
import app.mail2.MessageFetchTask
import app.mail2.MessageUpdater
import app.mail.model.MpMessage
import app.prefs.GeneralPreferences
import app.snippet2.SnippetFetcher
import app.sync2.DelayedMessageUpSync
import app.sync2.MessageUpSync
import app.task.MailApiException
import com.dallanor.aeolos.model.MpMessageActionParam
import com.dallanor.aeolos.model.MpMessageReadReceiptActionParam
import com.dallanor.aeolos.model.MpMessageReportMaliciousResult
import com.dallanor.aeolos.model.MpMessageSpamActionParam
import com.dallanor.aeolos.model.MpMessageSpamResult
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.mail.MpMailboxActionParam
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import mail.readreceipt.ReadReceiptSnippetFetch
import mailbox.MailboxActionRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The mail part of the shared repository: the mailbox hierarchy of an account and the mail
 * operations built on it. Mailbox fetches publish to mailboxesLive.
 */
class MailRepository(
    applicationContext: Context,
    executors: AppExecutors,
    database: MpDatabase,
    apiHelper: DataApiFactory,
    accountPref: AccountPrefHandler,
    organizationUserSearch: OrganizationUserSearch,
    loadingObserver: MutableLiveData<MpResource<Unit>>
) : KoinComponent, BaseRepository(
    applicationContext,
    executors,
    database,
    apiHelper,
    accountPref,
    organizationUserSearch,
    loadingObserver
) {
    companion object {
        private const val TAG = "MailRepository"
        private const val LOCAL_DRAFT = "local_draft"
    }

    private val mailboxesData = MutableLiveData<MpResource<List<MpMailbox>>>()

    /**
     * Time of the latest chained fetch request; a fetch that started before it is not saved.
     */
    private val chainRequested = ValueHolder<Long>()

    private val mailboxFetcher by lazy {
        // Fetches run on the fetcher's threads, so their results are posted.
        MailboxSyncTask(applicationContext, database, apiHelper, Observer { mailboxesData.postValue(it) }, chainRequested)
    }

    val mailboxesLive: LiveData<MpResource<List<MpMailbox>>> = mailboxesData

    /**
     * A task that loads the mailbox hierarchy of the account (from the server when enableRemote),
     * for the login pipeline and the sync workers.
     */
    fun getCallableFolderFetcher(accountId: Long, enableRemote: Boolean): Callable<Boolean> {
        LogWriter.verbose(TAG, accountId, "getCallableQuariRo: $enableRemote")
        return mailboxFetcher.createFetchTask(accountId, enableRemote)
    }

    fun fetchFolders(accountId: Long, force: Boolean) {
        LogWriter.verbose(TAG, accountId, "fetchFolders: $force")
        mailboxFetcher.fetchAsync(accountId, force)
    }

    // === Account: the selected account and whether its mail may sync ===

    private val selectedAccount = MutableLiveData<Long>()

    /**
     * The account the mail screens show, once the start (or an account switch) has selected it.
     */
    val selectedAccountLive: LiveData<Long> = selectedAccount

    /**
     * Selects the account and loads its mailboxes (from the local store unless they are due).
     */
    fun setSelectedAccount(accountId: Long) {
        LogWriter.verbose(TAG, accountId, "setSelectedAccount")
        selectedAccount.postValue(accountId)
        fetchFolders(accountId, false)
    }

    /**
     * Per account: false while its token is refused (an expired login), so the mail sync waits
     * until a login or a profile refresh turns it on again. Accounts not listed may sync.
     */
    private val syncEnabled = ConcurrentHashMap<Long, Boolean>()

    fun isSyncEnabled(accountId: Long): Boolean = syncEnabled[accountId] ?: true

    /**
     * Turning the sync on again loads the account's mailboxes at once.
     */
    fun setSyncEnabled(accountId: Long, enabled: Boolean) {
        LogWriter.info(TAG, accountId, "setSyncEnabled: $enabled")
        syncEnabled[accountId] = enabled
        if (enabled) fetchFolders(accountId, false)
    }

    /**
     * The token of the account was accepted (valid) or refused: the sync follows it.
     */
    fun setTokenStatus(accountId: Long, valid: Boolean) = setSyncEnabled(accountId, valid)

    // === Compose: the account's local draft and its send ===

    private val mailSettings by lazy { MailSettingRepository(applicationContext, db, apiHelper, accountPref) }

    /**
     * Stores the message being composed as the account's single local draft, replacing the
     * previous one. Posts true when stored, or an error with code 50000012.
     */
    fun saveLocalDraftMessage(accountId: Long, message: MpLocalDraftMessage): LiveData<MpResource<Boolean>> {
        val result = MutableLiveData<MpResource<Boolean>>()
        es.executeSingle("SaveLocalDraft") {
            try {
                // Deleting before inserting keeps one local draft; in one transaction, so a load beside it
                // (compose opening again while the one left stores its mail) never reads between the two.
                db.runInTransaction(Runnable {
                    db.alarmSettingDao.deleteByTag(accountId, LOCAL_DRAFT)
                    db.alarmSettingDao.insertAll(SettingEntityFactory.createLocalDraftEntities(accountId, message))
                })
                result.postValue(MpResource.success(accountId, true))
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, accountId, "saveLocalDraftMessage", e)
                result.postValue(MpResource.error(accountId, 50000012, e.message, false))
            }
        }
        return result
    }

    /**
     * The stored local draft, or an empty draft when none is stored.
     */
    fun loadLocalDraftMessage(accountId: Long): LiveData<MpLocalDraftMessage> {
        val result = MutableLiveData<MpLocalDraftMessage>()
        es.executeSingle("LoadLocalDraft") {
            val rows = db.alarmSettingDao.findByFolder(accountId, LOCAL_DRAFT)
            result.postValue(if (rows.isEmpty()) MpLocalDraftMessage.empty else SettingEntityFactory.parseLocalDraft(rows))
        }
        return result
    }

    /**
     * Sends the stored local draft: uploads its attachments, then saves or sends the message
     * (MessageSendTask), on the serial executor so that sends never overlap.
     */
    fun sendLocalDraftMessage(accountId: Long): LiveData<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "sendLocalDraftMessage")
        val task = MessageSendTask(applicationContext, db, apiHelper, mailSettings, accountPref, accountId, false)
        return LocalExecutor(task).executeAsLiveData(es.serialExecutor)
    }

    /**
     * The draft that a reply, forward or resend of [messageId] starts from, built by the server.
     */
    fun loadComposeTemplateMessage(accountId: Long, messageId: Long, mode: MpTransferMode): LiveData<MpResource<MpLocalDraftMessage>> =
        MessageQuery(db, apiHelper).getMessageTemplate(accountId, messageId, mode).executeAsLiveData(es.serialExecutor)

    // === Mail approval ===

    /**
     * One approval mail (waiting for my approval or requested by me) with its body.
     */
    fun getApprovalMessage(accountId: Long, type: MpApprovalType, messageId: Long, refresh: Boolean): LiveData<MpResource<ApprovalMessage>> =
        ApprovalMessageRepository(db, apiHelper).fetchApprovalMessage(accountId, type, messageId, refresh)

    /**
     * Approves, rejects or withdraws an approval mail; true once the server took it.
     */
    fun submitApprovalAction(accountId: Long, messageId: Long, param: MpMessageApprovalActionParam): LiveData<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "submitApprovalAction: $messageId")
        return MessageQuery(db, apiHelper).postApproval(accountId, messageId, param).executeAsLiveData(es.serialExecutor)
    }

    // === Mailboxes, message list, bodies, read receipts, spam and message actions ===

    private val settings: GeneralPreferences by inject()

    /** Time of the latest local message change; the delayed upsync skips changes older than a run. */
    private val updateRequested = ValueHolder<Long>()

    private val mailboxStatusData = MutableLiveData<MailApiException>()

    /** Errors of the delayed message upsync that follows a message action. */
    val mailboxStatusObserver: LiveData<MailApiException> = mailboxStatusData

    private val fcmFetchedData = MutableLiveData<Boolean>()

    /** Posts true each time a pushed message has been loaded into the local database. */
    val fcmFetchedObserver: LiveData<Boolean> = fcmFetchedData

    private val delayedFolderSync by lazy { DelayedMailFolderSync(mailboxFetcher) }

    private val messageUpdater by lazy {
        MessageUpdater(
            es, db, mailboxFetcher,
            DelayedMessageUpSync(applicationContext, db, apiHelper, mailboxFetcher, updateRequested),
            updateRequested
        )
    }

    private val photoCache: PhotoCache get() = PhotoCache.getInstance(db.contactDao)

    fun observeMailboxes(): LiveData<MpResource<List<MpMailbox>>> = mailboxesLive

    fun getFoldersObserver(): LiveData<MpResource<List<MpMailbox>>> = mailboxesLive

    fun refreshFolders(accountId: Long, force: Boolean) = fetchFolders(accountId, force)

    /**
     * The stored mailboxes of the current account, read once from the database.
     */
    fun fetchAllMailboxesFromDb(): LiveData<MpResource<List<MpMailbox>>> {
        val result = MutableLiveData<MpResource<List<MpMailbox>>>()
        es.executeSingle("LoadMailboxes") {
            val accountId = settings.accountId
            try {
                result.postValue(MpResource.success(accountId, db.syncFolderDao.getSyncFolders(accountId)))
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(TAG, accountId, "fetchAllMailboxesFromDb", e)
                result.postValue(MpResource.error(accountId, 50000012, e.message, emptyList()))
            }
        }
        return result
    }

    /**
     * The account's system mailbox of the given kind, or null when it has none.
     */
    fun getMailboxByType(accountId: Long, mailbox: MpSystemMailbox): LiveData<MpMailbox?> {
        val result = MutableLiveData<MpMailbox?>()
        es.executeSingle("MailboxByType") {
            result.postValue(db.syncFolderDao.getSyncFolder(accountId, mailbox.mailboxType.value))
        }
        return result
    }

    /**
     * Runs a mailbox action (empty a folder) and refreshes the mailboxes after it.
     */
    fun applyMailboxAction(accountId: Long, param: MpMailboxActionParam): LiveData<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "applyMailboxAction: ${param.action}")
        return MailboxActionRepository(applicationContext, es, db, mailboxFetcher, apiHelper).performAction(accountId, param)
    }

    fun updateFolder(accountId: Long, param: MpMailboxActionParam): LiveData<MpResource<Boolean>> =
        applyMailboxAction(accountId, param)

    // --- message list ---

    /** The paged snippets of one mailbox, from the local database and the server. */
    fun loadSnippets(folderId: Long): MpEmailSnippetFetch<PagedList<MessageSnippetEntity>> =
        SnippetFetcher(applicationContext, db, apiHelper, photoCache, delayedFolderSync).fetchSnippets(folderId, null)

    /** The paged snippets of a search in one mailbox. */
    fun loadSearchSnippets(folderId: Long, searchParam: MpSearchParam?): MpEmailSnippetFetch<PagedList<MessageSnippetEntity>> =
        SnippetFetcher(applicationContext, db, apiHelper, photoCache, delayedFolderSync).fetchSnippets(folderId, searchParam)

    /** The paged read receipt snippets of the read receipt mailbox. */
    fun loadSnippet(folderId: Long): MpEmailSnippetFetch<PagedList<ReadReceiptSnippetEntity>> =
        ReadReceiptSnippetFetch(applicationContext, db, apiHelper, photoCache, delayedFolderSync).fetch(folderId, null)

    /** The paged read receipt snippets of a search. */
    fun loadReadReceiptSnippets(folderId: Long, searchParam: MpSearchParam?): MpEmailSnippetFetch<PagedList<ReadReceiptSnippetEntity>> =
        ReadReceiptSnippetFetch(applicationContext, db, apiHelper, photoCache, delayedFolderSync).fetch(folderId, searchParam)

    // --- message actions ---

    /**
     * Applies a message action (read, star, pin, move, delete) to the local rows at once and
     * uploads it to the server now (isSyncNow) or after the upsync delay. Upsync errors go to
     * mailboxStatusObserver.
     */
    fun updateMessage(
        accountId: Long,
        folderId: Long,
        messageIds: List<Long>,
        actionParam: MpMessageActionParam,
        isSyncNow: Boolean = false,
        isUndo: Boolean = false,
        isLocalOnly: Boolean = false
    ): LiveData<Boolean> =
        messageUpdater.requestUpdate(accountId, folderId, messageIds, actionParam, isSyncNow, isUndo, isLocalOnly, mailboxStatusData)

    fun applyMessageActionWithUidsOrRowIds(
        accountId: Long,
        folderId: Long,
        messageIds: List<Long>,
        actionParam: MpMessageActionParam,
        isSyncNow: Boolean
    ): LiveData<Boolean> = updateMessage(accountId, folderId, messageIds, actionParam, isSyncNow)

    /**
     * Uploads the pending local message changes of the account now; true when they were taken.
     */
    fun handlePending(accountId: Long): Boolean {
        val upSync = MessageUpSync(db, apiHelper, mailboxFetcher)
        upSync.setParam(MessageUpSync.UpSyncParam(accountId, updateRequested))
        return LocalExecutor(upSync).execute().isSuccess
    }

    /** Blocks or unblocks the senders of the messages as spam. */
    fun updateSpamRecipients(accountId: Long, messageIds: List<Long>, param: MpMessageSpamActionParam): LiveData<MpResource<MpMessageSpamResult>> {
        LogWriter.info(TAG, accountId, "updateSpamRecipients: ${messageIds.size}")
        return MessageQuery(db, apiHelper).batchSpam(accountId, messageIds, delayedFolderSync, param).executeAsLiveData(es.serialExecutor)
    }

    /**
     * Checks, on the caller's thread, that no sender of the messages is of the company's own
     * domain (which cannot be blocked).
     */
    fun verifyInternalDomain(accountId: Long, messageIds: List<Long>): QueryResult<MpResource<Boolean>> =
        MessageQuery(db, apiHelper).checkSpamRegistered(accountId, messageIds, mailSettings).execute()

    fun reportMaliciousMessages(accountId: Long, messageIds: List<Long>, description: String): LiveData<MpResource<MpMessageReportMaliciousResult>> =
        MessageQuery(db, apiHelper).postReportMalicious(accountId, messageIds, description).executeAsLiveData(es.serialExecutor)

    fun processFishingMessage(accountId: Long, messageId: Long, domain: String, ip: String): LiveData<MpResource<Boolean>> =
        MessageQuery(db, apiHelper).postFishingReport(accountId, messageId, domain, ip).executeAsLiveData(es.serialExecutor)

    // --- bodies ---

    /** One message with its body, from the database or the server (refresh). */
    fun loadMessage(accountId: Long, messageId: Long, folderId: Long, refresh: Boolean): LiveData<MpResource<MpMessage>> =
        MessageFetchRepository(applicationContext, db, apiHelper).fetchMessage(accountId, folderId, messageId, refresh)

    /**
     * A task that loads one pushed message into its mailbox; it returns 0 on success, else an
     * error code.
     */
    fun createLoadMessageCallable(username: String, remoteFolderId: Long, remoteMessageId: Long): Callable<Int> {
        val task = MessageFetchTask(db, apiHelper, username, remoteFolderId, remoteMessageId)
        return Callable {
            task.call().also { if (it == 0) fcmFetchedData.postValue(true) }
        }
    }

    /**
     * Loads a pushed message into the mailbox of the given type and gives the local row id of its
     * mailbox, for opening it.
     */
    fun moveMessage(username: String, remoteFolderId: Long, remoteMessageId: Long, mailboxType: MpMailboxType): LiveData<MpResource<Long>> {
        val result = MutableLiveData<MpResource<Long>>(MpResource.loading(-1L))
        es.executeSingle("LoadPushedMessage") {
            val code = MessageFetchTask(db, apiHelper, username, remoteFolderId, remoteMessageId, mailboxType = mailboxType).call()
            val account = db.accountStoreDao.findByEmail(username)
            val mailbox = account?.let { db.syncFolderDao.getSyncFolderByMailbox(it.id, remoteFolderId) }
            if (code == 0 && account != null && mailbox != null) {
                result.postValue(MpResource.success(account.id, mailbox.id))
            } else {
                result.postValue(MpResource.error(account?.id ?: -1L, if (code == 0) 50000005 else code))
            }
        }
        return result
    }

    // --- read receipts ---

    fun loadReceiptMessage(accountId: Long, messageId: Long, refresh: Boolean): LiveData<MpResource<ReadReceiptMessage>> =
        MessageBodyRepository(db, apiHelper).loadReadReceiptMessage(accountId, messageId, refresh)

    fun loadReceiptStats(accountId: Long, messageId: Long, refresh: Boolean): LiveData<MpResource<ReadReceiptSnippetEntity>> =
        ReceiptSnippetQuery(db, apiHelper).queryReceiptSnippet(accountId, messageId, refresh).executeAsLiveData(es.serialExecutor)

    /** Cancels a scheduled send or withdraws the message, for all or some recipients. */
    fun sendReadReceiptAction(accountId: Long, messageId: Long, param: MpMessageReadReceiptActionParam): LiveData<MpResource<Boolean>> {
        LogWriter.info(TAG, accountId, "sendReadReceiptAction: $messageId")
        return MessageQuery(db, apiHelper).postReadReceipt(accountId, messageId, param).executeAsLiveData(es.serialExecutor)
    }
    private val approvalSnippetFetcher by lazy {
        ApprovalSnippetFetcher(
            applicationContext, db, apiHelper,
            PhotoCache.getInstance(db.contactDao), DelayedMailFolderSync(mailboxFetcher)
        )
    }

    /**
     * The paged approval list of the account (waiting for my approval, or requested by me), synced
     * with the server as the list reaches its end.
     */
    fun fetchSnippetList(accountId: Long, type: MpApprovalType): MpEmailSnippetFetch<PagedList<ApprovalSnippetEntity>> {
        LogWriter.verbose(TAG, accountId, "fetchSnippetList: $type")
        return approvalSnippetFetcher.fetch(accountId, type)
    }

    /**
     * Marks an approval mail of the list as read (the approval list keeps its read flag in
     * has_attachments, see ApprovalSnippetEntity.fromDto).
     */
    fun markMessage(accountId: Long, messageId: Long) {
        LogWriter.verbose(TAG, accountId, "markMessage: $messageId")
        es.executeSingle("MarkApprovalMessage") {
            db.mailMessageDao.updateMessageFlag(accountId, messageId, 1)
        }
    }
}

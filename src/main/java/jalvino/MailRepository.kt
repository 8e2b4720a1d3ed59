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
) : BaseRepository(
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
    fun getCallableQuariRo(accountId: Long, enableRemote: Boolean): Callable<Boolean> {
        LogWriter.verbose(TAG, accountId, "getCallableQuariRo: $enableRemote")
        return mailboxFetcher.createFetchTask(accountId, enableRemote)
    }

    fun fetchFolders(accountId: Long, force: Boolean) {
        LogWriter.verbose(TAG, accountId, "fetchFolders: $force")
        mailboxFetcher.fetchAsync(accountId, force)
    }

    // === Compose (P05): the account's local draft and its send ===

    private val mailSettings by lazy { MailSettingRepository(applicationContext, db, apiHelper, accountPref) }

    /**
     * Stores the message being composed as the account's single local draft, replacing the
     * previous one. Posts true when stored, or an error with code 50000012.
     */
    fun saveLocalDraftMessage(accountId: Long, message: MpLocalDraftMessage): LiveData<MpResource<Boolean>> {
        val result = MutableLiveData<MpResource<Boolean>>()
        es.executeSingle("SaveLocalDraft") {
            try {
                db.draftDao.deleteByTag(accountId, LOCAL_DRAFT)
                db.draftDao.insertAll(SettingEntityFactory.createLocalDraftEntities(accountId, message))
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
            val rows = db.draftDao.findByFolder(accountId, LOCAL_DRAFT)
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

    // === Mail approval (P06) ===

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

    private val approvalSnippetFetcher by lazy {
        ApprovalSnippetFetcher(
            applicationContext, db, apiHelper,
            PhotoCache.getInstance(db.messageDao), DelayedMailFolderSync(mailboxFetcher)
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
            db.settingsDao.updateMessageFlag(accountId, messageId, 1)
        }
    }
}

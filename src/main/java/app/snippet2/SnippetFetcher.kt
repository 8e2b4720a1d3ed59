/*
 * Builds a live paged list of message snippets for one local folder, optionally narrowed by a
 * search keyword. fetchSnippets first resolves the account, the mailbox to page and the idle
 * duration through prepareFetchState, under a 15-second limit. It then joins a SnippetSyncer,
 * which serves local pages and writes downloaded ones, to a NetworkSnippetSource boundary callback
 * that requests more pages from the server. The result bundles the paged list with the network
 * state, retry callback and message id cache. FetchState carries the resolved values between the
 * two steps.
 */
package app.snippet2

import android.content.Context
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.folder.sync.RemoteSyncAllowChecker
import app.log.LogWriter
import app.mail.model.MailAccount
import app.mail.model.MessageSnippetEntity
import app.support2.CrashLogger
import app.support2.TaskExecutor
import app.sync2.DelayedMailFolderSync
import app.task.FolderReloadLock
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpEmailSnippetFetch
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import api.DataApiFactory
import contacts.photo.PhotoCache
import java.util.concurrent.TimeUnit

class SnippetFetcher(
        private val context: Context,
        private val database: MpDatabase,
        private val apiHelper: DataApiFactory,
        private val photoCache: PhotoCache,
        private val delayedFolderSync: DelayedMailFolderSync
) {

    fun fetchSnippets(folderId: Long, searchParam: MpSearchParam?): MpEmailSnippetFetch<PagedList<MessageSnippetEntity>> {
        // Preparation runs under a 15-second limit, and the check below treats a null state the
        // same as a missing account.
        val state = TaskExecutor.runWithTimeout(
                { prepareFetchState(folderId, searchParam) },
                15L,
                TimeUnit.SECONDS)
        LogWriter.debug(LOG_CATEGORY_SNIPPET_OPERATION, -1L, "run/prepare: %b", state?.hasAccount() ?: false)

        // An empty result also comes back when prepareFetchState caught an exception before it set
        // the account.
        if (state == null || !state.hasAccount()) {
            return MpEmailSnippetFetch()
        }

        val syncer = SnippetSyncer(database, photoCache)
        val idleDuration = state.idleDuration

        // idleDuration is 60000 ms unless preparation set it to 0. The reload lock is keyed on the
        // account and the resolved local mailbox row id.
        val syncChecker = RemoteSyncAllowChecker(
                idleDuration,
                FolderReloadLock(database.alarmSettingDao, state.account!!.id, state.mailboxId)
        )

        // openFolder must run before the syncer is used as a PageLoader, because it initializes
        // the lateinit state that loadPage and getPageSize read.
        val dataSourceFactory = syncer.openFolder(state.account!!.id, state.mailboxType, state.mailboxId)

        val messageIdCache = syncer.getMessageIdCache(state.mailboxType, state.mailboxId)

        // Two ids are passed: state.mailboxId is the local row id used for counting rows, and
        // queryMailboxId is the name sent to the server.
        val fetcher = NetworkSnippetSource(
                context,
                state.account!!,
                delayedFolderSync,
                syncer,
                60L,
                apiHelper,
                syncChecker,
                database.mailboxMessageDao,
                state.mailboxId,
                state.queryMailboxId!!,
                searchParam
        )

        val networkState = fetcher.networkState
        val retryCallback = fetcher.retryCallback

        // Pages of 30 items. The first load asks for 90, which is three pages, and the next pages
        // are fetched when the reader is within 60 items of the end. Placeholders are enabled.
        val config = PagedList.Config.Builder()
                .setPageSize(30)
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(90)
                .setPrefetchDistance(60)
                .build()

        // Local rows come from the DAO factory, and the boundary callback goes to the server when
        // those rows run out.
        val pageList = LivePagedListBuilder(dataSourceFactory, config)
                .setBoundaryCallback(fetcher)
                .build()

        return MpEmailSnippetFetch(
                pageList,
                networkState,
                retryCallback,
                null,
                messageIdCache,
        )
    }

    private fun prepareFetchState(
            folderId: Long,

            searchParam: MpSearchParam?
    ): FetchState {
        // mailboxId stays -1 if neither branch below sets it, for example a keyword search when
        // the account has no search folder.
        val state = FetchState(idleDuration = 60000L)

        try {
            val folder = database.syncFolderDao.getSyncFolderByRowId(folderId)
            if (folder == null) {
                // Throwing here jumps to the catch, so the state is returned without an account
                // and fetchSnippets returns an empty result.
                throw MailApiException(50000005, "folderId : $folderId")
            }

            val accountId = folder.accountId

            state.account = database.accountStoreDao.getContact(accountId)

            // The server-side mailbox name is derived from the folder's remote id and type.
            state.queryMailboxId = MpSystemMailbox.getMailboxName(folder.remoteId, folder.type)
            state.mailboxType = folder.type

            // The search mailbox is emptied on every fetch, whether or not a
            // keyword is given.
            val mailbox = database.syncFolderDao.getSyncFolder(accountId, MpSystemMailbox.SEARCH.mailboxType.value)

            if (mailbox != null) {
                database.mailboxMessageDao.deleteByMailboxId(mailbox.id)
            }

            // Without a keyword the folder itself is listed, otherwise the search mailbox
            if (searchParam?.keyword.isNullOrEmpty()) {
                state.mailboxId = folderId

                // Draft folders get an idle duration of 0 instead of the default 60000 ms.
                if (folder.type == MpSystemMailbox.DRAFT.mailboxType) {
                    state.idleDuration = 0L

                }
            } else if (mailbox != null) {
                // A keyword search pages the search folder, which was emptied above, so its rows
                // come only from this search's server pages.
                state.mailboxId = mailbox.id
                state.idleDuration = 0L
            }
        } catch (e: Exception) {
            // The error is recorded and the partly filled state is returned, so fields set before
            // the failure keep their values.
            CrashLogger.recordException(e)
            LogWriter.error(LOG_CATEGORY_SNIPPET_OPERATION, -1L, "unexpected", e)
        }

        return state
    }

    /**
     * A mutable holder filled by prepareFetchState. A null account marks the state as unusable.
     */
    private inner class FetchState(
            var mailboxId: Long = -1L,
            var mailboxType: MpMailboxType = MpMailboxType.UNKNOWN,
            var queryMailboxId: String? = null,
            var account: MailAccount? = null,
            var idleDuration: Long = 0L,
    ) {
        fun hasAccount(): Boolean {
            return account != null
        }
    }

    companion object {
        private const val LOG_CATEGORY_SNIPPET_OPERATION = "MsgSnippetFetch"
    }
}

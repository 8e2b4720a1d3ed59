/*
 * Builds a live, paged list of approval mail snippets for one account. fetch first resolves, under
 * a 10-second limit, the account and approval mailbox for the requested type. Only when both are
 * found does it combine a local snippet sync, a pager used as the paging boundary callback, and a
 * PagedList configuration into an MpEmailSnippetFetch holding the data, network state and retry
 * callback. Otherwise it returns an empty MpEmailSnippetFetch.
 */
package approval4

import android.content.Context
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import api.DataApiFactory
import app.folder.sync.RemoteSyncAllowChecker
import app.log.LogWriter
import app.mail.model.ApprovalSnippetEntity
import app.mail.model.MailAccount
import app.support2.CrashLogger
import app.support2.TaskExecutor
import app.sync2.DelayedMailFolderSync
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpApprovalType
import com.dallanor.aeolos.model.MpEmailSnippetFetch
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import contacts.photo.PhotoCache
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class ApprovalSnippetFetcher(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val photoCache: PhotoCache,
    private val delayedFolderSync: DelayedMailFolderSync
) {
    fun fetch(accountId: Long, type: MpApprovalType): MpEmailSnippetFetch<PagedList<ApprovalSnippetEntity>> {
        LogWriter.debug(TAG, accountId, "run: $type")

        // The result can be null, and null is treated the same as an incomplete target, leading to
        // the empty result.
        val target = TaskExecutor.runWithTimeout(
            Callable { resolveTarget(type, accountId) },
            10, TimeUnit.SECONDS
        )

        LogWriter.verbose(TAG, -1L, "run/prepare: %b", target?.isComplete ?: false)

        // isComplete means account and mailboxId are both non-null, which the !! operators below
        // depend on.
        if (target != null && target.isComplete) {
            val localSync = ApprovalSnippetSync(database, photoCache)
            // 1분 주기
            val syncChecker = RemoteSyncAllowChecker(TimeUnit.MINUTES.toMillis(1))
            val dataSource = localSync.beginSync(target.account!!, target.mailboxId!!)
            val pager = ApprovalSnippetPager(
                context, target.account!!, delayedFolderSync, localSync,
                60L, apiHelper, syncChecker, type,
                database.mailMessageDao, target.mailboxId!!
            )
            val state = pager.networkState
            val handler = pager.retryCallback
            // Pages hold 30 rows with placeholders. The first load asks for 60 rows (two pages),
            // and the next load begins when access comes within 90 rows (three pages) of the
            // loaded edge.
            val configBuilder = PagedList.Config.Builder()
                .setPageSize(30)
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(60)
                .setPrefetchDistance(90)
                .build()
            // The same pager serves as the boundary callback and as the source of the state and
            // retry handler returned with the list.
            val data = LivePagedListBuilder(dataSource, configBuilder)
                .setBoundaryCallback(pager)
                .build()
            return MpEmailSnippetFetch(data, state, handler)
        }

        return MpEmailSnippetFetch()
    }

    private fun resolveTarget(type: MpApprovalType, accountId: Long): AccountMailbox {
        val accountMailbox = AccountMailbox()
        try {
            // Request uses the approval-request mailbox, and any other approval type uses the
            // approval-wait mailbox.
            val mailboxType = if (type == MpApprovalType.Request) {
                MpMailboxType.APPROVAL_REQUEST
            } else {
                MpMailboxType.APPROVAL_WAIT
            }
            val boardEntity = database.syncFolderDao.findByType(accountId, mailboxType.value)
            if (boardEntity != null) {
                accountMailbox.account = database.accountStoreDao.getContact(accountId)
                accountMailbox.mailboxId = boardEntity.id
            }
        } catch (e: Exception) {
            // The error is logged and swallowed, and whatever was set before it is still returned.
            CrashLogger.recordException(e)
            LogWriter.errorWithThrowable(TAG, -1L, "unexpected", e)
        }
        return accountMailbox
    }

    private class AccountMailbox constructor(
        var account: MailAccount? = null,
        var mailboxId: Long? = -1L
    ) {
        /**
         * mailboxId defaults to -1, not null, so a missing folder shows up through account staying
         * null.
         */
        val isComplete: Boolean
            get() = account != null && mailboxId != null
    }

    companion object {
        private val TAG = "ApprovalSnippetFetch"
    }
}

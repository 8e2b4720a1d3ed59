/*
 * Supplies a paging boundary callback with what it needs to load one mailbox's message snippets.
 * fetchPage builds the remote list request, checkLock hands the decision to the sync allow
 * checker, and getTotalCount reads the local row count for the folder.
 */
package app.snippet2

import android.content.Context
import app.contacts5.MailboxMessageDao
import app.folder.sync.RemoteSyncAllowChecker
import app.folder.sync.SyncLockState
import app.mail.model.MessageSnippetEntity
import app.paging.BasePagedBoundaryCallback
import app.paging.PageLoader
import app.sync2.DelayedMailFolderSync
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.Tags
import com.dallanor.aeolos.data.v2.mail.UnifiedSnippetDto
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.v2.MpSearchParam
import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import retrofit2.Call

class NetworkSnippetSource(
        context: Context,
        account: MpAccount,
        folderSync: DelayedMailFolderSync,
        ops: PageLoader<UnifiedSnippetDto>,
        pageSize: Long,
        private val apiHelper: DataApiFactory,
        private val syncChecker: RemoteSyncAllowChecker,
        private val dao: MailboxMessageDao,
        private val rowMailboxId: Long,
        private val mailboxId: String,
        private val searchParam: MpSearchParam?,
) : BasePagedBoundaryCallback<UnifiedSnippetDto, MessageSnippetEntity>(context, account, folderSync, ops, pageSize)
{

    override fun fetchPage(offset: Long, limit: Long): Call<ListResponseDto<UnifiedSnippetDto>>
    {
        // The cast assumes the factory returns a MailApi for the MAIL category; any other type
        // throws ClassCastException.
        val api = apiHelper.getApi(account, ApiCategory.MAIL) as MailApi
        // The keyword and option key are null when there is no search param, and tagList limits
        // which snippet fields the server returns.
        return api.listMessages(mailboxId, searchParam?.keyword, searchParam?.option?.queryKey, tagList, offset, limit)
    }

    override fun checkLock(lastSynced: Long): SyncLockState
    {
        return syncChecker.checkAllowed(lastSynced)
    }

    /**
     * An exception from the count query is swallowed, so a failed query reports 0 instead of
     * propagating.
     */
    override fun getTotalCount(): Long {

        var value: Long = 0

        try {

            value = dao.countByMailbox(rowMailboxId)

        } catch (e: Exception) {

        }

        return value
    }

    companion object
    {

        // Built once for the class by joining the field names, so a list of x and y becomes "x,y".
        private val tagList = Tags.messageSnippetFields.joinToString(separator = ",")
    }
}

/*
 * Supplies the remote side of approval-snippet paging by overriding the base boundary callback's
 * hooks. It fetches pages of unified snippets from the mail API, asks the sync checker whether a
 * sync is allowed, and reports a count taken from the local message store.
 */
package approval4

import account.store.MailMessageDao
import android.content.Context
import app.folder.sync.RemoteSyncAllowChecker
import app.folder.sync.SyncLockState
import app.mail.model.ApprovalSnippetEntity
import app.paging.BasePagedBoundaryCallback
import app.paging.PageLoader
import app.sync2.DelayedMailFolderSync
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.Tags
import com.dallanor.aeolos.data.v2.mail.UnifiedSnippetDto
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpApprovalType
import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import retrofit2.Call

class ApprovalSnippetPager(
	context: Context,
	account: MpAccount,
	folderSync: DelayedMailFolderSync,
	ops: PageLoader<UnifiedSnippetDto>,
	pageSize: Long,
	private val apiHelper: DataApiFactory,
	private val syncChecker: RemoteSyncAllowChecker,
	private val type: MpApprovalType,
	private val dao: MailMessageDao,
	private val rowMailboxId: Long,
) : BasePagedBoundaryCallback<UnifiedSnippetDto, ApprovalSnippetEntity>(context, account, folderSync, ops, pageSize) {

	/**
	 * Chooses the requested fields by approval type: Request sends requestTags and every other
	 * type sends defaultTags. Offset and limit are passed unchanged to listMessages.
	 */
	override fun fetchPage(offset: Long, limit: Long): Call<ListResponseDto<UnifiedSnippetDto>> {
		return (apiHelper.getApi(account, ApiCategory.MAIL) as MailApi)
				.listMessages(
					type.remoteQueryPath,
					null,
					null,
					if (type == MpApprovalType.Request)
						requestTags
					else
						defaultTags,
					offset,
					limit
				)
	}

	override fun checkLock(lastSynced: Long): SyncLockState {
		return syncChecker.checkAllowed(lastSynced)
	}

	/**
	 * Returns the highest stored uid for rowMailboxId, not a row count. Any exception from the DAO
	 * gives 0.
	 */
	override fun getTotalCount(): Long {
		return try {
			dao.getMaxUid(rowMailboxId)
		} catch (ignored: Exception) {
			0
		}
	}

	/**
	 * Each tag list is joined once into a comma-separated string, for example fields a and b
	 * become "a,b".
	 */
	companion object {
		private val defaultTags =
			Tags.approvalWaitSnippetFields.joinToString(separator = ",")
		private val requestTags =
			Tags.approvalRequestSnippetFields.joinToString(separator = ",")
	}
}

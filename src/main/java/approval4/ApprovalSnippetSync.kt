/*
 * Writes fetched pages of approval snippets into the local database and hands out a paged data
 * source over them. beginSync must run first, because it sets the account, mailbox, folder sync
 * state and message cache that the other methods read. loadPage runs insertPage on a thread pool.
 * insertPage keeps the page only if every item is an IApprovalSnippet, prefetches approver photos,
 * and builds entities plus empty bodies. It writes them in one transaction, records the sync time
 * and passes the inserted count to onPostExecute.
 */
package approval4

import androidx.paging.DataSource
import app.folder.sync.FolderSyncState
import app.log.LogWriter
import app.mail.model.ApprovalSnippetEntity
import app.mail.model.MessageBodyEntity
import app.mail2.MessageCache
import app.paging.PageLoader
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.mail.IApprovalSnippet
import com.dallanor.aeolos.data.v2.mail.UnifiedSnippetDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.v2.mail.MpMessageType
import contacts.photo.PhotoCache
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class ApprovalSnippetSync(
	private val database: MpDatabase,
	private val photoCache: PhotoCache
) : PageLoader<UnifiedSnippetDto> {
	/**
	 * Reading account, or folderSyncState below, before beginSync throws
	 * UninitializedPropertyAccessException; mailboxId stays -1 until then.
	 */
	private lateinit var account: MpAccount
	private var mailboxId = -1L
	private lateinit var folderSyncState: FolderSyncState
	private var approvalSyncState: MessageCache? = null
	private val dao = database.mailMessageDao
	private val bodyDao = database.messagePartDao
	/**
	 * A cached pool starts threads on demand, so separate loadPage calls can insert on different
	 * threads at the same time.
	 */
	private val executor: Executor = Executors.newCachedThreadPool()

	companion object {
		private const val TAG = "ApprovalSnippetLocalOps"

		private fun insertPage(
			result: ListResponseDto<UnifiedSnippetDto>,
			owner: ApprovalSnippetSync,
			refresh: Boolean,
			onPostExecute: (Int) -> Unit,
		) {
			// A single item that is not an IApprovalSnippet makes the whole page null. Nothing is
			// then inserted, but the last-synced time is still updated and the callback receives
			// 0.
			val snippets = result.value.let {
				if (it.all { snippet -> snippet is IApprovalSnippet })
					it as List<IApprovalSnippet>
				else
					null
			}
			LogWriter.debug(TAG, owner.account.id, "insert: ${snippets?.size ?: 0} item(s) into ${owner.mailboxId}")
			// On refresh the message cache is reloaded before entities are built, so buildSnippet
			// looks up current cached messages.
			if (refresh) {
				owner.approvalSyncState?.loadMessages()
			}
			snippets?.also {
				owner.collectAddresses(it)
			}
			val insertedCount = snippets?.run {
				owner.insertSnippets(snippets, refresh)
			} ?: 0
			owner.folderSyncState.updateLastSynced(System.currentTimeMillis())
			onPostExecute(insertedCount)
		}

		private fun runInTransaction(
			refresh: Boolean,
			owner: ApprovalSnippetSync,
			snippets: List<ApprovalSnippetEntity>,
			bodies: List<MessageBodyEntity>,
		): Int {
			if (refresh) {
				owner.dao.countByMailbox(owner.mailboxId)
			}
			// An empty list skips both DAO writes; the result is the number of entities passed in,
			// not a count reported by the DAO.
			if (snippets.isNotEmpty()) {
				owner.dao.insertMessages(snippets)
				owner.bodyDao.insertMessageBodies(bodies)
			}
			return snippets.size
		}
	}

	/**
	 * Uses cached message data when the cache holds the snippet's messageId and builds from the
	 * snippet alone otherwise, including when no cache exists yet.
	 */
	private fun buildSnippet(snippet: IApprovalSnippet, account: MpAccount, mailboxId: Long): ApprovalSnippetEntity {
		return approvalSyncState?.findMessage(snippet.messageId)?.let {
			ApprovalSnippetEntity.createFromCache(account.id, mailboxId, snippet, it)
		} ?: ApprovalSnippetEntity.create(account.id, mailboxId, snippet)
	}

	private fun insertSnippets(snippets: List<IApprovalSnippet>, refresh: Boolean): Int {
		LogWriter.info(TAG, account.id, "insertToDb: ${snippets.size}, refresh=$refresh")
		val entities = mutableListOf<ApprovalSnippetEntity>()
		val bodies = mutableListOf<MessageBodyEntity>()

		val startElapsed = System.currentTimeMillis()
		snippets.forEach { snippet ->
			entities += buildSnippet(snippet, account, mailboxId)
			// Each snippet gets one empty body keyed by its messageId, so the entity and body
			// lists stay the same length.
			bodies += MessageBodyEntity.createEmpty(account.id, snippet.messageId,
				1, snippet.requestedAt)
		}
		val count = insertInTransaction(entities, bodies, refresh)
		val endElapsed = System.currentTimeMillis()
		entities.clear()
		bodies.clear()

		LogWriter.verbose(TAG, account.id, "insertToDb: total count: %d [%d]ms", count, endElapsed - startElapsed)
		return count
	}

	/**
	 * Any exception from the transaction is logged and reported as 0 inserted rather than thrown
	 * to the executor thread.
	 */
	private fun insertInTransaction(
		snippets: List<ApprovalSnippetEntity>,
		bodies: List<MessageBodyEntity>,
		refresh: Boolean,
	): Int {
		return try {
			database.runInTransaction<Int> {
				runInTransaction(refresh, this@ApprovalSnippetSync, snippets, bodies)
			}
		} catch (ex: Exception) {
			// error occurred
			LogWriter.error(TAG, account.id, "unexpected", ex)
			null
		} ?: 0
	}

	private fun collectAddresses(list: List<IApprovalSnippet>) {
		val addressList = LinkedHashSet<String>()
		list.forEach { snippet ->
			if (snippet.approver.contactId > 0L && !snippet.approver.userId.isBlank()) {
				account.email.indexOf("@").let {
					if (it >= 0) {
						addressList.add("${snippet.approver.userId}${account.email.substring(it)}")
					}
				}
			}
		}

		if (addressList.isNotEmpty()) {
			photoCache.prefetch(addressList)
		}
	}

	override fun loadPage(result: ListResponseDto<UnifiedSnippetDto>, refresh: Boolean, onPostExecute: (Int) -> Unit) {
		executor.execute {
			insertPage(result, this@ApprovalSnippetSync, refresh, onPostExecute)
		}
	}

	override fun getPageSize(): Long = folderSyncState.getLastSynced()

	/**
	 * Each call replaces the folder sync state and message cache with new ones for this mailbox,
	 * then returns the DAO's paged source for it.
	 */
	fun beginSync(account: MpAccount, mailboxId: Long): DataSource.Factory<Int, ApprovalSnippetEntity> {
		this.account = account
		this.mailboxId = mailboxId

		folderSyncState = FolderSyncState(database.syncFolderDao, mailboxId)
		approvalSyncState = MessageCache(account.id, database.messageDao, MpMessageType.APPROVAL)

		return dao.pagedMessages(mailboxId)
	}
}

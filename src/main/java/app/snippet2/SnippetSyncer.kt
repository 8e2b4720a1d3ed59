/*
 * Writes pages of server snippets into the local database and exposes the paged local view of a
 * folder. openFolder must be called first, because it sets the account id, the folder row id and
 * the lateinit caches that loadPage and getPageSize read. loadPage passes each response to a
 * cached thread pool. There, insertResults keeps pages made only of message snippets, reloads
 * caches on a refresh and prefetches sender photos. It then converts the items and writes them in
 * one transaction, records the sync time and reports the number of rows written. getMessageIdCache
 * builds its cache once per instance and reuses it afterwards.
 */
package app.snippet2

import account.store.MessagePartDao
import account.store.MessageRecordDao
import androidx.paging.DataSource
import app.contacts5.MailboxMessageDao
import app.folder.sync.FolderSyncState
import app.log.LogWriter
import app.mail.model.MessageBodyEntity
import app.mail.model.MessageChangeEntity
import app.mail.model.MessageSnippetEntity
import app.mail2.MessageCache
import app.messagecache.NormalMessageIdCache
import app.messagecache.StarredMessageIdCache
import app.messagecache.UnreadMessageIdCache
import app.paging.PageLoader
import app.task.FolderCache
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.mail.IMessageSnippet
import com.dallanor.aeolos.data.v2.mail.RecipientDto
import com.dallanor.aeolos.data.v2.mail.UnifiedSnippetDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpMessageIdCache
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpMessageType
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import contacts.photo.PhotoCache
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class SnippetSyncer (
    private val database: MpDatabase,

    private val photoCache: PhotoCache

) : PageLoader<UnifiedSnippetDto>

{

    /**
     * Set in openFolder, and reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var folderSyncState: FolderSyncState

    private lateinit var folderCache: FolderCache

    /**
     * Created on the first getMessageIdCache call and kept, so later calls return that same cache
     * whatever arguments they pass.
     */
    private var messageIdCache: MpMessageIdCache? = null

    /**
     * A cached thread pool, so loadPage calls that overlap run on separate threads.
     */
    private val executor: Executor = Executors.newCachedThreadPool()

    private val dao: MailboxMessageDao = database.mailboxMessageDao
    private val mBodyDao: MessagePartDao = database.messagePartDao
    private val mRecordDao: MessageRecordDao = database.messageRecordDao

    /**
     * Both ids are -1 until openFolder sets them, and toEntity stamps them on every entity.
     */
    private var accountId: Long = -1L

    private var mailboxRowId: Long = -1L

    /**
     * When this cache holds a message with the same id, toEntity builds the entity with
     * createFixed instead of create.
     */
    private var snippetFixer: MessageCache? = null

    override fun getPageSize(): Long {
        return folderSyncState.getLastSynced()
    }

    override fun loadPage(
        listResponse: ListResponseDto<UnifiedSnippetDto>,
        refreshFolder: Boolean,
        resultCallback: (Int) -> Unit
    ) {
        // The work runs off the caller's thread, and resultCallback is invoked on the pool thread
        // once insertion ends.
        executor.execute {
            insertResults(listResponse, refreshFolder, resultCallback)
        }
    }

    private fun insertResults(response: ListResponseDto<UnifiedSnippetDto>, refresh: Boolean, listener: ((Int) -> Unit))
    {
        // Only used when every item is a message snippet
        @Suppress("UNCHECKED_CAST")
        val list = response.value.all { it is IMessageSnippet }.let {
            if (it) response.value as List<IMessageSnippet> else null
        }

        LogWriter.info(LOG_CATEGORY_SNIPPET_LOCAL_OPERATION, accountId, "insert: ${list?.size ?: 0} item(s) into $mailboxRowId")

        // Caches are reloaded before conversion so that findMessage in toEntity sees current data.
        if (refresh) {
            folderCache.reload()

            snippetFixer?.loadMessages()
        }

        // Pending changes are loaded once per page, and a load failure gives an empty list.
        val pendings = loadPendingList(accountId)

        list?.let { prefetchPhotos(it) }

        val size = list?.let {
            insertSnippets(it, pendings, refresh)
        } ?: 0

        // The sync time is recorded even when nothing was inserted or the transaction failed.
        folderSyncState.updateLastSynced(System.currentTimeMillis())

        // For example, a page of 60 snippets with valid ids reports 60, and a failed transaction
        // reports 0.
        listener(size)
    }

    private fun loadPendingList(accountId: Long): List<MessageChangeEntity>
    {
        return try {
            mRecordDao.loadChanges(accountId)
        } catch (e: Exception) {
            LogWriter.error(LOG_CATEGORY_SNIPPET_LOCAL_OPERATION, accountId, "unexpected", e)
            emptyList()
        }
    }

    private fun insertSnippets(
        messages: List<IMessageSnippet>,
        pendingList: List<MessageChangeEntity>,
        refresh: Boolean
    ): Int {
        LogWriter.debug(LOG_CATEGORY_SNIPPET_LOCAL_OPERATION, accountId, "insertToDb: ${messages.size}, refresh=$refresh")

        val entities = ArrayList<MessageSnippetEntity>()
        val bodyEntities = ArrayList<MessageBodyEntity>()

        val timeBeforeTransform = System.currentTimeMillis()

        // Items with messageId -1 are skipped, so the count can be lower than the page size. Each
        // kept entity gets a body row with the same message id and received time.
        for (dto in messages) {
            val entity = toEntity(dto, pendingList, this.accountId, this.mailboxRowId)

            if (entity != null) {
                entities.add(entity)

                bodyEntities.add(
                    MessageBodyEntity.create(
                        accountId,
                        dto.messageId,
                        0,
                        entity.receivedDateTime
                    )
                )
            }
        }

        val result = insertInTransaction(entities, bodyEntities, refresh)

        val timeAfterInsert = System.currentTimeMillis()

        entities.clear()
        bodyEntities.clear()

        LogWriter.debug(LOG_CATEGORY_SNIPPET_LOCAL_OPERATION, accountId, "insertToDb: $result item(s) ${timeAfterInsert - timeBeforeTransform} ms")
        return result
    }

    private fun insertInTransaction(
        entities: List<MessageSnippetEntity>,
        bodyEntities: List<MessageBodyEntity>,
        refresh: Boolean
    ): Int {
        // Any exception, including one that rolls back the transaction, becomes null and then a
        // count of 0.
        val count: Int? = try {
            database.runInTransaction(Callable {
                writeSnippetsBatch(refresh, entities, bodyEntities)
            })
        } catch (e: Exception) {
            LogWriter.error(
                    LOG_CATEGORY_SNIPPET_LOCAL_OPERATION,
                    accountId,
                    "unexpected",
                    e
            )
            null
        }
        return count ?: 0
    }

    private fun writeSnippetsBatch(
            refresh: Boolean,

            entities: List<MessageSnippetEntity>,
            bodyEntities: List<MessageBodyEntity>
    ): Int {
        // On refresh, the folder's rows are deleted inside the same transaction as the inserts,
        // so a failed insert also undoes it.
        if (refresh) {
            dao.deleteByMailboxId(mailboxRowId)
        }

        // On a refresh with no entities, the delete above still commits and leaves the folder
        // empty.
        if (entities.isNotEmpty()) {
            dao.insertAll(entities)

            mBodyDao.insertMessageBodies(bodyEntities)
        }

        // The count is the number of entities handed to the DAO, not a value read back from the
        // DAO.
        return entities.size
    }

    private fun toEntity(dto: IMessageSnippet, pendingList: List<MessageChangeEntity>, accountId: Long, mailboxId: Long): MessageSnippetEntity?
    {
        // -1 marks a snippet without a message id, and such an item is dropped.
        if (dto.messageId == -1L) {
            LogWriter.warning(LOG_CATEGORY_SNIPPET_LOCAL_OPERATION, accountId, "messageId missing")
            return null
        }

        val fixEntity = snippetFixer?.findMessage(dto.messageId)

        val entity: MessageSnippetEntity
        if (fixEntity == null )
        {
            entity = MessageSnippetEntity.create(
                accountId,
                mailboxId,
                if (MpSystemMailbox.isDraftId(dto.size)) 1L else 0L,
                dto,
            )
        }
        else
        {
            LogWriter.debug(LOG_CATEGORY_SNIPPET_LOCAL_OPERATION, accountId, "fixed snippet: $fixEntity")
            entity = MessageSnippetEntity.createFixed(
                accountId,
                mailboxId,
                if (MpSystemMailbox.isDraftId(dto.size)) 1L else 0L,
                dto,
                fixEntity,
            )
        }


        // Only the first pending change with this message id is considered.
        val pending = pendingList.firstOrNull { it.messageId == dto.messageId }

        if (pending != null) {
            // The pending change is deleted during conversion, before and outside the write
            // transaction.
            deletePendingIfMatched(entity, pending)
        }

        return entity
    }

    private fun deletePendingIfMatched(entity: MessageSnippetEntity, pending: MessageChangeEntity)
    {
        try {
            // A change whose account differs from the entity's account is kept.
            if (entity.accountId == pending.accountId &&
                entity.messageId == pending.messageId) {
                mRecordDao.deleteChange(pending)

                LogWriter.debug(LOG_CATEGORY_SNIPPET_LOCAL_OPERATION, accountId, "pending item deleted: ${pending.accountId} ${pending.messageId}")
            }
        } catch (e: Exception) {
            // The failure is printed and not rethrown, so the conversion of this item continues.
            e.printStackTrace()
        }
    }

    private fun prefetchPhotos(messages: List<IMessageSnippet>) {
        // The set drops duplicate addresses and keeps the order they were first seen, so one
        // sender across 10 messages is prefetched once.
        val addresses = LinkedHashSet<String>()
        for (message in messages) {
            // Addresses equal to RecipientDto.none() and blank addresses are skipped, for both
            // sender and from.
            if (message.sender != RecipientDto.none() && !message.sender.emailAddress.isBlank()) {
                addresses.add(message.sender.emailAddress)
            }

            if (message.from != RecipientDto.none() && !message.from.emailAddress.isBlank()) {
                addresses.add(message.from.emailAddress)
            }
        }

        if (addresses.isNotEmpty()) {
            photoCache.prefetch(addresses)
        }
    }

    /**
     * Must run before loadPage or getPageSize, because it initializes the lateinit state that both
     * of them read.
     */
    fun openFolder(accountId: Long, folderType: MpMailboxType, folderId: Long): DataSource.Factory<Int, MessageSnippetEntity> {
        this.accountId = accountId
        this.mailboxRowId = folderId

        this.folderCache = FolderCache(accountId, database.syncFolderDao)
        this.folderSyncState = FolderSyncState(database.syncFolderDao, folderId)

        this.snippetFixer = MessageCache(accountId, database.messageDao, MpMessageType.NORMAL)

        return pagingSourceFor(folderType, folderId)
    }


    private fun pagingSourceFor(localFolderType: MpMailboxType, folderId: Long): DataSource.Factory<Int, MessageSnippetEntity> {
        // The folder type chooses the DAO query here, and getMessageIdCache chooses its Unread,
        // Starred or Normal cache by the same type, so the two mappings should agree.
        return when (localFolderType) {
            MpMailboxType.UNREAD -> dao.pageAll(folderId)
            MpMailboxType.STARRED -> dao.pageMailbox(folderId)
            else -> dao.pageByMailbox(folderId)
        }
    }

    /**
     * Only the arguments of the first call take effect, since the cache is never rebuilt.
     */
    fun getMessageIdCache(localFolderType: MpMailboxType, folderId: Long): MpMessageIdCache {
        if (this.messageIdCache == null) {
            this.messageIdCache = when (localFolderType) {
                MpMailboxType.UNREAD -> UnreadMessageIdCache(database.mailboxMessageDao, folderId)
                MpMailboxType.STARRED -> StarredMessageIdCache(database.mailboxMessageDao, folderId)
                else -> NormalMessageIdCache(database.mailboxMessageDao, folderId)
            }
        }

        return this.messageIdCache!!
    }

    companion object {
        private const val LOG_CATEGORY_SNIPPET_LOCAL_OPERATION = "SnippetLocalOps"
    }

}

package mail.readreceipt

import account.store.MessageFlagDao
import account.store.MessagePartDao
import androidx.paging.DataSource
import app.folder.sync.FolderSyncState
import app.log.LogWriter
import app.mail.model.MessageBodyEntity
import app.mail.model.ReadReceiptSnippetEntity
import app.mail2.MessageCache
import app.paging.PageLoader
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.mail.IReadReceiptSnippet
import com.dallanor.aeolos.data.v2.mail.RecipientDto
import com.dallanor.aeolos.data.v2.mail.UnifiedSnippetDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.v2.mail.MpMessageType
import contacts.photo.PhotoCache
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * 읽음 확인 요약 로컬 DB 작업 및 페이징 처리기.
 *
 * [openSource]로 [DataSource.Factory]를 구성하고,
 * [loadPage]에서 수신된 API 응답을 백그라운드에서 로컬 DB에 삽입.
 */
class ReadReceiptSnippetLocalOps(
    private val database: MpDatabase,
    private val photoCache: PhotoCache,
) : PageLoader<UnifiedSnippetDto> {

    /**
     * In a cached pool, concurrent loadPage calls each get their own thread, so their inserts are
     * not serialized against one another.
     */
    private val executor = Executors.newCachedThreadPool()
    /**
     * Set only by openSource. Calling loadPage before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var account: MpAccount
    private var mailboxId: Long = -1L
    private lateinit var folderSyncState: FolderSyncState

    private val snippetDao: MessageFlagDao = database.messageFlagDao
    private val bodyDao: MessagePartDao = database.messagePartDao
    private var snippetSyncHelper: MessageCache? = null

    /**
     * 폴더의 마지막 동기 시각을 반환.
     */
    override fun getPageSize(): Long = folderSyncState.getLastSynced()

    /**
     * API 응답을 백그라운드에서 로컬 DB에 삽입 후 결과 전달.
     *
     * [executor] 스레드에서 프로필 선로드, 메시지 캐시 갱신, DB insert 수행.
     * 완료 시 같은 스레드에서 [onPostExecute]를 호출해 삽입 건수를 전달.
     *
     * @param response 요약 Message DTO 리스트.
     * @param refresh 초기 갱신 여부. true면 기존 로컬 목록을 삭제한 뒤 새로 삽입.
     * @param onPostExecute 삽입 건수를 받는 콜백.
     */
    override fun loadPage(response: ListResponseDto<UnifiedSnippetDto>, refresh: Boolean, onPostExecute: (Int) -> Unit) {
        // onPostExecute runs on this executor thread, not the caller's thread. Any UI work must be
        // posted by the callback itself.
        executor.execute { applyResult(response, refresh, onPostExecute) }
    }

    /**
     * [DataSource.Factory] 생성 및 반환.
     *
     * 계정·폴더 식별자와 동기 상태, 메시지 캐시를 내부에 저장하고 폴더의 페이징 소스 팩토리를 반환.
     *
     * @param account 계정.
     * @param mailboxId 폴더 ID.
     * @return 페이징 소스 팩토리.
     */
    fun openSource(account: MpAccount, mailboxId: Long): DataSource.Factory<Int, ReadReceiptSnippetEntity> {
        this.account = account
        this.mailboxId = mailboxId
        folderSyncState = FolderSyncState(database.syncFolderDao, mailboxId)
        // A new cache is built on every openSource, scoped to this account and the READ_RECEIPT
        // type.
        snippetSyncHelper = MessageCache(account.id, database.messageDao, MpMessageType.READ_RECEIPT)
        return snippetDao.pagedStarredMessages(mailboxId)
    }

    /**
     * API 응답 DTO를 로컬 엔티티로 변환.
     *
     * [snippetSyncHelper]로 해당 `messageId`의 기존 메시지를 조회:
     * - 있으면: [ReadReceiptSnippetEntity.fromSnippetAndMessage]로 변환.
     * - 없으면: [ReadReceiptSnippetEntity.fromSnippet]으로 변환.
     *
     * @return 로컬 DB용 [ReadReceiptSnippetEntity].
     */
    private fun toSnippet(snippet: IReadReceiptSnippet, accountId: Long, mailboxId: Long): ReadReceiptSnippetEntity {
        // If openSource was never called, the helper is null and every snippet goes through
        // fromSnippet.
        val mailEntry = snippetSyncHelper?.findMessage(snippet.messageId)

        return if(mailEntry == null) {
            ReadReceiptSnippetEntity.fromDto(accountId, mailboxId, snippet)
        } else {
            ReadReceiptSnippetEntity.fromDtoWithFlags(accountId, mailboxId, snippet, mailEntry)
        }
    }

    /**
     * API 응답을 로컬 DB에 반영하고 결과를 전달.
     *
     * 모든 항목이 [IReadReceiptSnippet]일 때만 발신자 사진을 선로드하고 DB에 삽입.
     * 이후 폴더의 마지막 동기 시각을 갱신.
     *
     * @param response API 응답 DTO 리스트.
     * @param refresh 초기 갱신 여부. true면 메시지 캐시를 다시 불러오고 기존 로컬 목록을 삭제한 뒤 새로 삽입.
     * @param onPostExecute [insertToDb] 결과(삽입 건수)를 전달하는 콜백.
     */
    private fun applyResult(response: ListResponseDto<UnifiedSnippetDto>, refresh: Boolean, onPostExecute: (Int) -> Unit) {
        // This is all-or-nothing. A single item that is not an IReadReceiptSnippet drops the whole
        // page and inserts 0. An empty response passes the check, giving an empty list that
        // inserts nothing.
        val items = if(response.value.all { it is IReadReceiptSnippet })  {
            // This cast is unchecked at compile time, but the all() test above guarantees it.
            response.value as List<IReadReceiptSnippet>
        } else
            null

        LogWriter.debug(TAG, account.id, "insert: ${items?.size ?: 0} item(s) into $mailboxId")
        if (refresh) {
            // The cache is reloaded before conversion so toSnippet merges against current messages
            // on a refresh.
            snippetSyncHelper?.loadMessages()
        }

        var insertSize = 0

        items?.let {
            prefetchPhotos(it)
            insertSize = insertToDb(it, refresh)
        }

        // This always runs, even when the page was rejected or the transaction failed and returned
        // 0.
        folderSyncState.updateLastSynced(System.currentTimeMillis())

        onPostExecute(insertSize)
    }

    /**
     * 요약 DTO 목록을 [ReadReceiptSnippetEntity]와 빈 [MessageBodyEntity]로 변환하여 로컬 DB에 삽입.
     *
     * @param list 요약 DTO 리스트.
     * @param refresh 초기 갱신 여부.
     * @return 삽입된 Message 수. 실패 시 0.
     */
    private fun insertToDb(list: List<IReadReceiptSnippet>, refresh: Boolean): Int {
        LogWriter.debug(TAG, account.id, "insertToDb: ${list.size}, refresh=$refresh")

        val snippets = ArrayList<ReadReceiptSnippetEntity>()
        val bodies = ArrayList<MessageBodyEntity>()
        val startMillis = System.currentTimeMillis()

        for (snippet in list) {
            snippets.add(toSnippet(snippet, account.id, mailboxId))
            // Exactly one empty body is added per snippet, so both lists keep the same size and
            // order.
            bodies.add(MessageBodyEntity.createEmpty(account.id, snippet.messageId, 0, snippet.requestedAt))
        }

        val resultCount = insertWithTransaction(snippets, bodies, refresh)

        val endMillis = System.currentTimeMillis()
        snippets.clear()
        bodies.clear()

        LogWriter.info(TAG, account.id, "insertToDb: total count: %d [%d]ms", resultCount, endMillis - startMillis)

        return resultCount
    }

    /**
     * Room 트랜잭션 안에서 [runInsert]를 수행.
     *
     * 트랜잭션 중 예외는 잡아 에러 로그만 남기고 0을 반환.
     *
     * @param list 요약 엔티티 리스트.
     * @param positionMap 본문 엔티티 리스트.
     * @param positionData 초기 갱신 여부.
     * @return 삽입된 Message 수. 트랜잭션 실패 시 0.
     */
    private fun insertWithTransaction(
        list: List<ReadReceiptSnippetEntity>,
        positionMap: List<MessageBodyEntity>,
        positionData: Boolean
    ): Int {
        val count: Int? = try {
            // An exception ends the transaction without marking it successful, so on refresh the
            // clear and the inserts commit together or not at all.
            database.runInTransaction(Callable {
                runInsert(positionData, list, positionMap)
            })
        } catch (ex: Exception) {
            LogWriter.errorWithThrowable(TAG, account.id, "unexpected", ex)
            null
        }
        // A 0 result is ambiguous: it can mean an empty page or a failed transaction.
        return count ?: 0
    }

    /**
     * 트랜잭션 본문: 초기 갱신이면 폴더의 기존 행 정리 후 요약과 본문을 삽입.
     *
     * @param refresh `true`면 폴더의 기존 행 정리.
     * @param list 요약 엔티티 리스트.
     * @param positionMap 본문 엔티티 리스트.
     * @return [list] 크기.
     */
    private fun runInsert(
        refresh: Boolean,
        list: List<ReadReceiptSnippetEntity>,
        positionMap: List<MessageBodyEntity>
    ): Int {
        if (refresh) {
            // This runs inside the same transaction as the inserts below.
            snippetDao.countStarred(mailboxId)
        }

        // An empty list skips both inserts. The bodies list always matches it in size.
        if (list.isNotEmpty()) {
            snippetDao.insertStarredMessages(list)
            bodyDao.insertMessageBodies(positionMap)
        }

        return list.size
    }

    /**
     * 발신자 주소를 모아 [PhotoCache.prefetch]로 사진을 한 번에 선로드 요청.
     * 제외 대상이거나 주소가 비어 있는 발신자는 건너뜀.
     */
    private fun prefetchPhotos(items: List<IReadReceiptSnippet>) {
        // The set drops repeated senders and keeps first-seen order. For example, senders a, b, a
        // lead to a single prefetch of [a, b].
        val addrs = LinkedHashSet<String>()

        for (item in items) {
            val addr = item.from

            if (addr == RecipientDto.none() || addr.emailAddress.isBlank()) continue
            addrs.add(addr.emailAddress)
        }

        if (addrs.isNotEmpty()) {
            photoCache.prefetch(addrs)
        }
    }

    companion object {
        /**
         * 클래스 태그.
         */
        private val TAG = "ReadReceiptSnippetLocalOps"
    }
}

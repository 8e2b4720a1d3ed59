package mail.readreceipt

import android.content.Context
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import api.DataApiFactory
import app.folder.sync.RemoteSyncAllowChecker
import app.log.LogWriter
import app.mail.model.MailAccount
import app.mail.model.ReadReceiptSnippetEntity
import app.support2.CrashLogger
import app.support2.TaskExecutor
import app.sync2.DelayedMailFolderSync
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpEmailSnippetFetch
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import contacts.photo.PhotoCache
import java.util.concurrent.TimeUnit

/**
 * 읽음 확인 요약 목록 로딩기.
 *
 * [fetch]는 읽음 확인 전용 로컬 DB 및 원격 API로 페이징 목록을 공급합니다.
 * 검색어가 있으면 계정의 읽음 확인 검색 폴더를 사용합니다.
 */
class ReadReceiptSnippetFetch(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val photoCache: PhotoCache,
    private val delayedFolderSync: DelayedMailFolderSync
) {
    /**
     * Runs under the timeout in fetch. Any exception is logged and the default state is returned
     * (folderId -1, no account), which fetch renders as an empty list.
     */
    private fun prepareSearch(folderId: Long, searchParam: MpSearchParam?): PrepareState {
        val state = PrepareState()
        try {
            val mailbox = database.syncFolderDao.getSyncFolderByRowId(folderId)
            // A missing mailbox maps to -1 so the accountId > 0 check rejects it. Only positive
            // IDs are looked up.
            val accountId = mailbox?.accountId ?: -1L

            if (accountId > 0) {
                state.account = database.accountStoreDao.getContact(accountId)

                val keyword = searchParam?.keyword
                // A null or empty keyword keeps the given folder and the default 60-second idle
                // duration.
                if (keyword.isNullOrEmpty()) {
                    state.folderId = folderId
                } else {
                    // A keyword redirects to the account's read-receipt search folder and sets the
                    // idle duration to 0. If no such folder exists, folderId stays -1 while the
                    // account is still set, so fetch still proceeds.
                    val searchFolder = database.syncFolderDao.getSyncFolder(accountId, MpSystemMailbox.SEARCH_READ_RECEIPT.mailboxType.value)
                    if (searchFolder != null) {
                        state.folderId = searchFolder.id
                        state.idleDuration = 0
                        database.messageFlagDao.countStarred(searchFolder.id)
                    }
                }
            }
        } catch (e: Exception) {
            CrashLogger.recordException(e)
            LogWriter.errorWithThrowable(TAG, -1L, "unexpected", e)
        }

        return state
    }

    /**
     * 준비 상태 데이터 홀더.
     *
     * @property idleDuration 원격 동기 허용 판정에 쓰는 간격(ms). 검색 폴더는 0, 그 외는 60초.
     */
    private inner class PrepareState(
        var folderId: Long = -1,
        var account: MailAccount? = null,
        var idleDuration: Long = 60000
    ) {
        fun hasAccount(): Boolean = account != null
    }

    /**
     * 주어진 [folderId]에 대해 읽음 확인 요약 목록을 로딩합니다.
     *
     * 로딩 절차:
     *  1. [prepareSearch] 호출·계정/folder 식별 (execute timeout 15s)
     *  2. [ReadReceiptSnippetLocalOps] 페이징 소스 + [ReadReceiptSnippetPager] boundary callback 구성
     *  3. Room DB 페이징 목록과 네트워크 상태 LiveData를 함께 반환
     *
     * prepare timeout 또는 계정 식별 실패 시 빈 [MpEmailSnippetFetch]를 반환해 UI가 빈 상태로 렌더링되게 합니다.
     * 정상 경로에서는 [MpEmailSnippetFetch.state]와 [MpEmailSnippetFetch.retry]가 [ReadReceiptSnippetPager]에서 위임됩니다.
     *
     * @param folderId 읽음 확인 Folder ID.
     * @param searchParam 검색어/검색 옵션 묶음. null이면 Folder 본문 그대로.
     * @return pager 설정이 완료된 [MpEmailSnippetFetch]. 계정 식별 실패 시 null 필드를 포함한 빈 인스턴스.
     */
    fun fetch(folderId: Long, searchParam: MpSearchParam?): MpEmailSnippetFetch<PagedList<ReadReceiptSnippetEntity>> {
        LogWriter.debug(TAG, -1L, "run: $folderId, option=${searchParam?.option}, keyword=${searchParam?.keyword}")

        // A null result is handled like a missing account and yields an empty MpEmailSnippetFetch.
        val prepareOrNull = TaskExecutor.runWithTimeout({ prepareSearch(folderId, searchParam) }, 15L, TimeUnit.SECONDS)
        LogWriter.verbose(TAG, -1L, "run/prepare: %b", prepareOrNull?.hasAccount() ?: false)

        return if (prepareOrNull != null && prepareOrNull.hasAccount()) {
            val pageLoader = ReadReceiptSnippetLocalOps(database, photoCache)
            val dataSyncChecker = RemoteSyncAllowChecker(prepareOrNull.idleDuration)
            // openSource must run before the pager is built or any page loads. It initializes the
            // lateinit account and folderSyncState that loadPage reads.
            val pagedSource = pageLoader.openSource(prepareOrNull.account!!, prepareOrNull.folderId)

            // The account is a var, so it is re-read with !! here. hasAccount() was checked above.
            val pagedBoundaryCallback = ReadReceiptSnippetPager(context, prepareOrNull.account!!, delayedFolderSync, pageLoader, 60L, apiHelper, dataSyncChecker, database.messageFlagDao, prepareOrNull.folderId, searchParam)

            val state = pagedBoundaryCallback.networkState
            val retry = pagedBoundaryCallback.retryCallback

            // Pages of 30 rows. The first load asks for 90 (three pages), and the next load starts
            // when the visible edge is 60 rows (two pages) from the end. Placeholders keep the
            // list sized to the full count, with nulls for unloaded rows.
            val pagedListConfig = PagedList.Config.Builder()
                .setPageSize(30)
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(90)
                .setPrefetchDistance(60)
                .build()

            val pagedListBuilder = LivePagedListBuilder(pagedSource, pagedListConfig)
                .setBoundaryCallback(pagedBoundaryCallback)

            val listFuture = pagedListBuilder.build()

            MpEmailSnippetFetch(listFuture, state, retry)
        } else {
            // This empty instance leaves the list, state and retry unset.
            MpEmailSnippetFetch()
        }
    }

    companion object {
        private const val TAG = "ReadReceiptSnippetFetch"
    }
}

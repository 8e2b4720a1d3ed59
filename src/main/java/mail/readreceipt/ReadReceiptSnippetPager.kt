package mail.readreceipt

import account.store.MessageFlagDao
import android.content.Context
import api.ApiCategory
import api.DataApiFactory
import api.MailApi
import app.folder.sync.RemoteSyncAllowChecker
import app.folder.sync.SyncLockState
import app.mail.model.ReadReceiptSnippetEntity
import app.paging.BasePagedBoundaryCallback
import app.paging.PageLoader
import app.sync2.DelayedMailFolderSync
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.Tags
import com.dallanor.aeolos.data.v2.mail.UnifiedSnippetDto
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.v2.MpSearchParam
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import retrofit2.Call

/**
 * 읽음 확인 요약 원격 페이징 callback.
 *
 * [BasePagedBoundaryCallback] 구현체로서 목록 페이지를 읽음 확인 REST API로 요청.
 */
class ReadReceiptSnippetPager(
    context: Context,
    account: MpAccount,
    deferSync: DelayedMailFolderSync,
    pageLoader: PageLoader<UnifiedSnippetDto>,
    pageSize: Long,
    private val apiHelper: DataApiFactory,
    private val syncChecker: RemoteSyncAllowChecker,
    private val dao: MessageFlagDao,
    private val rowMailboxId: Long,
    private val searchParam: MpSearchParam?,
) : BasePagedBoundaryCallback<UnifiedSnippetDto, ReadReceiptSnippetEntity>(context, account, deferSync, pageLoader, pageSize) {

    /**
     * REST API 호출.
     *
     * [MpMailboxType.READ_RECEIPT] queryId와 [tagList] 필드 목록, [searchParam]의 검색어/옵션을 전달.
     */
    override fun fetchPage(offset: Long, limit: Long): Call<ListResponseDto<UnifiedSnippetDto>> {
        // The API is resolved on every call for the account held by the base callback.
        val api = apiHelper.getApi(account, ApiCategory.MAIL) as MailApi

        // Without a search, the keyword and option go out as null. Offset and limit come from the
        // base callback unchanged.
        return  api.listMessages(MpMailboxType.READ_RECEIPT.queryId, searchParam?.keyword, searchParam?.option?.queryKey,
            tagList, offset, limit)
    }

    /**
     * 동기 상태 검사.
     * [lastSynced]를 [syncChecker]에 전달해 판정.
     */
    override fun checkLock(lastSynced: Long): SyncLockState = syncChecker.checkAllowed(lastSynced)

    /**
     * [rowMailboxId] 폴더 기준 값을 [dao]에서 조회.
     *
     * @return 조회 값. 예외 발생 시 0.
     */
    override fun getTotalCount(): Long {
        // Any exception from the DAO yields 0 instead of propagating into the paging callback.
        var asLong: Long

        try {
            asLong = dao.getLastStarredId(rowMailboxId)
        } catch (e: Exception) {
            asLong =  0
        }

        return asLong
    }

    /**
     * tagList is built once when the class loads. For example, fields ["a", "b"] become "a,b".
     */
    companion object {
        /**
         * 요청 필드 목록 (쉼표 구분).
         */
        private val tagList = Tags.readReceiptSnippetFields.joinToString(",")
    }
}

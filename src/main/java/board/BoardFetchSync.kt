/*
 * Synchronizes an account's boards between the server and the local board table, as the
 * board-specific steps of FolderFetcher. The local sync state is the updatedAt of the FAVORITE
 * system board, and the server state is simply the current time. fetchRemote lists boards from the
 * board API. saveRemote diffs that list against stored rows to insert, update or delete them, and
 * loadLocalFolders returns stored rows sorted by orderNo. Local database work is keyed by
 * lastAccountId from the base class.
 */
package board

import android.content.Context
import androidx.lifecycle.Observer
import api.ApiCategory
import api.BoardApi
import api.DataApiFactory
import api.Timeout
import app.config.ErrorCode
import app.data.ErrorMapper
import app.log.LogWriter
import app.support2.AppUtils
import app.support2.CrashLogger
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.board.BoardDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpBoardType
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import entity.BoardEntity
import quariro.FolderFetcher

class BoardFetchSync(
    context: Context,
    database: MpDatabase,
    apiHelper: DataApiFactory,
    observer: Observer<MpResource<List<MpBoard>>>
) : FolderFetcher<MpBoard, ListResponseDto<BoardDto>, Long>(
    context, database, apiHelper, observer
) {

    override fun getTaskName(): String {
        return "BoardFetch"
    }

    override fun beforeFetch() {

    }

    /**
     * Seeds the virtual root boards for lastAccountId. Any failure, including from the DAO, is
     * rethrown as MailApiException with the cause kept.
     */
    override fun prepareLocal() {
        LogWriter.debug(getTaskName(), lastAccountId, "initialize")
        try {
            val boards = AppUtils.toMailboxes(lastAccountId, MpSystemBoard.virtualRootBoards)
            if (boards.isNotEmpty()) {
                database.boardDao.insertAll(boards)
            }
        } catch (e: Exception) {
            throw MailApiException(50000012, e.message, e)
        }
    }

    /**
     * Only codes in ErrorCode.accountErrorCodes reach the observer, as an error resource tagged
     * with lastAccountId. Every other error is dropped here.
     */
    override fun onError(code: Int, message: String?) {
        if (ErrorCode.accountErrorCodes.contains(code)) {
            observer.onChanged(
                MpResource.error(
                    lastAccountId,
                    code,
                    message
                )
            )
        }
    }

    override fun onSuccess() {
        // 성공 처리는 하지 않음
    }

    override fun loadLocalState(): Long {
        return getLocalSyncState()
    }

    override fun toSyncState(response: MpResource<ListResponseDto<BoardDto>>): Long {
        return getServerSyncState(response)
    }

    override fun fetchRemote(account: MpAccount): MpResource<ListResponseDto<BoardDto>> {
        return loadFromRemoteServer(account)
    }

    override fun loadLocalFolders(): List<MpBoard> {
        return loadFromLocalDb(lastAccountId)
    }

    override fun saveRemote(response: MpResource<ListResponseDto<BoardDto>>) {
        localDbOperation(lastAccountId, response)
    }

    /**
     * A missing FAVORITE row or a null updatedAt yields 0, which isInitialSyncRequired treats as
     * needing an initial sync.
     */
    private fun getLocalSyncState(): Long {
        LogWriter.debug(getTaskName(), lastAccountId, "getLocalSyncState")
        // Virtual Folder의 updatedAt 사용
        val entity = database.boardDao.findByBoardId(MpSystemBoard.FAVORITE.id)
        return if (entity?.updatedAt != null) {
            entity.updatedAt
        } else {
            0L  // 초기 동기화
        }
    }

    /**
     * Ignores the response and returns the current time. It therefore differs from a stored
     * updatedAt unless both fall on the same millisecond; for example, local 1000 against server
     * 5000 counts as changed.
     */
    private fun getServerSyncState(
        response: MpResource<ListResponseDto<BoardDto>>
    ): Long {
        LogWriter.debug(getTaskName(), lastAccountId, "getServerSyncState")
        // 현재 시간 사용
        return System.currentTimeMillis()
    }

    /**
     * A stored 0 (no timestamp yet) or any negative value means an initial sync.
     */
    override fun isInitialSyncRequired(localSyncState: Long): Boolean {
        LogWriter.debug(getTaskName(), lastAccountId, "isInitialSyncRequired")
        return localSyncState <= 0L  // localSyncState가 0 또는 음수면 초기 동기화 필요
    }

    override fun isSyncStateChanged(local: Long, server: Long): Boolean {
        return local != server
    }

    /**
     * syncState is only logged. updateLastSynced gets the current time for the FAVORITE row, and
     * nothing is written if that row does not exist.
     */
    override fun updateLocalSyncState(syncState: Long) {
        LogWriter.debug(getTaskName(), lastAccountId, "updateLocalSyncState: $syncState")
        // Virtual Folder의 updatedAt 업데이트
        val entity = database.boardDao.findByBoardId(MpSystemBoard.FAVORITE.id)
        entity?.let {
            database.boardDao.updateLastSynced(it.id, System.currentTimeMillis())
        }
    }

    @Throws(MailApiException::class)
    private fun loadFromLocalDb(accountId: Long): List<BoardEntity> {
        LogWriter.debug(getTaskName(), lastAccountId, "loadFromLocalDb")
        // Rows are ordered by orderNo through BoardSortComparator. DAO failures are logged and
        // rethrown as MailApiException.
        return try {
            database.boardDao.findByAccount(accountId).sortedWith(BoardSortComparator())
        } catch (e: Exception) {
            LogWriter.warning(getTaskName(), lastAccountId, "unexpected", e)
            throw MailApiException(50000012, e.message, e)
        }
    }

    private class BoardSortComparator : Comparator<BoardEntity> {
        override fun compare(
            o1: BoardEntity, o2: BoardEntity
        ): Int {
            return compareValues(o1.orderNo, o2.orderNo)
        }
    }

    /**
     * The API is chosen for the passed account with the VERY_SLOW timeout, while the rest of the
     * sync uses lastAccountId.
     */
    private fun loadFromRemoteServer(
        account: MpAccount
    ): MpResource<ListResponseDto<BoardDto>> {
        LogWriter.debug(getTaskName(), lastAccountId, "loadFromRemoteServer")
        // 1. API 호출
        val boardApi = apiHelper.getApi(
            account, ApiCategory.BOARD, latency = Timeout.VERY_SLOW
        ) as BoardApi

        return fetchBoards(boardApi)
    }

    /**
     * If the resource has no data or a null value, newBoards is empty and applyBoardChanges
     * deletes every non-system local board. Exceptions are recorded with CrashLogger, then
     * rethrown as MailApiException.
     */
    private fun localDbOperation(
        accountId: Long, response: MpResource<ListResponseDto<BoardDto>>
    ) {
        LogWriter.debug(getTaskName(), lastAccountId, "localDbOperation")
        try {
            // 1. 로컬 데이터 가져오기
            val localBoards = database.boardDao.findByAccount(accountId)
            // 2. 서버 데이터 가져오기
            val newBoards = response.data?.value ?: emptyList()
            // 3. 동기화
            applyBoardChanges(localBoards,  newBoards)
        } catch (e: Exception) {
            CrashLogger.recordException(e)
            throw MailApiException(50000012, e.message, e)
        }
    }

    /**
     * Runs in two passes. Server boards are matched to local rows by boardId and inserted or
     * updated, then local rows missing from the server list are deleted. Returns the number of
     * rows touched; for example, 2 new, 1 changed and 1 removed gives 4.
     */
    private fun applyBoardChanges(
        localBoards: List<BoardEntity>,
        newBoards: List<BoardDto>
    ): Int {
        LogWriter.info(getTaskName(), lastAccountId, "executeDbOperation: local ${localBoards.size}, server ${newBoards.size} item(s)")
        var changedCount = 0

        newBoards.forEach { boardDto: BoardDto ->
            val localBoard =
                findBoardById(localBoards, boardDto.getBoardId())
            // The id of the virtual root board whose type matches the DTO's type, or -1 if none
            // does. Only the insert branch uses it.
            val virtualId: Long = findSystemBoardId(
                MpSystemBoard.virtualRootBoards, boardDto.getBoardType())
            if (localBoard == null) {
                // CASE 1: 신규 항목 (local DB에 없음) → INSERT
                changedCount++
                LogWriter.info(getTaskName(), lastAccountId, "executeDbOperation/insert/boardId: ${boardDto.getBoardId()}")
                database.boardDao.insert(
                    BoardEntity(
                        lastAccountId,
                        virtualId,
                        boardDto
                    )
                )
            } else if (isBoardChanged(localBoard, boardDto)) {
                // CASE 2: 변경된 항목 → UPDATE
                changedCount++
                LogWriter.info(getTaskName(), lastAccountId, "executeDbOperation/update/boardId: ${boardDto.getBoardId()}")
                database.boardDao.update(
                    BoardEntity(localBoard, boardDto)
                )
            }
        }

        localBoards.forEach { localBoard: BoardEntity ->
            if (!MpSystemBoard.isSystemBoardId(localBoard.boardId)) {
                if (!containsBoard(newBoards, localBoard.boardId)) {
                    // CASE 3: 삭제된 항목 → DELETE
                    LogWriter.info(getTaskName(), lastAccountId, "executeDbOperation/delete/id: ${localBoard.id}")
                    changedCount++
                    database.boardDao.deleteById(localBoard.id)
                }
            }
        }

        return changedCount
    }

    private fun findSystemBoardId(
        virtualFolders: Array<MpSystemBoard>,
        boardType: MpBoardType
    ): Long {
        for (folder in virtualFolders) {
            if (folder.type === boardType) {
                return folder.id
            }
        }
        return -1L // Not found
    }

    private fun findBoardById(
        boards: List<BoardEntity>,
        boardId: Long
    ): BoardEntity? {
        return boards.find { board ->
            board.boardId == boardId
        }
    }

    private fun containsBoard(
        boards: List<BoardDto>,
        boardId: Long
    ): Boolean {
        return boards.any { board ->
            board.getBoardId() == boardId
        }
    }

    private fun isBoardChanged(
        local: BoardEntity,
        board: BoardDto
    ): Boolean {
        // Only these five fields are compared, so a change in any other DTO field does not cause
        // an update.
        return (local.displayName != board.getDisplayName() ||
                local.isFavorite != board.isFavorite() ||
                local.hasNewPost != board.getHasNewPost() ||
                local.orderNo != board.getOrderNo() ||
                local.capability != board.getCapability()
                )
    }

    private fun fetchBoards(
        boardApi: BoardApi
    ): MpResource<ListResponseDto<BoardDto>> {
        // execute() runs the call synchronously on the calling thread, so this must not run on
        // Android's main thread.
        val response = boardApi.listBoards(0, 4096).execute()
        // A successful status with a null body becomes error 50000013. A failed status takes its
        // code and message from ErrorMapper. Every result here uses -1 as its version.
        return if (response.isSuccessful) {
            val data = response.body()
            if (data == null) {
                MpResource.error(-1L, 50000013, "server response is empty", null)
            } else {
                MpResource.success(-1L, data)
            }
        } else {
            val mailError = ErrorMapper.fromResponse(response)
            LogWriter.error("BoardFetch", lastAccountId, "getBoardsFromRemote. failure: $mailError")
            MpResource.error(-1L, mailError.code, mailError.message, null)
        }
    }
}

/*
 * Uploads one chunk of an attachment for a board's upload session by running an
 * UploadChunkOperation through a RemoteExecutor. The board and account are not looked up up front.
 * Instead, the operation receives a lambda that reads both from the database each time it is
 * invoked.
 */
package app.board3

import api.DataApiFactory
import app.board4.UploadChunkOperation
import app.data.QueryResult
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.board.ChunkUploadedDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import okhttp3.MultipartBody

class AttachmentUploadQuery(private val database: MpDatabase, private val apiHelper: DataApiFactory) {

    companion object {
        private const val TAG = "MpAttachmentUploadSession"
    }

    /**
     * @see UploadChunkOperation
     */
    fun uploadChunk(boardRowId: Long, sessionId: Long, chunk: ChunkParam): QueryResult<ChunkUploadedDto?> {
        LogWriter.info(TAG, -1L, "upload: $boardRowId, $sessionId, $chunk")
        // This only builds the lookup. A missing board or account surfaces as a MailApiException
        // when the operation invokes the lambda, not at this line.
        val p = loadBoardParam(boardRowId)
        val op = UploadChunkOperation(apiHelper, p, sessionId, chunk)
        return RemoteExecutor(op).execute()
    }

    /** Resolves the board and its account when invoked; throws if either is missing. */
    private fun loadBoardParam(boardRowId: Long): () -> UploadBoardParam {
        return {
            val board = database.boardDao.findById(boardRowId) ?: throw MailApiException(50000003, "board not found")
            val account = database.accountStoreDao.findById(board.accountId) ?: throw MailApiException(50000004, "account not found")
            // The board id passed on is the string that MpSystemBoard.describeBoard builds from
            // the stored type and boardId, not the database row id.
            UploadBoardParam(account, MpSystemBoard.describeBoard(board.type, board.boardId))
        }
    }

    data class UploadBoardParam(val account: MpAccount, val boardId: String)

    data class ChunkParam(val chunkIndex: Int, val finished: Boolean, val body: MultipartBody)
}

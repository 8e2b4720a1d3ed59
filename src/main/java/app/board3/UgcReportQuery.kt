/*
 * Creates report operations for a board comment, a post or a user, wraps each in a LocalExecutor
 * and returns it as a ResultProvider. All three share one deferred board lookup. Each receives a
 * lambda that resolves the board row and its account from the database, so lookup failures appear
 * inside the operation rather than in these methods.
 */
package app.board3

import app.board4.CommentReport
import app.board4.ReportPostOperation
import app.board4.ReportUserOperation
import app.data.ResultProvider
import app.executor.LocalExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.board.MpReportedComment
import com.dallanor.aeolos.model.v2.board.MpReportedPost
import com.dallanor.aeolos.model.v2.board.MpReportedUser
import com.dallanor.aeolos.model.v2.board.MpSystemBoard

@Suppress("LongLine", "MaxLineLength")
class UgcReportQuery(private val database: MpDatabase) {

    companion object {
        private const val TAG = "MpUgcReportQuery"
    }

    fun reportPostComment(boardRowId: Long, postId: Long, commentId: Long): ResultProvider<MpResource<MpReportedComment>> {
        LogWriter.info(TAG, -1L, "report post comment: board id[$boardRowId], post id[$postId], comment id[$commentId]")
        val p = loadBoardParam(boardRowId)
        val op = CommentReport(database, p, postId, commentId)
        return LocalExecutor(op)
    }

    fun reportPost(boardRowId: Long, postId: Long): ResultProvider<MpResource<MpReportedPost>> {
        LogWriter.info(TAG, -1L, "report post: board id[$boardRowId], post id[$postId]")
        val p = loadBoardParam(boardRowId)
        val op = ReportPostOperation(database, p, postId)
        return LocalExecutor(op)
    }

    /**
     * The user is identified by email rather than by an id, and the email goes into the log line
     * as given.
     */
    fun reportUser(boardRowId: Long, email: String): ResultProvider<MpResource<MpReportedUser>> {
        LogWriter.info(TAG, -1L, "report user: board id[$boardRowId], email[$email]")
        val p = loadBoardParam(boardRowId)
        val op = ReportUserOperation(database, p, email)
        return LocalExecutor(op)
    }

    /** Resolves the board and its account when invoked; throws if either is missing. */
    private fun loadBoardParam(boardRowId: Long): () -> BoardParam {
        return {
            val board = database.boardDao.findById(boardRowId) ?: throw MailApiException(50000003, "board not found")
            val account = database.accountStoreDao.findById(board.accountId) ?: throw MailApiException(50000004, "account not found")
            // This resolves the board the same way as AttachmentUploadQuery. It yields the
            // describeBoard string id rather than the row id that callers pass in.
            BoardParam(account, MpSystemBoard.describeBoard(board.type, board.boardId))
        }
    }

    /**
     * This value reaches each of the three report operations only through the lambda from
     * loadBoardParam.
     */
    data class BoardParam(val account: MpAccount, val boardId: String)
}

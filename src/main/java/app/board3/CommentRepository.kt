/*
 * Turns comment actions on a board post (create, delete, edit, list) into remote operations. Each
 * public method logs, builds a deferred board lookup with loadBoard, and passes it with its
 * arguments to a board4 resource class. That operation is wrapped in a RemoteExecutor and returned
 * as a ResultProvider. The database is read only when the operation invokes the lookup, so a
 * missing board or account surfaces as a MailApiException at that point, not when these methods
 * are called.
 */
package app.board3

import app.board4.CommentCreateResource
import app.board4.CommentDeleteResource
import app.board4.CommentListResource
import app.board4.CommentUpdateResource
import app.data.ResultProvider
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.board.MpComment
import com.dallanor.aeolos.model.v2.board.MpCommentList
import com.dallanor.aeolos.model.v2.board.MpReportedData
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import api.DataApiFactory
import contacts.photo.OrganizationUserSearch

/**
 * Holds no state besides its three collaborators, and each call builds a new lookup lambda and a
 * new operation, so one instance can serve any number of boards.
 */
class CommentRepository(
        private val database: MpDatabase,
        private val apiHelper: DataApiFactory,
        private val organizationUserSearch: OrganizationUserSearch
) {

    // Resolved lazily, when the request runs
    private fun loadBoard(boardRowId: Long): () -> BoardParam = {
        val contact = database.boardDao.findById(boardRowId)
                ?: throw MailApiException(50000003, "board not found")

        val account = database.accountStoreDao.findById(contact.accountId)
                ?: throw MailApiException(50000004, "account not found")

        BoardParam(account, MpSystemBoard.describeBoard(contact.type, contact.boardId))
    }

    fun createComment(boardRowId: Long, postId: Long, contents: String)
            : ResultProvider<MpResource<MpComment>> {
        // Only the length of contents is logged, not the text itself; modifyComment does the same.
        LogWriter.verbose(TAG, -1L, "create: $boardRowId, $postId, length=${contents.length}")

        // param is a lambda, not a BoardParam; every time it is invoked it repeats both DAO reads.
        val param = loadBoard(boardRowId)
        val operation = CommentCreateResource(apiHelper, param, postId, contents, organizationUserSearch)
        return RemoteExecutor(operation)
    }

    fun deleteComment(boardRowId: Long, postId: Long, commentId: Long)
            : ResultProvider<MpResource<Boolean>> {
        LogWriter.verbose(TAG, -1L, "delete: $boardRowId, $postId, $commentId")

        val param = loadBoard(boardRowId)
        val operation = CommentDeleteResource(apiHelper, param, postId, commentId)
        return RemoteExecutor(operation)
    }

    fun modifyComment(boardRowId: Long, postId: Long, commentId: Long, contents: String)
            : ResultProvider<MpResource<MpComment>> {
        LogWriter.verbose(TAG, -1L, "modify: $boardRowId, $postId, length=${contents.length}")

        val param = loadBoard(boardRowId)
        val operation = CommentUpdateResource(
                apiHelper, param, postId, commentId, contents, organizationUserSearch
        )
        return RemoteExecutor(operation)
    }

    fun readCommentList(boardRowId: Long, postId: Long, pageNumber: Int,
                        orderBy: String, reportedData: MpReportedData)
            : ResultProvider<MpResource<MpCommentList>> {
        LogWriter.verbose(TAG, -1L, "readList: $boardRowId, $postId, page=$pageNumber")

        // Pages below 1 are clamped, so pageNumber 0 or -3 becomes 1 while 2 stays 2; there is no
        // upper bound.
        val actualPage = if (pageNumber < 1) { 1 } else { pageNumber }

        val param = loadBoard(boardRowId)
        // orderBy and reportedData pass through unchanged; organizationUserSearch goes to the
        // list, create and update resources but not to CommentDeleteResource.
        val operation = CommentListResource(
                apiHelper, param, postId, actualPage, orderBy, reportedData, organizationUserSearch
        )
        return RemoteExecutor(operation)
    }

    /**
     * boardId comes from the contact row's type and boardId through MpSystemBoard.describeBoard, paired
     * with the row's owning account.
     */
    data class BoardParam(
            val account: MpAccount,
            val boardId: String
    )

    companion object {

        /**
         * Shared by all four log lines in this class.
         */
        private const val TAG = "MpCommentQuery"
    }
}

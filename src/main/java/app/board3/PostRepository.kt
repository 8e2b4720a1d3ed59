/*
 * Turns post actions on a board (delete, edit, move, read, create) into remote operations. Each
 * method logs, builds a deferred board lookup, passes it to a board4 operation and wraps that in a
 * RemoteExecutor. Board and account rows are read only when the operation invokes the lookup, and
 * a missing row then raises MailApiException. PostWriter builds the PostDto requests and consumes
 * the providers these methods return.
 */
package app.board3

import app.board4.PostCreate
import app.board4.PostDelete
import app.board4.PostRead
import app.board4.UpdatePostOperation
import app.data.ResultProvider
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.board.PostDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.board.MpPost
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import api.DataApiFactory
import contacts.photo.OrganizationUserSearch

class PostRepository(
        private val database: MpDatabase,
        private val apiHelper: DataApiFactory,
        private val organizationUserSearch: OrganizationUserSearch
) {

    // Resolved lazily, when the request runs
    private fun loadBoard(boardRowId: Long): () -> BoardParam = {
        val contact = database.boardDao.findById(boardRowId)
                ?: throw MailApiException(50000029, "board not found")

        val account = database.accountStoreDao.findById(contact.accountId)
                ?: throw MailApiException(50000004, "account not found")

        BoardParam(account, MpSystemBoard.describeBoard(contact.type, contact.boardId))
    }

    /**
     * Delete is the only operation here that is not given organizationUserSearch.
     */
    fun deletePost(boardRowId: Long, postId: Long): ResultProvider<MpResource<Boolean>> {
        LogWriter.verbose(TAG, -1L, "delete: $boardRowId, $postId")

        val param = loadBoard(boardRowId)
        val operation = PostDelete(apiHelper, param, postId)
        return RemoteExecutor(operation)
    }

    fun modifyPost(boardRowId: Long, request: PostDto): ResultProvider<MpResource<MpPost>> {
        // The whole request DTO is logged through its string form, not just a length as in the
        // comment repository.
        LogWriter.verbose(TAG, -1L, "modify: $boardRowId, $request")

        val param = loadBoard(boardRowId)
        val operation = UpdatePostOperation(apiHelper, param, request, organizationUserSearch)
        return RemoteExecutor(operation)
    }

    /**
     * Built exactly like modifyPost with UpdatePostOperation; postId appears only in the log line,
     * so the operation sees only request, which PostWriter builds with createMoveReference(postId,
     * dstBoardId).
     */
    fun movePost(boardRowId: Long, postId: Long, request: PostDto)
            : ResultProvider<MpResource<MpPost>> {

        LogWriter.verbose(TAG, -1L, "move: $boardRowId, $postId, $request")

        val param = loadBoard(boardRowId)
        val operation = UpdatePostOperation(apiHelper, param, request, organizationUserSearch)
        return RemoteExecutor(operation)
    }

    fun readPostContents(boardRowId: Long, postId: Long, bodyRequest: Boolean)
            : ResultProvider<MpResource<MpPost>> {
        LogWriter.verbose(TAG, -1L, "readContents: $boardRowId, $postId")

        val param = loadBoard(boardRowId)
        val operation = PostRead(apiHelper, param, postId, bodyRequest, organizationUserSearch)
        return RemoteExecutor(operation)
    }

    fun writePost(boardRowId: Long, request: PostDto)
            : ResultProvider<MpResource<MpPost>> {
        LogWriter.verbose(TAG, -1L, "write: $boardRowId, $request")

        val param = loadBoard(boardRowId)
        val operation = PostCreate(apiHelper, param, request, organizationUserSearch)
        return RemoteExecutor(operation)
    }

    data class BoardParam(
            val account: MpAccount,
            val boardId: String
    )

    companion object {

        private const val TAG = "MpPostQuery"
    }
}

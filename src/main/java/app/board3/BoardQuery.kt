/*
 * Builds runnable requests for board actions: hiding notice posts and changing a board's favorite
 * state. Each public method pairs a resource with a parameter lambda, so the database lookups and
 * their MailApiException checks run only when the returned executor invokes the lambda, not when
 * the method itself is called. The favorite path also forwards each board result into the shared
 * boardObserver.
 */
package app.board3

import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.board4.BoardUpdateResource
import app.board4.NoticePostHide
import app.data.ResultProvider
import app.executor.LocalExecutor
import app.fetch.RemoteExecutor
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.data.v2.board.BoardDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpAccount
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.board.MpBoard
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import entity.BoardEntity

class BoardQuery(
    /* ktlint-disable no-multi-spaces */
    private val context       : Context,
    private val database      : MpDatabase,
    private val apiHelper     : DataApiFactory,
    private val boardObserver : MutableLiveData<MpResource<List<MpBoard>>>
    /* ktlint-enable no-multi-spaces */
) {
    data class BoardParam(
        val account: MpAccount,
        val boardId: String
    ) {
        override fun toString() = "Param(account=$account, boardId=$boardId)"
    }

    data class FavoriteParam(
        val account: MpAccount,
        val boardId: String,
        val board: BoardEntity,
        val request: BoardDto
    ) {
        override fun toString() =
            "FavoriateParam(account=$account, boardId=$boardId, board=$board, request=$request)"
    }

    fun hideNoticePost(boardRowId: Long, hide: Boolean): ResultProvider<MpResource<Boolean>> {
        LogWriter.verbose("MpBoardQuery", -1, "hideNoticePost: $boardRowId, $hide")
        // Only the lambda is built here; it reads the board and the account when it is called.
        val paramProvider = createAccountProvider(boardRowId)

        val remoteResource = NoticePostHide(
            database = database,
            defaultParamBuilder = paramProvider,
            isHidden = hide
        )

        // Returns the resource wrapped in a LocalExecutor; nothing runs until the caller uses the
        // returned ResultProvider.
        return LocalExecutor(remoteResource)
    }

    fun updateFavorite(boardRowId: Long, favorite: Boolean): ResultProvider<MpResource<MpBoard>> {
        LogWriter.verbose("MpBoardQuery", -1, "updateFavorite: $boardRowId, $favorite")

        val paramProvider = createFavoriteProvider(boardRowId, favorite)
        // The Observer re-posts each board result with postValue, which can be called off the main
        // thread, so anyone watching boardObserver sees favorite updates.
        val remoteResource =
            BoardUpdateResource(
                /* ktlint-disable no-multi-spaces */
                context             = context               ,
                database            = database              ,
                apiHelper           = apiHelper             ,
                defaultParamBuilder = paramProvider         ,
                boardObserver       = Observer { boardObserver.postValue(it) },
                boardId             = boardRowId
                /* ktlint-enable no-multi-spaces */
            )

        // Unlike hideNoticePost, this resource runs through RemoteExecutor.
        return RemoteExecutor(remoteResource)
    }

    /**
     * Returns a lambda, not a BoardParam; when it is called, a missing board throws 50000003 and a
     * missing account throws 50000004.
     */
    private fun createAccountProvider(boardRowId: Long) = {
        val board = database.boardDao.findById(boardRowId)
        if (board == null) {
            throw MailApiException(
                50000003,
                "board not found"
            )
        }

        val account = database.accountStoreDao.findById(board.accountId)
        if (account == null) {
            throw MailApiException(
                50000004,
                "account not found"
            )
        }

        val param = BoardParam(account, board.boardId.toString())
        param
    }

    /**
     * Makes the same checks as createAccountProvider, and also refuses a system board id with
     * 50000003 before the account is read. The BoardDto request carries the new favorite flag.
     */
    private fun createFavoriteProvider(boardRowId: Long, favorite: Boolean) = {
        val board = database.boardDao.findById(boardRowId)
        if (board == null) {
            throw MailApiException(
                50000003,
                "board not found"
            )
        }

        if (MpSystemBoard.isSystemBoardId(board.boardId)) {
            throw MailApiException(
                50000003,
                "virtual board not allowed"
            )
        }

        val account = database.accountStoreDao.findById(board.accountId)
        if (account == null) {
            throw MailApiException(
                50000004,
                "account not found"
            )
        }

        val request = BoardDto.create(board.boardId, favorite)
        val param = FavoriteParam(account, board.boardId.toString(), board, request)

        param
    }
}

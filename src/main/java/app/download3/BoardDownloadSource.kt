/*
 * Resolves a board attachment's account and board identifier from the local database, then builds
 * the Retrofit call that streams the post attachment from the board API.
 */
package app.download3

import androidx.lifecycle.MutableLiveData
import api.ApiCategory
import api.BoardApi
import api.DataApiFactory
import api.Timeout
import app.data.QueryParam
import app.params.BoardParam
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.v2.board.MpSystemBoard
import progress.ProgressListener
import retrofit2.Call
import okhttp3.ResponseBody

class BoardDownloadSource(
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val boardParam: BoardParam
) : DownloadSource {
    /**
     * Set by prepare and read by createCall; as a lateinit it throws if createCall runs before
     * prepare has succeeded.
     */
    private lateinit var boardId: String

    @Throws(MailApiException::class)
    override fun prepare(): QueryParam<DownloadItem> {
        // A missing board fails with 50000003 and a missing account with 50000004, both before
        // boardId is set.
        val board = database.boardDao.findBoard(boardParam.boardRowId) ?: throw MailApiException(
            50000003
        )
        val account = database.accountStoreDao.getContact(board.accountId) ?: throw MailApiException(
            50000004
        )
        boardId = MpSystemBoard.describeBoard(board.type, board.boardId)
        return QueryParam(boardParam.attachmentId, DownloadItem(account))
    }

    override fun createCall(param: DownloadItem, progress: MutableLiveData<Int>): Call<ResponseBody> {
        val listener = ProgressListener(progress)
        // The factory result is cast to BoardApi, so any other type throws ClassCastException.
        val boardApi = apiHelper.getApi(
            param.account,
            ApiCategory.BOARD,
            listener,
            latency = Timeout.VERY_SLOW
        ) as BoardApi
        return boardApi.downloadPostAttachment(boardId, boardParam.postId.toString(), boardParam.attachmentId.toString())
    }
}

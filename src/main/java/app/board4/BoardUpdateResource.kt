/*
 * Sends a board update request for a single board, writes the returned favorite flag into the
 * local board table, and starts a refetch of the board list. buildParams wraps a freshly built
 * FavoriteParam in an UpdateParam keyed by boardId. newCall turns that param into the Retrofit
 * call, and parseResponse or onError turns the outcome into an MpResource under the same boardId.
 * The refreshed list goes to the observer given to the constructor, separately from the
 * single-board result returned here.
 */
package app.board4

import android.content.Context
import androidx.lifecycle.Observer
import api.ApiCategory
import api.BoardApi
import api.DataApiFactory
import app.board3.BoardQuery
import app.data.QueryParam
import app.fetch.RemoteOps
import board.BoardFetchSync
import com.dallanor.aeolos.data.v2.board.BoardDto
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.board.MpBoard
import retrofit2.Call

class BoardUpdateResource(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> BoardQuery.FavoriteParam,
    private val boardObserver: Observer<MpResource<List<MpBoard>>>,
    private val boardId: Long,
) : RemoteOps<BoardUpdateResource.UpdateParam, MpResource<MpBoard>, BoardDto> {

    /**
     * No setup is needed before the call, so prepare is empty.
     */
    override fun prepare(param: UpdateParam) {}

    override fun buildParams(): QueryParam<UpdateParam> {
        // The builder runs on every buildParams call, so each request gets a FavoriteParam built
        // at that moment rather than one captured at construction.
        val defaultParam = defaultParamBuilder()
        val updateParam = UpdateParam(
            defaultParam = defaultParam
        )

        // The key is the constructor's boardId, while newCall addresses the board through
        // defaultParam.boardId; these are separate values.
        return QueryParam(boardId, updateParam)
    }

    override fun newCall(param: UpdateParam): Call<BoardDto> {
        // The cast assumes the factory returns a BoardApi for ApiCategory.BOARD; any other type
        // throws ClassCastException.
        val boardApi = apiHelper.getApi(param.defaultParam.account, ApiCategory.BOARD) as BoardApi
        return boardApi.updateBoard(
            param.defaultParam.boardId,
            param.defaultParam.request
        )
    }

    override fun parseResponse(
        param: UpdateParam,
        loaded: BoardDto,
        headers: Map<String, List<String>>
    ): MpResource<MpBoard> {
        // The row is chosen by the board id in the response, not the param, and its enabled column
        // takes the server's isFavorite value.
        database.boardDao.updateEnabled(
            param.defaultParam.account.id,
            loaded.getBoardId(),
            loaded.isFavorite()
        )

        // The response is merged with the board carried in the param to build the MpBoard.
        val result = MpResource.success(
            boardId,
            BoardDto.toMpBoard(
                loaded,
                param.defaultParam.board
            )
        )

        // Refresh the board list after the change
        BoardFetchSync(
            context,
            database,
            apiHelper,
            boardObserver
        ).fetchAsync(param.defaultParam.account.id, false)

        // The result is built before the refetch starts and is returned without waiting for it.
        return result
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpBoard> {
        return MpResource.error(boardId, errorCode, message)
    }

    data class UpdateParam(
        val defaultParam: BoardQuery.FavoriteParam,
    )
}

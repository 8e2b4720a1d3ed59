/*
 * Hides or unhides the notice post for one board by adding or removing a row in the local setting
 * table, and reports true or an error result. buildParam must run first, since it sets resourceId
 * to the board id that every result carries. prepare does nothing.
 */
package app.board4

import app.board3.BoardQuery
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.support2.SettingEntityFactory
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource

class NoticePostHide(
    private val database: MpDatabase,
    private val defaultParamBuilder: () -> BoardQuery.BoardParam,
    private val isHidden: Boolean
) : ExecutorOps<NoticePostHide.Param, MpResource<Boolean>, Boolean>{
    private var resourceId = -1L

    data class Param(
        val defaultParam : BoardQuery.BoardParam,
        val isHidden: Boolean
    )

    override fun buildParam(): QueryParam<Param> {
        val defaultParam = defaultParamBuilder()
        val hideParam = Param(defaultParam, isHidden)
        /**
         * The board id doubles as the query key and as the id on every result; e.g. board 7 gives
         * key 7 and resourceId 7.
         */
        resourceId = defaultParam.boardId.toLong()

        return QueryParam(resourceId, hideParam)
    }

    override fun prepare(param: Param) {

    }

    /**
     * Hiding inserts one row for this board. Unhiding rewrites every row under the shared key so
     * that only this board's entry is gone.
     */
    override fun request(param: Param): () -> QueryResult<Boolean> = {
        val insertResult = try {
            when(isHidden) {
                true -> database.alarmSettingDao.insertBadge(SettingEntityFactory.createHideNoticePost(param.defaultParam.boardId))
                // The DAO deletes by (account, tag, key) only, so the other boards' rows are put back.
                false -> database.alarmSettingDao.getBadgesByKey(-6L, "hide_notice_post", "board_with_hide_notice_post").let { rows ->
                    database.alarmSettingDao.deleteBadges(-6L, "hide_notice_post", "board_with_hide_notice_post")
                    // The rows are read before the delete, because the delete clears them. For
                    // example, with rows for boards 3, 7 and 9, unhiding board 7 writes back the
                    // rows for 3 and 9.
                    database.alarmSettingDao.insertBadges(rows.filter { it.valueOrNull != param.defaultParam.boardId })
                }
            }
            true
        } catch (e: Exception) {
            // A failure in any of the DAO calls above is logged and turned into false, so the
            // caller gets an error result rather than an exception.
            LogWriter.error("NoticePostHide", -1L, "failed to insert DB", e)
            false
        }

        when(insertResult){
            true -> QueryResult.success(resourceId, true)
            false -> QueryResult.create(
                resourceId,
                50000012
            )
        }
    }

    override fun buildError(errorCode: Int, message: String): MpResource<Boolean> {
        return MpResource.error(resourceId, errorCode, message)
    }

    override fun buildResult(param: Param, loaded: Boolean): MpResource<Boolean> {
        return MpResource.success(resourceId, loaded)
    }
}

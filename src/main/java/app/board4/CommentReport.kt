/*
 * Records a report against one comment as a row in the local setting table, and returns the
 * reported comment or an error result. buildParam must run first, because it sets resourceId to
 * the comment id. It also keys the QueryParam by the post id. request, buildError and buildResult
 * all read resourceId, which stays -1 until buildParam runs. The request lambda checks the id,
 * writes the row through alarmSettingDao and wraps the outcome, while prepare does nothing.
 */
package app.board4

import app.board3.UgcReportQuery
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.support2.SettingEntityFactory
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.board.MpReportedComment

class CommentReport(
    private val database: MpDatabase,
    private val defaultParamBuilder: () -> UgcReportQuery.BoardParam,
    private val postId: Long,
    private val commentId: Long
) : ExecutorOps<CommentReport.ReportParam, MpResource<MpReportedComment>, MpReportedComment>{

    /**
     * Bundles the board parameters with the post and comment ids; the request lambda reads its ids
     * from this value, not from the constructor fields.
     */
    data class ReportParam(
        val defaultParam : UgcReportQuery.BoardParam,
        val postId: Long,
        val commentId: Long
    )

    private var resourceId = -1L

    override fun buildParam(): QueryParam<ReportParam> {
        resourceId = commentId
        val defaultParam = defaultParamBuilder()
        val commentReportParam = ReportParam(defaultParam, postId, commentId)

        // For postId 10 and commentId 25, the query is keyed by 10, while every result this class
        // builds carries resourceId 25.
        return QueryParam(postId, commentReportParam)
    }

    override fun prepare(param: ReportParam) {
    }

    override fun request(param: ReportParam): () -> QueryResult<MpReportedComment> = request@{
        // Zero and negative ids are rejected before any database write, so no row is stored for
        // them; for id 0 the message reads "invalid param comment id : [0]".
        if (param.commentId <= 0L) {
            return@request QueryResult.create<MpReportedComment>(
                resourceId,
                50000003,
                "invalid param comment id : [${param.commentId}]"
            )
        }

        // Any exception thrown while building or inserting the row is logged and turned into
        // false, so the lambda returns an error result instead of throwing.
        val insertResult = try {
            val setting = SettingEntityFactory.createReportedPostComment(param.defaultParam.boardId, param.postId, param.commentId)
            database.alarmSettingDao.insertBadge(setting)
            true
        } catch (e: Exception) {
            LogWriter.error("PostCommentReport", -1L, "failed to insert DB", e)
            false
        }

        when(insertResult){
            true -> {
                QueryResult.success(
                    resourceId,
                    MpReportedComment(param.defaultParam.boardId.toLong(), param.postId, param.commentId)
                )
            }
            false -> QueryResult.create(
                resourceId,
                50000012
            )
        }
    }

    override fun buildError(errorCode: Int, message: String): MpResource<MpReportedComment> {
        return MpResource.error(resourceId, errorCode, message)
    }

    override fun buildResult(
        param: ReportParam,
        loaded: MpReportedComment
    ): MpResource<MpReportedComment> {
        return MpResource.success(resourceId, loaded)
    }
}

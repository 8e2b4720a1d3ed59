/*
 * Records a reported post in the local database instead of calling the server. buildParam copies
 * the post id into id and pairs it with a fresh board parameter. request returns a deferred block
 * that inserts the reported-post entity and yields a QueryResult. buildResult and buildError wrap
 * outcomes in MpResource tagged with id. Only buildParam sets id, so calling the other methods
 * first tags their results with -1.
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
import com.dallanor.aeolos.model.v2.board.MpReportedPost

class ReportPostOperation(
    private val database: MpDatabase,
    private val defaultParamBuilder: () -> UgcReportQuery.BoardParam,
    private val postId: Long
) : ExecutorOps<ReportPostOperation.ReportParam, MpResource<MpReportedPost>, MpReportedPost> {

    data class ReportParam(
        val defaultParam: UgcReportQuery.BoardParam,
        val postId: Long
    )

    var id = -1L
        private set

    override fun buildParam(): QueryParam<ReportParam> {
        // id is assigned here rather than in the constructor, so it stays -1 until the executor
        // builds the parameter.
        id = postId
        val defaultParam = defaultParamBuilder()
        val param = ReportParam(defaultParam, id)
        return QueryParam(postId, param)
    }

    override fun request(param: ReportParam): () -> QueryResult<MpReportedPost> {
        return {
            // Any exception from building the entity or inserting it is logged and turned into
            // false. The block therefore never throws and instead returns the failure code below.
            val ok = try {
                val entity = SettingEntityFactory.createReportedPost(
                    param.defaultParam.boardId, param.postId
                )
                database.alarmSettingDao.insertBadge(entity)
                true
            } catch (e: Exception) {
                LogWriter.error(TAG, -1, "failed to insert DB", e)
                false
            }
            if (ok) {
                val dto = MpReportedPost(param.defaultParam.boardId.toLong(), param.postId)
                QueryResult.success(id, dto)
            } else {
                // local DB error
                QueryResult.create(id, 50000012)
            }
        }
    }

    override fun buildError(code: Int, msg: String): MpResource<MpReportedPost> = MpResource.error(id, code, msg)

    override fun prepare(param: ReportParam) {
        ;
    }

    override fun buildResult(param: ReportParam, loaded: MpReportedPost): MpResource<MpReportedPost> {
        return MpResource.success(id, loaded)
    }

    companion object {
        private const val TAG = "PostReport"
    }
}

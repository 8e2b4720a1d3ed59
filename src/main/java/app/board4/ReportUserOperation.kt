/*
 * Records a reported user, identified by email, in the local database. buildParam pairs a fresh
 * board parameter with the email. request returns a deferred block that inserts the reported-user
 * entity and reports success or a failure code as a QueryResult. buildResult and buildError wrap
 * the outcome in MpResource. Nothing in this class assigns id, so every parameter and result it
 * produces carries -1.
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
import com.dallanor.aeolos.model.v2.board.MpReportedUser

class ReportUserOperation(
    private val database: MpDatabase,
    private val defaultParamBuilder: () -> UgcReportQuery.BoardParam,
    private val email: String
) : ExecutorOps<ReportUserOperation.ReportParam, MpResource<MpReportedUser>, MpReportedUser> {
    data class ReportParam(
        val defaultParam: UgcReportQuery.BoardParam,
        val email: String
    )

    var id = -1L
        private set

    override fun buildParam(): QueryParam<ReportParam> {
        val defaultParam = defaultParamBuilder()
        val param = ReportParam(defaultParam, email)
        return QueryParam(id, param)
    }

    /**
     * The result label lets the when branches return from this lambda only. The insert runs when
     * the caller invokes the lambda, not when request is called.
     */
    override fun request(param: ReportParam): () -> QueryResult<MpReportedUser> = result@{
        val ok = try {
            val entity = SettingEntityFactory.createReportedUser(param.email)
            database.alarmSettingDao.insertBadge(entity)
            true
        } catch (e: Exception) {
            LogWriter.error(TAG, -1, "failed to insert DB", e)
            false
        }
        when (ok) {
            true -> {
                val dto = MpReportedUser(param.email)
                return@result QueryResult.success(id, dto)
            }
            // local DB error
            else -> return@result QueryResult.create(id, 50000012)
        }
    }

    override fun buildError(code: Int, msg: String): MpResource<MpReportedUser> = MpResource.error(id, code, msg)

    override fun prepare(param: ReportParam) {
        ;
    }

    override fun buildResult(param: ReportParam, loaded: MpReportedUser): MpResource<MpReportedUser> = MpResource.success(id, loaded)

    companion object {
        private const val TAG = "UserReport"
    }
}

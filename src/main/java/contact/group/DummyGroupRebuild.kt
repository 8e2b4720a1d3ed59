/*
 * Fills the ExecutorOps steps with no data work: every step succeeds and reports against groupId.
 */
package contact.group

import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import com.dallanor.aeolos.model.MpResource

/**
 * 아무 작업도 하지 않는 더미 그룹 재구성 로직.
 */
class DummyGroupRebuild : ExecutorOps<Unit, MpResource<Boolean>, Unit> {

    /**
     * Fixed at -1 and used as the id in the param, the error and both success results.
     */
    val groupId: Long = -1

    override fun buildParam(): QueryParam<Unit> {
        return QueryParam(groupId, Unit)
    }

    override fun buildError(
        errorCode: Int,
        message: String
    ): MpResource<Boolean> {
        return MpResource.error(groupId, errorCode, message, false)
    }

    override fun prepare(param: Unit) {
        // noop
    }

    override fun request(param: Unit): () -> QueryResult<Unit> {
        return {
            LogWriter.verbose(TAG, -1L, "nothing to do")
            QueryResult.success(groupId, Unit)
        }
    }

    override fun buildResult(
        param: Unit,
        loaded: Unit
    ): MpResource<Boolean> {
        // Always true, regardless of loaded, since request only logs.
        return MpResource.success(groupId, true)
    }

    companion object { private val TAG = "DummyGroupRebuild" }
}

/*
 * Fills the ExecutorOps contract with Unit as both the request parameter and the loaded value. Its
 * result type is MpResource<Boolean>, the same result type the other mailbox action produces.
 */
package app.mailbox2

import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import com.dallanor.aeolos.model.MpResource

class UnimplementedMailboxAction : ExecutorOps<Unit, MpResource<Boolean>, Unit> {
    override fun buildParam(): QueryParam<Unit> {
        TODO("Not yet implemented")
    }

    override fun request(param: Unit): () -> QueryResult<Unit> {
        TODO("Not yet implemented")
    }

    override fun buildError(errorCode: Int, message: String): MpResource<Boolean> {
        TODO("Not yet implemented")
    }

    override fun prepare(param: Unit) {
        TODO("Not yet implemented")
    }

    override fun buildResult(param: Unit, loaded: Unit): MpResource<Boolean> {
        TODO("Not yet implemented")
    }

}

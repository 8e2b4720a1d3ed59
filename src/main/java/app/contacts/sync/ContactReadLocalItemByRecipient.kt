/*
 * Finds the local contact snippet for a single recipient within the account chosen by
 * paramBuilder, and logs the outcome of each lookup. buildParam calls paramBuilder, wraps the
 * result in PathParam and stores the account id in rowId, which request, buildResult and
 * buildError all reuse as the result key. buildParam therefore has to run first, or those methods
 * report -1. The finder is built once with the object and shared by every request.
 */
package app.contacts.sync

import app.contact.ContactQuery
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import entity.EmptyContactSnippet

class ContactReadLocalItemByRecipient(
    database: MpDatabase,
    private val paramBuilder: () -> ContactQuery.Param,
    private val recipient: MpRecipient
) : ExecutorOps<
        ContactReadLocalItemByRecipient.PathParam,
        MpResource<MpContactSnippet>,
        EmptyContactSnippet> {

    companion object {}

    /**
     * Holds -1 until buildParam stores the account id in it.
     */
    private var rowId = -1L

    private val finder = ContactSnippetFinder(database)

    override fun buildParam(): QueryParam<PathParam> {
        val defaultParam = paramBuilder()
        val param = PathParam(defaultParam)
        rowId = defaultParam.account.id
        return QueryParam(rowId, param)
    }

    override fun prepare(param: PathParam) {
        // do nothing
    }

    override fun buildResult(
        param: PathParam,
        loaded: EmptyContactSnippet
    ): MpResource<MpContactSnippet> {
        LogWriter.info(
            "ContactReadLocalItemByRecipient",
            param.defaultParam.account.id,
            "found: [$recipient] -> [$loaded]"
        )
        return MpResource.success(rowId, loaded)
    }

    override fun buildError(
        errorCode: Int,
        message: String
    ): MpResource<MpContactSnippet> {
        LogWriter.info("ContactReadLocalItemByRecipient", -1L, "failure: [$recipient] not found")
        return MpResource.error(rowId, errorCode, message)
    }

    /**
     * A null lookup throws a MailApiException from inside the lambda; nothing here catches it, so
     * it reaches whatever invokes the lambda instead of becoming an error result.
     */
    override fun request(param: PathParam): () -> QueryResult<EmptyContactSnippet> =
        {
            QueryResult.success(
                rowId,
                finder.findByRecipient(param.defaultParam.account.id, recipient)
                    ?: throw MailApiException(50000008, "not found group: $recipient")
            )
        }

    /**
     * Equality and hash both depend only on defaultParam, so two params built from equal query
     * params count as the same request.
     */
    data class PathParam(
        val defaultParam: ContactQuery.Param
    ) {
        override fun hashCode(): Int {
            return defaultParam.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true

            if (other !is PathParam)
                return false

            if (defaultParam != other.defaultParam)
                return false

            return true
        }
    }
}

/*
 * Resolves a list of recipients to local contact snippets in one pass and returns them as a map
 * keyed by recipient. Each lookup is isolated: a miss or an exception for one recipient yields the
 * shared empty snippet for it and leaves the others alone. buildParam stores the account id in
 * rowId, which the results then use as their key. A fresh ContactSnippetFinder is made on each run
 * of the lambda.
 */
package app.contacts.sync

import app.contact.ContactQuery
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import entity.EmptyContactSnippet

class ContactReadLocalItems(
    private val database: MpDatabase,
    private val paramBuilder: () -> ContactQuery.Param,
    private val recipients: List<MpRecipient>
) : ExecutorOps<
        ContactReadLocalItems.PathParam,
        MpResource<Map<MpRecipient, MpContactSnippet>>,
        Map<MpRecipient, MpContactSnippet>> {

    companion object {}

    private var rowId = -1L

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
        loaded: Map<MpRecipient, MpContactSnippet>
    ): MpResource<Map<MpRecipient, MpContactSnippet>> {
        return MpResource.success(rowId, loaded)
    }

    override fun buildError(
        errorCode: Int,
        message: String
    ): MpResource<Map<MpRecipient, MpContactSnippet>> {
        // Errors still carry an empty map, so callers get a map rather than nothing.
        return MpResource.error(rowId, errorCode, message, emptyMap())
    }

    private fun findContactSnippet(
        accountId: Long,
        finder: ContactSnippetFinder,
        recipient: MpRecipient
    ): EmptyContactSnippet {
        // For example, with recipients a and b where a is found and b throws, the map becomes a to
        // its snippet and b to emptySnippet, and only b's failure is logged.
        return try {
            finder.findByRecipient(accountId, recipient) ?: EmptyContactSnippet.emptySnippet
        } catch (e: Exception) {
            LogWriter.error("ContactReadLocalItems", accountId, "failed to find", e)
            EmptyContactSnippet.emptySnippet
        }
    }

    override fun request(param: PathParam): () -> QueryResult<Map<MpRecipient, MpContactSnippet>> =
        {
            val finder = ContactSnippetFinder(database)
            val result = mutableMapOf<MpRecipient, MpContactSnippet>()
            recipients.forEach {
                // A recipient listed twice maps to one key, and the later lookup overwrites the
                // earlier one; an empty recipient list gives an empty map that still counts as
                // success.
                result[it] = findContactSnippet(param.defaultParam.account.id, finder, it)
            }
            QueryResult.success(rowId, result)
        }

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

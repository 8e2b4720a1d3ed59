/*
 * Loads one contact row from the local database and returns it, with its group members when it has
 * any, as a resource. request settles which row to read, then returns a deferred lambda that reads
 * it and turns any failure into an error result with a code. buildResult and buildError wrap the
 * outcome keyed by the constructor's contactRowId, while the QueryResult is keyed by the resolved
 * targetRowId, and the two differ whenever the id was translated.
 */
package app.contacts.sync

import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpContact
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import entity.ContactImpl

class ContactReadLocalItem(
    private val database: MpDatabase,
    private val contactRowId: Long,
    private val fromMetaGroup: Boolean
) : ExecutorOps<Unit, MpResource<MpContact>, MpContact> {

    companion object {}

    private var rowId = -1L

    override fun buildParam(): QueryParam<Unit> {
        rowId = contactRowId
        return QueryParam(rowId, Unit)
    }

    override fun prepare(param: Unit) {
        // do nothing
    }

    override fun buildResult(
        param: Unit,
        loaded: MpContact
    ): MpResource<MpContact> {
        return MpResource.success(contactRowId, loaded)
    }

    override fun buildError(
        errorCode: Int,
        message: String
    ): MpResource<MpContact> {
        return MpResource.error(contactRowId, errorCode, message)
    }

    override fun request(param: Unit): () -> QueryResult<MpContact> {
        // With fromMetaGroup the given id is translated through loadIdByItemId, and a null answer
        // falls back to the id itself. This lookup runs as soon as request is called, outside the
        // lambda's try, so an exception thrown here never becomes a QueryResult.
        val targetRowId = if (!fromMetaGroup) {
            contactRowId
        } else {
            database.contactDao.loadIdByItemId(contactRowId) ?: contactRowId
        }
        return {
            try {
                val row = database.contactDao.findContactRow(targetRowId)
                    ?: throw MailApiException(50000008)

                // Only rows whose meta type is not NONE get members, looked up by the row's itemId
                // rather than its row id; a NONE row or a missing meta entry both end up as an
                // empty chip list.
                val memberChips = if (row.metaType != MpContactMetaType.NONE) {
                    val collector = ContactMemberCollector(row.accountId, database)
                    database.contactMetaDao.findByRowId(row.itemId)
                        ?.let(collector::collect)
                        ?.map(MpContactChip::fromSnippet)
                } else null

                QueryResult.success(targetRowId, ContactImpl(row, memberChips ?: emptyList()))
            } catch (e: MailApiException) {
                QueryResult.create(targetRowId, e.code, e.message)
            } catch (e: Exception) {
                QueryResult.create(targetRowId, 50000012, e.message)
            }
        }
    }
}

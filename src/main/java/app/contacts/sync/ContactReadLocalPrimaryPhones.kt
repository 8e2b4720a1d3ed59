/*
 * Reads the phone data of several contacts by row id and reduces it to one number per contact.
 * request loads the rows through findByRowIds and drops null entries. buildResult then keeps, for
 * each contact, its first HOME number or else its first number, and skips contacts with no
 * numbers. The returned list can therefore be shorter than the id list, and its positions need not
 * match the ids. Failures reach callers only as an empty list.
 */
package app.contacts.sync

import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber
import com.dallanor.aeolos.model.v2.contacts.MpPhoneType
import entity.PhoneNumbers

class ContactReadLocalPrimaryPhones(
    private val database: MpDatabase,
    private val contactRowIdList: List<Long>
) : ExecutorOps<
        ContactReadLocalPrimaryPhones.Param,
        List<MpPhoneNumber>,
        List<PhoneNumbers>> {

    /**
     * Never reassigned here, so every param and result from this class carries -1.
     */
    private var rowId = -1L

    override fun buildParam(): QueryParam<Param> {
        val param = Param(contactRowIdList.toLongArray())
        return QueryParam(rowId, param)
    }

    override fun prepare(param: Param) {
        // do nothing
    }

    override fun buildError(
        errorCode: Int,
        message: String
    ): List<MpPhoneNumber> {
        return emptyList()
    }

    override fun request(param: Param): () -> QueryResult<List<PhoneNumbers>> =
        {
            try {
                QueryResult.success(
                    rowId,
                    database.contactDao.findByRowIds(param.contactRowIdList).filterNotNull()
                )
            } catch (e: MailApiException) {
                QueryResult.create(rowId, e.code, e.message, emptyList())
            } catch (e: Exception) {
                QueryResult.create(rowId, 50000012, e.message, emptyList())
            }
        }

    override fun buildResult(
        param: Param,
        loaded: List<PhoneNumbers>
    ): List<MpPhoneNumber> {
        val phones = mutableListOf<MpPhoneNumber>()
        loaded.forEach {
            // For example, MOBILE x then HOME y gives y, MOBILE x then WORK z gives x, and an
            // empty list adds nothing. Inside the inner lambda, it is the phone number, not the
            // contact.
            if (it.phoneNumbers.isNotEmpty()) {
                phones.add(
                    it.phoneNumbers.firstOrNull {
                        it.type == MpPhoneType.HOME
                    } ?: it.phoneNumbers.first() // fall back to the first number
                )
            }
        }

        return phones
    }

    /**
     * equals and hashCode are overridden because a data class compares a LongArray by reference;
     * contentEquals and contentHashCode compare the ids element by element instead.
     */
    data class Param(
        val contactRowIdList: LongArray
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Param

            if (!contactRowIdList.contentEquals(other.contactRowIdList)) return false

            return true
        }

        override fun hashCode(): Int {
            return contactRowIdList.contentHashCode()
        }
    }
}

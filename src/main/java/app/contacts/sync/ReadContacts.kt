/*
 * Describes one remote request for a page of the bulk contact list of an account. buildParams
 * builds the query params and keys them by account id directly, with no stored row id. newCall
 * asks the account's contacts API for the list type's display name, the locale and the page range.
 * parseResponse returns the body unchanged, and onError maps every failure to null.
 */
package app.contacts.sync

import api.ApiCategory
import api.ContactApi
import api.DataApiFactory
import app.contact.ContactQuery
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.addressbook.ContactDto
import retrofit2.Call

internal class ReadContacts(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> ContactQuery.RemoteBulkParam,
    private val locale: String,
    private val offset: Long,
    private val limit: Long,
) :
    RemoteOps<ReadContacts.ReadContactsParam, ListResponseDto<ContactDto>?, ListResponseDto<ContactDto>> {

    companion object {}

    override fun buildParams(): QueryParam<ReadContactsParam> {
        val defaultParam = defaultParamBuilder()
        // offset and limit are copied into the param so that different pages of the same query
        // give unequal params.
        val param = ReadContactsParam(defaultParam, offset, limit)
        return QueryParam(defaultParam.account.id, param)
    }

    override fun newCall(param: ReadContactsParam): Call<ListResponseDto<ContactDto>> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.CONTACTS) as ContactApi
        return api.listBulkContacts(
            param.defaultParam.type.displayName,
            locale,
            null,
            param.offset,
            param.limit
        )
    }

    override fun prepare(param: ReadContactsParam) {
        // do nothing
    }

    override fun parseResponse(
        param: ReadContactsParam,
        loaded: ListResponseDto<ContactDto>,
        headers: Map<String, List<String>>
    ): ListResponseDto<ContactDto>? {
        return loaded
    }

    override fun onError(errorCode: Int, message: String): ListResponseDto<ContactDto>? {
        return null
    }

    data class ReadContactsParam(
        val defaultParam: ContactQuery.RemoteBulkParam,
        val offset: Long,
        val limit: Long
    ) {
        /**
         * Combines the three fields with multiplier 31. For example, if defaultParam hashes to 1
         * with offset 0 and limit 50, the small Long values hash to themselves, giving
         * (1*31+0)*31+50 = 1011.
         */
        override fun hashCode(): Int {
            return (defaultParam.hashCode() * 31 + offset.hashCode()) * 31 + limit.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true

            if (other !is ReadContactsParam)
                return false

            if (defaultParam != other.defaultParam)
                return false

            if (offset != other.offset)
                return false

            return limit == other.limit
        }
    }
}

/*
 * Describes one remote request for a page of a group's members. buildParams calls paramBuilder and
 * keys the query by account id. newCall then fetches the contacts API for that account and asks
 * listGroupMembers for the page given by groupId, offset and limit. parseResponse passes the body
 * through unchanged, and onError answers null, so callers see a failure only as a missing list.
 */
package app.contacts.sync

import api.ApiCategory
import api.ContactApi
import api.DataApiFactory
import app.contact.PublicGroupQuery
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.addressbook.ContactMemberDto
import retrofit2.Call

class ReadContactMembers(
    private val apiHelper: DataApiFactory,
    private val paramBuilder: () -> PublicGroupQuery.Param,
    private val groupId: Long,
    private val offset: Long,
    private val limit: Long
) : RemoteOps<ReadContactMembers.ReadMembersParam, ListResponseDto<ContactMemberDto>?,
    ListResponseDto<ContactMemberDto>> {

    private var rowId = -1L

    override fun buildParams(): QueryParam<ReadMembersParam> {
        val defaultParam = paramBuilder()
        val param = ReadMembersParam(defaultParam)
        rowId = defaultParam.account.id
        return QueryParam(rowId, param)
    }

    override fun newCall(param: ReadMembersParam): Call<ListResponseDto<ContactMemberDto>> {
        // The cast throws ClassCastException if the factory returns an API of another type for
        // this category.
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.CONTACTS) as ContactApi
        return api.listGroupMembers(
            groupId.toString(),
            offset,
            limit
        )
    }

    override fun prepare(param: ReadMembersParam) {
        // do nothing
    }

    override fun parseResponse(
        param: ReadMembersParam,
        loaded: ListResponseDto<ContactMemberDto>,
        headers: Map<String, List<String>>
    ): ListResponseDto<ContactMemberDto>? {
        return loaded
    }

    override fun onError(errorCode: Int, message: String): ListResponseDto<ContactMemberDto>? {
        return null
    }

    /**
     * Equality covers only defaultParam; groupId, offset and limit live on the outer object, so
     * requests for different pages or groups compare equal here.
     */
    data class ReadMembersParam(
        val defaultParam: PublicGroupQuery.Param
    ) {
        override fun hashCode(): Int {
            return defaultParam.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true

            if (other !is ReadMembersParam)
                return false

            if (defaultParam != other.defaultParam)
                return false

            return true
        }
    }
}

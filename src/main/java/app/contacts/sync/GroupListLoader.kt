/*
 * Fetches one page of public contact groups from the server. The page position comes from the
 * offset and limit fixed at construction, not from the built param. buildParams records the
 * account id, and newCall uses only the param's account to pick the API. parseResponse returns the
 * raw response, while onError returns null, so callers tell failure apart by null.
 */
package app.contacts.sync

import api.ApiCategory
import api.ContactApi
import api.DataApiFactory
import app.contact.PublicGroupQuery
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.addressbook.ContactGroupDto
import retrofit2.Call

class GroupListLoader(
    private val apiHelper: DataApiFactory,
    private val paramBuilder: () -> PublicGroupQuery.Param,
    private val offset: Long,
    private val limit: Long
) : RemoteOps<GroupListLoader.ReadGroupsParam, ListResponseDto<ContactGroupDto>?, ListResponseDto<ContactGroupDto>> {
    /**
     * Set in buildParams and used only as the QueryParam id.
     */
    private var accountId: Long = -1L

    override fun buildParams(): QueryParam<ReadGroupsParam> {
        val defaultParam = paramBuilder()
        val param = ReadGroupsParam(defaultParam = defaultParam)
        accountId = defaultParam.account.id

        return QueryParam(accountId, param)
    }

    override fun prepare(param: ReadGroupsParam) {
    }

    override fun newCall(param: ReadGroupsParam): Call<ListResponseDto<ContactGroupDto>> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.CONTACTS) as ContactApi
        // Uses the constructor's offset and limit, so each instance always requests the same page.
        return api.listContactGroups(offset, limit)
    }

    data class ReadGroupsParam(
        val defaultParam: PublicGroupQuery.Param
    )

    override fun onError(
        errorCode: Int,
        message: String
    ): ListResponseDto<ContactGroupDto>? {
        /**
         * Null is the only failure signal; the error code and message are dropped.
         */
        return null
    }

    override fun parseResponse(
        param: ReadGroupsParam,
        loaded: ListResponseDto<ContactGroupDto>,
        headers: Map<String, List<String>>
    ): ListResponseDto<ContactGroupDto> {
        return loaded
    }
}

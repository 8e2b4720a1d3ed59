/*
 * Fetches one page of contact folders from the server for the folder type, offset and limit given
 * by paramBuilder. buildParams must run first, because it records the account id that
 * parseResponse and onError put into their results. prepare does nothing. A failed call yields an
 * error resource whose data is an empty list.
 */
package app.contacts.sync

import api.ApiCategory
import api.ContactApi
import api.DataApiFactory
import app.contact.ContactQuery
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.addressbook.ContactFolderDto
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call

class FolderListLoader(
    private val apiHelper: DataApiFactory,
    private val paramBuilder: () -> ContactQuery.RemoteFolderListParam
) : RemoteOps<FolderListLoader.ListParam, MpResource<List<ContactFolderDto>>, ListResponseDto<ContactFolderDto>> {
    private var accountId: Long = -1L

    override fun buildParams(): QueryParam<ListParam> {
        val param = paramBuilder()
        val queryParam = ListParam(defaultParam = param)
        // This is the only place accountId is set. Without buildParams, results carry -1.
        accountId = param.account.id

        return QueryParam(accountId, queryParam)
    }

    override fun prepare(param: ListParam) {
    }

    override fun newCall(param: ListParam): Call<ListResponseDto<ContactFolderDto>> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.CONTACTS) as ContactApi

        return api.listContactFolders(
            param.defaultParam.folderType,
            null,
            param.defaultParam.offset,
            param.defaultParam.limit
        )
    }

    override fun parseResponse(
        param: ListParam,
        loaded: ListResponseDto<ContactFolderDto>,
        headers: Map<String, List<String>>
    ): MpResource<List<ContactFolderDto>> {
        // Passes the server's list through unchanged, with no filtering or storage.
        return MpResource.success(accountId, loaded.value)
    }

    override fun onError(
        errorCode: Int,
        message: String
    ): MpResource<List<ContactFolderDto>> {
        // The empty list lets callers read the data without a null check even on failure.
        return MpResource.error(accountId, errorCode, message, emptyList())
    }

    data class ListParam(
        val defaultParam: ContactQuery.RemoteFolderListParam
    )
}

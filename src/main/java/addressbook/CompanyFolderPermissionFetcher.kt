/*
 * Implements the RemoteOps steps for reading an account's company folder permission from the
 * settings API. buildParams resolves the account through the supplied builder, newCall issues the
 * request on that account's SETTINGS API, and parseResponse wraps the DTO in a success resource.
 * On failure, onError returns an error resource that carries an empty DTO.
 */
package addressbook

import api.ApiCategory
import api.DataApiFactory
import api.SettingsApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.settings.addressbook.CompanyFolderPermissionDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpCompanyFolderPermission
import retrofit2.Call

internal class CompanyFolderPermissionFetcher constructor(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> AddressBookSettingQuery.Param
) :
    RemoteOps<
            CompanyFolderPermissionFetcher.Param,
            MpResource<MpCompanyFolderPermission>,
            CompanyFolderPermissionDto>
{

    /**
     * Not assigned in this class, so it stays -1. This is the id passed to QueryParam and to every
     * MpResource this fetcher returns.
     */
    private var accountId: Long = -1L

    data class Param(
        val defaultParam: AddressBookSettingQuery.Param
    )

    override fun buildParams(): QueryParam<Param> = QueryParam(accountId, Param(defaultParamBuilder()))

    override fun newCall(param: Param): Call<CompanyFolderPermissionDto> {
        /**
         * The result of getApi is cast to SettingsApi. A different API type for this category
         * would throw ClassCastException here.
         */
        return (apiHelper.getApi(param.defaultParam.account, ApiCategory.SETTINGS) as SettingsApi)
            .getCompanyFolderPermission()
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpCompanyFolderPermission> {
        return MpResource.error(accountId, errorCode, message, CompanyFolderPermissionDto.none())
    }

    override fun prepare(param: Param) {
    }

    override fun parseResponse(param: Param, loaded: CompanyFolderPermissionDto
                               , headers: Map<String, List<String>>): MpResource<MpCompanyFolderPermission> {
        // The loaded DTO becomes the resource data directly; param and the response headers are
        // not used.
        return MpResource.success(accountId, loaded)
    }
}

/*
 * Requests the restricted address-book fields for an account through the settings API and wraps
 * them in an MpResource. buildParams takes the account from the default builder. newCall resolves
 * the SettingsApi for that account and issues the request. parseResponse wraps a success
 * unchanged, and onError substitutes RestrictedFieldsDto.none(). All results share the
 * lastModified stamp.
 */
package addressbook

import api.ApiCategory
import api.DataApiFactory
import api.SettingsApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.settings.addressbook.RestrictedFieldsDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpRestrictedFields
import retrofit2.Call

class RestrictedFieldsLoader(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> AddressBookSettingQuery.Param
) : RemoteOps<RestrictedFieldsLoader.Param,
        MpResource<MpRestrictedFields>, RestrictedFieldsDto> {

    /**
     * Nothing in this class changes it, so -1 is the stamp on every result.
     */
    private var lastModified = -1L

    override fun buildParams(): QueryParam<Param> {
        val param = Param(defaultParamBuilder())
        return QueryParam(lastModified, param)
    }

    override fun prepare(param: Param) {
    }

    override fun newCall(param: Param): Call<RestrictedFieldsDto> {
        // The cast fails with ClassCastException if the SETTINGS category yields another API type.
        return (apiHelper.getApi(param.defaultParam.account, ApiCategory.SETTINGS) as SettingsApi)
            .getRestrictedFields()
    }

    /**
     * The response headers and param play no part; only the DTO reaches the result.
     */
    override fun parseResponse(
        param: Param, loaded: RestrictedFieldsDto,
        headers: Map<String, List<String>>
    ): MpResource<MpRestrictedFields> =
        MpResource.success(lastModified, loaded)


    /**
     * none() gives callers a fields object even on failure.
     */
    override fun onError(errorCode: Int, message: String): MpResource<MpRestrictedFields> =
        MpResource.error(
            lastModified,
            errorCode,
            message,
            RestrictedFieldsDto.none()
        )


    data class Param(val defaultParam: AddressBookSettingQuery.Param)
}

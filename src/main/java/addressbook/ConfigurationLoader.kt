/*
 * Fetches the address-book configuration from the settings API and wraps it in an MpResource.
 * buildParams wraps a fresh default param. newCall uses that param's account to pick the API.
 * parseResponse and onError wrap the success or failure result, and a failure still carries a
 * default configuration. Every result is stamped with lastModified.
 */
package addressbook

import api.ApiCategory
import api.DataApiFactory
import api.SettingsApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.settings.addressbook.ConfigurationDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.contacts.MpConfiguration
import retrofit2.Call

class ConfigurationLoader(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> AddressBookSettingQuery.Param
) : RemoteOps<ConfigurationLoader.Param, MpResource<MpConfiguration>, ConfigurationDto> {

    /**
     * Stays -1 because nothing in this class assigns it, so every QueryParam and MpResource built
     * here carries -1.
     */
    private var lastModified = -1L
    override fun buildParams(): QueryParam<Param> {
        val param = Param(defaultParamBuilder())
        return QueryParam(lastModified, param)
    }

    override fun prepare(param: Param) {
    }

    override fun newCall(param: Param): Call<ConfigurationDto> {
        // The cast assumes getApi returns a SettingsApi for the SETTINGS category; any other type
        // throws ClassCastException.
        return (apiHelper.getApi(param.defaultParam.account, ApiCategory.SETTINGS) as SettingsApi)
                .getAddressBookConfiguration()
    }

    /**
     * The DTO goes straight into success; param and headers are ignored.
     */
    override fun parseResponse(param: Param, loaded: ConfigurationDto,
                                 headers: Map<String, List<String>>): MpResource<MpConfiguration> =
        MpResource.success(lastModified, loaded)


    /**
     * On failure, callers still get defaultConfig() as data alongside the code and message.
     */
    override fun onError(errorCode: Int, message: String): MpResource<MpConfiguration> =
        MpResource.error(lastModified, errorCode, message, ConfigurationDto.defaultConfig())


    data class Param(val defaultParam: AddressBookSettingQuery.Param)
}

/*
 * Reads the account's list of blocked spam entries through the settings API and unwraps it into a
 * list resource. buildParams calls the account supplier. newCall uses only the account from that
 * Param to pick the settings API. parseResponse returns the value field of the list DTO, while
 * onError pairs the error with an empty list.
 */
package spam.setting

import api.ApiCategory
import api.DataApiFactory
import api.SettingsApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.settings.spam.SpamBlockedDto
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call

class SpamReadQuery(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> SpamSettingQuery.Param
) : RemoteOps<SpamReadQuery.SpamParam, MpResource<List<SpamBlockedDto>>, ListResponseDto<SpamBlockedDto>> {

    data class SpamParam(
        val defaultParam: SpamSettingQuery.Param
    )

    private var resourceId = -1L

    override fun buildParams(): QueryParam<SpamParam> {
        val defaultParam = defaultParamBuilder()
        return QueryParam(
            resourceId,
            SpamParam(
                defaultParam
            )
        )
    }

    override fun newCall(param: SpamParam): Call<ListResponseDto<SpamBlockedDto>> {
        // The arguments 0L and 2048L are fixed, so every read sends the same request and only the
        // account varies.
        return (apiHelper.getApi(param.defaultParam.account, ApiCategory.SETTINGS) as SettingsApi)
            .listSpamBlocked(0L, 2048L)
    }

    override fun onError(errorCode: Int, message: String): MpResource<List<SpamBlockedDto>> {
        return MpResource.error(resourceId, errorCode, message, emptyList())
    }

    override fun prepare(param: SpamParam) {

    }

    override fun parseResponse(
        param: SpamParam,
        loaded: ListResponseDto<SpamBlockedDto>,
        headers: Map<String, List<String>>
    ): MpResource<List<SpamBlockedDto>> {
        return MpResource.success(resourceId, loaded.value)
    }

}

/*
 * Adds a spam block for one recipient string through the settings API and returns the
 * SpamBlockedDto the server sends back. buildParams calls the account supplier and builds the
 * request body from the recipient. newCall sends that body with the account's settings API, and
 * parseResponse passes the returned DTO through unchanged.
 */
package spam.setting

import api.ApiCategory
import api.DataApiFactory
import api.SettingsApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.settings.spam.SpamBlockedDto
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call

class SpamPostQuery(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> SpamSettingQuery.Param,
    private val recipient: String
) : RemoteOps<SpamPostQuery.SpamParam, MpResource<SpamBlockedDto>, SpamBlockedDto> {
    data class SpamParam(
        val defaultParam: SpamSettingQuery.Param,
        val request : SpamBlockedDto
    )

    private var resourceId = -1L

    override fun buildParams(): QueryParam<SpamParam> {
        val defaultParam = defaultParamBuilder()
        // The body is built again on each buildParams call, always from the recipient fixed at
        // construction.
        val body = SpamBlockedDto.forRecipient(recipient)
        return QueryParam(
            resourceId,
            SpamParam(
                defaultParam,
                body
            )
        )
    }

    override fun newCall(param: SpamParam): Call<SpamBlockedDto> {
        return (apiHelper.getApi(param.defaultParam.account, ApiCategory.SETTINGS) as SettingsApi)
            .addSpamBlocked(param.request)
    }

    override fun onError(errorCode: Int, message: String): MpResource<SpamBlockedDto> {
        // Unlike the delete and read queries, this one gives no fallback value for the error
        // resource.
        return MpResource.error(resourceId, errorCode, message)
    }

    override fun prepare(param: SpamParam) {

    }

    override fun parseResponse(
        param: SpamParam,
        loaded: SpamBlockedDto,
        headers: Map<String, List<String>>
    ): MpResource<SpamBlockedDto> {
        return MpResource.success(resourceId, loaded)
    }



}

/*
 * Reads an account's secure key from the settings API and reduces the response to its key string.
 * The account comes from defaultParamBuilder during buildParams, and newCall selects the SETTINGS
 * API for it. Results are wrapped in MpResource with requestKey as the id.
 */
package mailsettings

import api.ApiCategory
import api.DataApiFactory
import api.SettingsApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.settings.mail.MailSecureKeyDto
import com.dallanor.aeolos.model.MpResource
import mailsettings.MailSettingsQuery.Param
import retrofit2.Call

class SecureKeyFetcher(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> Param,
): RemoteOps<SecureKeyFetcher.ReadParam, MpResource<String>, MailSecureKeyDto> {

    data class ReadParam(val defaultParam: Param)

    private var requestKey: Long = -1

    override fun buildParams(): QueryParam<ReadParam> {
        val defaultParam = defaultParamBuilder()
        return QueryParam(
            id = requestKey,
            value = ReadParam(
                defaultParam = defaultParam,
            ))
    }

    override fun newCall(param: ReadParam): Call<MailSecureKeyDto> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.SETTINGS) as SettingsApi
        return api.getSecureKey()
    }

    override fun onError(errorCode: Int, message: String): MpResource<String> {
        // Errors carry an empty string in place of a key, so the result keeps its
        // MpResource<String> type.
        return MpResource.error(id = requestKey, errorCode = errorCode, msg = message, data = "")
    }

    override fun prepare(param: ReadParam) {

    }

    override fun parseResponse(
        param: ReadParam,
        loaded: MailSecureKeyDto,
        headers: Map<String, List<String>>
    ): MpResource<String> {
        // Only the key from the DTO is kept; the rest of the response and the headers are dropped.
        return MpResource.success(id = requestKey, data = loaded.getKey())
    }
}

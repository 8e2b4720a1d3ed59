/*
 * Fetches an account's mail signature info from the settings API. buildParams resolves the account
 * through defaultParamBuilder, which, as built in MailSettingsQuery, can throw MailApiException
 * for an unknown account. newCall uses that account to choose the SETTINGS API. parseResponse or
 * onError then turns the outcome into an MpResource.
 */
package mailsettings

import api.ApiCategory
import api.DataApiFactory
import api.SettingsApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.settings.mail.MailSignatureInfoDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.MpMailSignatureInfo
import mailsettings.MailSettingsQuery.Param
import retrofit2.Call

class SignatureFetcher(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> Param,
): RemoteOps<SignatureFetcher.ReadParam, MpResource<MpMailSignatureInfo>, MailSignatureInfoDto> {

    data class ReadParam(val defaultParam: Param)

    /**
     * Never assigned in this class, so every param and result is tagged -1.
     */
    private var requestKey: Long = -1

    override fun buildParams(): QueryParam<ReadParam> {
        val defaultParam = defaultParamBuilder()
        return QueryParam(
            id = requestKey,
            value = ReadParam(defaultParam),
        )
    }

    override fun newCall(param: ReadParam): Call<MailSignatureInfoDto> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.SETTINGS) as SettingsApi
        return api.getSignature()
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpMailSignatureInfo> {
        // Failure results use MailSignatureInfoDto.none as their payload in place of a response
        // body.
        return MpResource.error(id = requestKey, errorCode = errorCode, msg = message, data = MailSignatureInfoDto.none)
    }

    override fun prepare(param: ReadParam) {

    }

    override fun parseResponse(
        param: ReadParam,
        loaded: MailSignatureInfoDto,
        headers: Map<String, List<String>>
    ): MpResource<MpMailSignatureInfo> {
        return MpResource.success(id = requestKey, data = loaded)
    }
}

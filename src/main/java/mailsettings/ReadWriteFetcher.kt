/*
 * Fetches an account's mail read/write settings from the settings API. buildParams calls
 * defaultParamBuilder to resolve the account. newCall then picks the SETTINGS API for that account
 * and requests the read/write settings. parseResponse or onError wraps the result in an MpResource
 * tagged with requestKey.
 */
package mailsettings

import api.ApiCategory
import api.DataApiFactory
import api.SettingsApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.settings.mail.MailReadWriteDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.settings.MpSettingMailReadWrite
import mailsettings.MailSettingsQuery.Param
import org.koin.core.component.KoinComponent
import retrofit2.Call

class ReadWriteFetcher(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> Param,
): RemoteOps<ReadWriteFetcher.ReadParam, MpResource<MpSettingMailReadWrite>, MailReadWriteDto>, KoinComponent {
    /**
     * Stays -1 because nothing here assigns it. The same id tags the query param and both the
     * success and error results.
     */
    private var requestKey: Long = -1

    data class ReadParam(val defaultParam: Param)

    override fun buildParams(): QueryParam<ReadParam> {
        val defaultParam = defaultParamBuilder()
        return QueryParam(
            id = requestKey,
            value = ReadParam(
                defaultParam = defaultParam,
            ))
    }

    override fun newCall(param: ReadParam): Call<MailReadWriteDto> {
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.SETTINGS) as SettingsApi
        return api.getMailReadWrite()
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpSettingMailReadWrite> {
        // On failure the payload is MailReadWriteDto.none, which stands in for a loaded response.
        return MpResource.error(id = requestKey, errorCode = errorCode, msg = message, data = MailReadWriteDto.none)
    }

    override fun prepare(param: ReadParam) {

    }

    override fun parseResponse(
        param: ReadParam,
        loaded: MailReadWriteDto,
        headers: Map<String, List<String>>
    ): MpResource<MpSettingMailReadWrite> {
        // Returns the loaded DTO as it is; param and headers are not read.
        return MpResource.success(id = requestKey, data = loaded)
    }
}

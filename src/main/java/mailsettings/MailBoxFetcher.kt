/*
 * Fetches an account's mailbox settings from the settings API as one remote read. The account is
 * resolved lazily through defaultParamBuilder inside buildParams. newCall uses that account to
 * pick the SETTINGS API. parseResponse or onError then wraps the outcome in an MpResource tagged
 * with requestKey.
 */
package mailsettings

import api.ApiCategory
import api.DataApiFactory
import api.SettingsApi
import app.data.QueryParam
import app.fetch.RemoteOps
import com.dallanor.aeolos.data.v2.settings.mail.MailMailBoxDto
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.settings.MpSettingMailbox
import mailsettings.MailSettingsQuery.Param
import retrofit2.Call

class MailBoxFetcher(
    private val apiHelper: DataApiFactory,
    private val defaultParamBuilder: () -> Param,
): RemoteOps<MailBoxFetcher.MailBoxParam, MpResource<MpSettingMailbox>, MailMailBoxDto> {
    /**
     * This id is shared by the query param and by every result. Nothing in this class assigns it,
     * so it stays -1.
     */
    private var requestKey: Long = -1

    override fun buildParams(): QueryParam<MailBoxParam> {
        val defaultParam = defaultParamBuilder()
        return QueryParam(
            id = requestKey,
            value = MailBoxParam(
                defaultParam = defaultParam,
            ))
    }

    override fun newCall(param: MailBoxParam): Call<MailMailBoxDto> {
        // The cast throws ClassCastException if the factory returns any other API type for
        // SETTINGS.
        val api = apiHelper.getApi(param.defaultParam.account, ApiCategory.SETTINGS) as SettingsApi
        return api.getMailboxSettings()
    }

    override fun onError(errorCode: Int, message: String): MpResource<MpSettingMailbox> {
        return MpResource.error(id = requestKey, errorCode = errorCode, msg = message, data = MailMailBoxDto.none)
    }

    override fun prepare(param: MailBoxParam) {

    }

    override fun parseResponse(
        param: MailBoxParam,
        loaded: MailMailBoxDto,
        headers: Map<String, List<String>>
    ): MpResource<MpSettingMailbox> {
        return MpResource.success(id = requestKey, data = loaded)
    }

    data class MailBoxParam(val defaultParam: Param)
}

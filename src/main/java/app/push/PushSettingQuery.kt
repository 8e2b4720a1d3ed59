/*
 * Sends a push setting to the push server and turns the server's reply into an MpResource. The
 * parameter builder supplies the url and setting, newCall creates an API client for that url and
 * picks which copy of the setting to send, and parseResponse checks the success flag inside the
 * reply body. Results are tagged with setId, which nothing here changes from -1.
 */
package app.push

import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.push2.MpPushResultDto
import app.pushclient.PushApiClient
import app.pushdto.PushSettingDto
import app.pushdto.PushSyncMode
import app.task.notNullRequired
import com.dallanor.aeolos.model.MpResource
import api.LoginApi
import retrofit2.Call

class PushSettingQuery(
        private val defaultParamBuilder: () -> PushQueryRepository.SettingParam
) : RemoteOps<PushSettingQuery.PushParam, MpResource<PushSettingDto>, MpPushResultDto> {
    data class PushParam(
            val defaultParam: PushQueryRepository.SettingParam
    )

    private var setId = -1L

    override fun buildParams(): QueryParam<PushParam> {
        val defaultParam = defaultParamBuilder()
        val param = PushParam(defaultParam)
        return QueryParam(setId, param)
    }

    override fun newCall(param: PushParam): Call<MpPushResultDto> {
        // A fresh client is built for each call from the url in the parameters, so different
        // server urls can be targeted per query.
        val api = PushApiClient.forBaseUrl(param.defaultParam.url).create(LoginApi::class.java)
        val settingDto = param.defaultParam.settingDto
        // A setting that still needs syncing is sent with its sync mode switched off
        return if (settingDto.isSyncRequired) {
            // Only the copy is changed; the caller's setting keeps its original sync mode.
            api.updateSetting(settingDto.copy(syncMode = PushSyncMode.fromFlag(false)))
        } else {
            api.updateSetting(settingDto)
        }
    }

    override fun onError(errorCode: Int, message: String): MpResource<PushSettingDto> {
        LogWriter.info("PushSetting2", -1L, "failure")
        return MpResource.error(setId, errorCode, message)
    }

    override fun prepare(param: PushParam) {}
    override fun parseResponse(param: PushParam, loaded: MpPushResultDto, headers: Map<String, List<String>>): MpResource<PushSettingDto> {
        LogWriter.info("PushSetting2", -1L, "success")
        // An HTTP success can still carry a failed response in the body, which is reported as an
        // error with the body's own error code.
        return if (loaded.response.isSuccess) {
            MpResource.success(setId, notNullRequired(loaded.response.data))
        } else {
            LogWriter.info("PushSetting2", -1L, "success, but response Error")
            MpResource.error(setId, loaded.response.errorCode)
        }
    }

    companion object
}

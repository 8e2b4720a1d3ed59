/*
 * Registers the device for push delivery with a login call and keeps local state in step with the
 * outcome. buildParams builds the request from freshly supplied login details, newCall sends it to
 * the server at their url, and either onError or parseResponse turns the outcome into an
 * MpResource<Boolean>. Both paths write needToPushLogin in the account preferences, so a failed or
 * rejected login leaves the flag set. A successful reply also seeds default alarm settings when
 * none are stored, then asks PushSettingManager to reload them.
 */
package app.push

import app.config.ErrorCode
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.net.ApiClient
import app.prefs.AccountPreferences
import app.push2.MpPushRequestDto
import app.push2.MpPushResultDto
import app.support2.CrashLogger
import app.support2.SettingEntityFactory
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpResource
import api.LoginApi
import retrofit2.Call

class PushLoginResource(private val database: MpDatabase,
                        private val defaultParamBuilder: () -> PushQueryRepository.LoginParam,
                        private val settingLoader: PushSettingManager):
    RemoteOps<PushLoginResource.PushParam, MpResource<Boolean>, MpPushResultDto>, org.koin.core.component.KoinComponent {

    private var id: Long = -1L

    // param
    data class PushParam(val defaultParam: PushQueryRepository.LoginParam,
                         val request: MpPushRequestDto)

    /**
     * Calls defaultParamBuilder on every build, so each request uses the current email, uuid,
     * token and host.
     */
    override fun buildParams(): QueryParam<PushParam> {
        val defaultParam = defaultParamBuilder()
        val request = MpPushRequestDto.create("ANDROID",
            defaultParam.email, defaultParam.uuid, defaultParam.token, defaultParam.host)
        val param = PushParam(defaultParam, request)
        return QueryParam(id, param)
    }

    override fun prepare(param: PushParam) {
        // do nothing
    }

    // call api
    override fun newCall(param: PushParam): Call<MpPushResultDto> {
        return ApiClient.retrofitFor(param.defaultParam.url)
            .create(LoginApi::class.java).login(param.request)
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.info("PushLogin", -1L, "failure")
        // Marks the login as still pending after any failure, connection errors included.
        settingStore.needToPushLogin = true
        // Connection errors are not sent to the crash log, though they are still logged and
        // returned as errors.
        if (!ErrorCode.isConnectionError(errorCode)) {
            CrashLogger.recordException(Exception("failed to push login: $errorCode, $message"))
        }
        return MpResource.error(id, errorCode, message)
    }

    override fun parseResponse(
        param: PushParam,
        loaded: MpPushResultDto,
        headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        LogWriter.info("PushLogin", -1L, "success")
        // A false result from the server counts as not logged in, so the flag stays set.
        settingStore.needToPushLogin = !loaded.response.result
        // Same account id and key that NotifySettingResource reads; the defaults are inserted
        // before the reload below so that the reload finds stored rows.
        if (database.alarmSettingDao.getBadgeList(-4L, "alarm_setting").isEmpty()) {
            // store default alarm settings when none exist yet
            val list = SettingEntityFactory.createAccountSettings(
                param.defaultParam.email,
                param.defaultParam.uuid,
                database.emailDao.findByEmail(param.defaultParam.email),
            )
            database.alarmSettingDao.insertBadges(list)
        }
        // reload the settings
        settingLoader.fetchAndPublishSetting()
        return MpResource.success(id, loaded.response.result)
    }

    // resolved from the root scope of the dependency container
    private val settingStore: AccountPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AccountPreferences>()
    }

    companion object
}

/*
 * Unregisters the device from push delivery with a logout call built from the email and uuid that
 * defaultParamBuilder supplies at build time. Unlike login, it touches neither the database nor
 * the account preferences. Any reply that reaches parseResponse counts as success.
 */
package app.push

import api.LoginApi
import app.config.ErrorCode
import app.data.QueryParam
import app.fetch.RemoteOps
import app.log.LogWriter
import app.net.ApiClient
import app.push2.MpPushDeviceDto
import app.support2.CrashLogger
import com.dallanor.aeolos.model.MpResource
import retrofit2.Call
import okhttp3.ResponseBody

class PushLogoutResource(
    private val defaultParamBuilder: () -> PushQueryRepository.LogoutParam,
) : RemoteOps<PushLogoutResource.PushParam, MpResource<Boolean>, ResponseBody> {

    private var id: Long = -1L

    // param
    data class PushParam(
        val defaultParam: PushQueryRepository.LogoutParam,
        val request: MpPushDeviceDto
    )

    override fun buildParams(): QueryParam<PushParam> {
        val defaultParam = defaultParamBuilder()
        val request = MpPushDeviceDto.create(
            "ANDROID",
            defaultParam.email,
            defaultParam.uuid,
        )
        val param = PushParam(defaultParam, request)
        return QueryParam(id, param)
    }

    override fun prepare(param: PushParam) {
        // do nothing
    }

    // call api
    override fun newCall(param: PushParam): Call<ResponseBody> {
        // Builds a Retrofit client for the url in the logout details on each call.
        return ApiClient.retrofitFor(param.defaultParam.url)
            .create(LoginApi::class.java).logout(param.request)
    }

    override fun onError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.info("PushLogout", -1L, "failure")
        // Only non-connection failures are reported to the crash log; every failure is still
        // logged and returned as an error.
        if (!ErrorCode.isConnectionError(errorCode)) {
            CrashLogger.recordException(Exception("failed to push logout: $errorCode, $message"))
        }
        return MpResource.error(id, errorCode, message)
    }

    override fun parseResponse(
        param: PushParam,
        loaded: ResponseBody,
        headers: Map<String, List<String>>
    ): MpResource<Boolean> {
        LogWriter.info("PushLogout", -1L, "success")
        // The response body is not read; reaching this method alone yields true.
        return MpResource.success(id, true)
    }

    companion object
}

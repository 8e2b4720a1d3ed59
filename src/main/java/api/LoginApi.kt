/*
 * Retrofit endpoints for login, setting updates and logout, each posting a JSON body.
 */
package api

import app.push2.MpPushDeviceDto
import app.push2.MpPushRequestDto
import app.push2.MpPushResultDto
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import setting.MpSettingRequestDto

interface LoginApi : ApiService {

    /**
     * These paths start with a slash, so Retrofit resolves them from the host root and drops any
     * path in the base URL.
     */
    @Headers("Content-Type:application/json")
    @POST("/mo_login")
    fun login(
        @Body body: MpPushRequestDto
    ): Call<MpPushResultDto>

    @Headers("Content-Type:application/json")
    @POST("/mo_setting")
    fun updateSetting(
        @Body body: MpSettingRequestDto
    ): Call<MpPushResultDto>

    @Headers("Content-Type:application/json")
    @POST("/mo_logout")
    fun logout(
        @Body body: MpPushDeviceDto
    ): Call<ResponseBody>
}

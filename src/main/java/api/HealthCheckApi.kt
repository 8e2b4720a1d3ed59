package api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

/**
 * Does not extend ApiService, so it is built by HealthCheckApiFactory and not by ApiFactory. It
 * has no converter and returns the raw body.
 */
interface HealthCheckApi {
    // 서버 상태 확인 API
    @GET("health_check")
    fun checkHealth(): Call<ResponseBody>
}

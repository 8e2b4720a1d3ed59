/*
 * Declares one Retrofit streaming GET whose full target URL is supplied per call.
 */
package app.download2

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {
    @GET
    @Streaming
    fun download(@Url url: String): Call<ResponseBody>
}

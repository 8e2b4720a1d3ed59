/*
 * Builds a Retrofit UploadApi client for a given base URL, using an OkHttp client from
 * HttpClientFactory with optional debug logging and a Gson converter.
 */
package api

import app.restart.FeatureFlags
import json.GsonBuilderWrapper
import logging.DebugLoggingInterceptor
import logging.LoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiFactory2() {
    fun createUploadApi(baseUrl: String): UploadApi {
        // A logging interceptor is added only when FeatureFlags.logHttpTraffic is set.
        val interceptor: LoggingInterceptor? =
            if (FeatureFlags.logHttpTraffic) DebugLoggingInterceptor() else null
        // Only logging is set here, so buildClient's defaults apply: ten-second timeouts, no
        // retry, and TLS-only specs that reject plain http URLs.
        val httpClient = HttpClientFactory(
            loggingInterceptor = interceptor,
        ).buildClient()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilderWrapper().build()))
            .client(httpClient)
            .build()
            .create(UploadApi::class.java)
    }
}

/*
 * Builds a DownloadApi on a freshly built HTTP client for each call, with optional logging and
 * progress interceptors and no retry on connection failure.
 */
package app.download2

import api.HttpClientFactory
import api.Timeout
import logging.LoggingInterceptor
import progress.ProgressInterceptor
import progress.ProgressListener
import app.restart.FeatureFlags
import retrofit2.Retrofit

class DownloadApiProvider() {
    fun createDownloadApi(url: String, progressListener: ProgressListener?): DownloadApi {
        // The logging interceptor is added only when logHttpTraffic is set, and it is false.
        val loggingInterceptor = if (FeatureFlags.logHttpTraffic) LoggingInterceptor() else null
        // A null listener leaves the client without a progress interceptor, so no progress is
        // reported.
        val progressInterceptor = progressListener?.let { ProgressInterceptor(it) }
        val client = HttpClientFactory(
            loggingInterceptor = loggingInterceptor,
            progressInterceptor = progressInterceptor
        ).buildClient(Timeout.SLOW, retryOnConnectionFailure = false)
        return Retrofit.Builder()
            .client(client)
            .baseUrl(url)
            .build()
            .create(DownloadApi::class.java)
    }
}

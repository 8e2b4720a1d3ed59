/*
 * Assembles OkHttp clients from optional auth, logging, progress and cache parts held by the
 * factory, while timeouts, retry and TLS policy are chosen on each buildClient call. Each call
 * builds a new client, so one factory can yield clients with different timeout presets that share
 * the same interceptors.
 */
package api

import cache.CacheConfig
import logging.LoggingInterceptor
import progress.ProgressInterceptor
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class HttpClientFactory(
    private val authInterceptor: AuthInterceptor? = null,
    private val loggingInterceptor: LoggingInterceptor? = null,
    private val cacheConfig: CacheConfig? = null,
    private val progressInterceptor: ProgressInterceptor? = null,
) {
    companion object {
        /**
         * These specs are built once per process and shared by every client any factory builds.
         */
        private val secureSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build()
        private val cleartextSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
        private val secureSpecList = listOf(secureSpec)
        private val allSpecList = listOf(secureSpec, cleartextSpec)
    }

    fun buildClient(
        latency: Timeout = Timeout.SYSTEM_DEFAULT,
        retryOnConnectionFailure: Boolean = false,
        useSecureConnection: Boolean = true
    ): OkHttpClient {

        return OkHttpClient.Builder().apply {
            connectTimeout(latency.connectTimeout, TimeUnit.MILLISECONDS)
            readTimeout(latency.readTimeout, TimeUnit.MILLISECONDS)
            writeTimeout(latency.writeTimeout, TimeUnit.MILLISECONDS)
            retryOnConnectionFailure(retryOnConnectionFailure)

            // Application interceptors run in the order they are added: auth first, then logging,
            // then progress.
            authInterceptor?.let { addInterceptor(it) }
            loggingInterceptor?.let { addInterceptor(it.interceptor) }
            progressInterceptor?.let { addInterceptor(it) }

            // Without a cache config the client keeps no response cache.
            cacheConfig?.let { cache(it.createCache()) }

            // With only the MODERN_TLS spec, OkHttp refuses plain http URLs; adding the CLEARTEXT
            // spec allows them.
            if (useSecureConnection) {
                connectionSpecs(secureSpecList)
            } else {
                connectionSpecs(allSpecList)
            }

        }.build()
    }
}

/*
 * Builds OkHttp clients that share one auth interceptor and an optional logging interceptor, with
 * per-call timeouts in seconds and TLS-only connections.
 */
package app.auth2

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class HttpClientFactory(
    private val authInterceptor: AuthInterceptor,
    private val debugInterceptor: HttpLoggingInterceptor?
) {
    /**
     * @param connectionTimeout 연결 연결시 타임아웃 시간
     * @param readTimeout 서버로 부터 데이터 읽어들일때 타임아웃 시간
     * @param writeTimeout 데이터 쓰려고 할 때 타임아웃 시간
     */
    fun createClient(
        connectionTimeout: Long = 0L,
        readTimeout: Long = 0L,
        writeTimeout: Long = 0L,
        retryOnConnectionFailure: Boolean = false
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()

        //타임아웃 시간
        if (connectionTimeout > 0) {
            // A timeout of zero or less, the default, skips the setter and leaves OkHttp's own
            // 10-second default.
            builder.connectTimeout(connectionTimeout, TimeUnit.SECONDS)
        }
        if (readTimeout > 0) {
            builder.readTimeout(readTimeout, TimeUnit.SECONDS)
        }
        if (writeTimeout > 0) {
            builder.writeTimeout(writeTimeout, TimeUnit.SECONDS)
        }

        //연결 오류시 재시도
        builder.retryOnConnectionFailure(retryOnConnectionFailure)

        // Application interceptors run in the order added, so the logger sees the headers the auth
        // interceptor inserted.
        builder.addInterceptor(authInterceptor)
        if (debugInterceptor != null) {
            builder.addInterceptor(debugInterceptor)
        }

        // With MODERN_TLS as the only spec, cleartext http URLs fail instead of connecting.
        builder.connectionSpecs(CONNECTION_SPECS)

        return builder.build()
    }

    companion object {
        /**
         * A copy of the stock MODERN_TLS spec with no changes.
         */
        private val MODERN_TLS: ConnectionSpec =
            ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .build()

        private val CONNECTION_SPECS: List<ConnectionSpec> = listOf(MODERN_TLS)
    }
}

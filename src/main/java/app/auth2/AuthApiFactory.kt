/*
 * Builds an AuthApi whose HTTP client adds agent headers to every request and, when debug is on,
 * logs full traffic.
 */
package app.auth2

import app.login2.ServerMode
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class AuthApiFactory {
    fun createAuthApi(
        appAgent: String,
        userAgent: String,
        serverModeType: ServerMode,
        isDebugEnabled: Boolean,
    ): AuthApi {
        val authInterceptor = AuthInterceptor(appAgent, userAgent)
        val debugInterceptor =
            if (isDebugEnabled) LoggingInterceptorFactory.createLoggingInterceptor() else null

        // Only PRODUCT gets its own auth host; PRESET, TEST and DEV all share the development
        // host.
        val serverUrl = when (serverModeType) {
            ServerMode.PRODUCT -> "https://auth.service.example"
            ServerMode.PRESET -> "https://devauth.service-dev.example"
            ServerMode.TEST -> "https://devauth.service-dev.example"
            ServerMode.DEV -> "https://devauth.service-dev.example"
        }

        // Timeouts are 10 s connect, 10 s read and 30 s write, with no retry on connection
        // failure.
        val client = HttpClientFactory(authInterceptor, debugInterceptor)
            .createClient(10L, 10L, 30L, false)
        // The base URL serves fetchResourceServers only; the RxJava2 adapter is what lets it
        // return a Single.
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(AuthApi::class.java)
    }
}

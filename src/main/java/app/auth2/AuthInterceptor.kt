/*
 * OkHttp interceptor that adds fixed app-agent and user-agent headers to a copy of each outgoing
 * request.
 */
package app.auth2

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(
    private val appAgent: String,
    private val userAgent: String,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()

        // addHeader appends, so a header already set under either name is kept and a second value
        // is added.
        requestBuilder.addHeader(KEY_APP_AGENT, appAgent)
        requestBuilder.addHeader(KEY_USER_AGENT, userAgent)

        return chain.proceed(requestBuilder.build())
    }

    companion object {
        private const val KEY_APP_AGENT = "X-LW-APPAGENT"
        private const val KEY_USER_AGENT = "User-Agent"
    }
}

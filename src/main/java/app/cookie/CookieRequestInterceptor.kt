/*
 * Adds each stored cookie string as a separate Cookie header on every outgoing request, and
 * replaces any User-Agent header with a fixed value.
 */
package app.cookie

import okhttp3.Interceptor
import okhttp3.Response

class CookieRequestInterceptor : Interceptor {
    /**
     * The store is fetched once when the interceptor is built; if it is null, requests go out with
     * no Cookie headers.
     */
    private val cookieStore = CookiePreferences.getInstance()

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val cookies = cookieStore?.cookies

        cookies?.let {
            for (cookie in cookies) {
                builder.addHeader("Cookie", cookie.toString())
            }
        }
        builder
            .removeHeader("User-Agent")
            .addHeader("User-Agent", "ANDROID")

        return chain.proceed(builder.build())
    }

}

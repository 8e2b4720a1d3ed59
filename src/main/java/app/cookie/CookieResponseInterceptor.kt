package app.cookie

import okhttp3.Interceptor
import okhttp3.Response

class CookieResponseInterceptor : Interceptor {
    private val cookieStore = CookiePreferences.getInstance()
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // Responses without Set-Cookie leave the stored set untouched.
        if (response.headers("Set-Cookie").isNotEmpty()) {
            // Raw header values, attributes included, are saved; each replaces the stored value of
            // its cookie name, and the other stored cookies stay.
            val cookies = HashSet<String>(cookieStore?.cookies.orEmpty())

            for (cookie in response.headers("Set-Cookie")) {
                cookies.removeAll { it.substringBefore('=') == cookie.substringBefore('=') }
                cookies.add(cookie)
            }

            cookieStore?.saveCookies(cookies)
        }

        return response
    }

}

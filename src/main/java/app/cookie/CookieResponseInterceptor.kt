package app.cookie

import okhttp3.Interceptor
import okhttp3.Response

class CookieResponseInterceptor : Interceptor {
    private val cookieStore = CookiePreferences.getInstance()
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // Responses without Set-Cookie leave the stored set untouched.
        if (response.headers("Set-Cookie").isNotEmpty()) {
            // Raw header values, attributes included, are saved and replace the previous set
            // entirely.
            val cookies = HashSet<String>()

            for (cookie in response.headers("Set-Cookie")) {
                cookies.add(cookie)
            }

            cookieStore?.saveCookies(cookies)
        }

        return response
    }

}

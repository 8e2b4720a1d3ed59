/*
 * Creates a logging interceptor at BODY level, which records headers and bodies of each request
 * and response.
 */
package app.auth2

import okhttp3.logging.HttpLoggingInterceptor

object LoggingInterceptorFactory {
    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        return interceptor
    }
}

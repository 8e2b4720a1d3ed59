package logging

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Debug logging: also logs the bodies of requests and responses.
 */
class DebugLoggingInterceptor : LoggingInterceptor() {
    override val interceptor: Interceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }
}

package logging

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The request logging that a client adds when a feature flag allows it: the request and response
 * lines with their headers, no bodies.
 */
open class LoggingInterceptor {
    open val interceptor: Interceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.HEADERS
    }
}

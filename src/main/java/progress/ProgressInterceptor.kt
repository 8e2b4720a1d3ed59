/*
 * Lets a download report progress: intercept swaps each response body for a ProgressResponseBody
 * whose source counts bytes as the caller reads them. Each read passes the running total, the
 * declared length and an end flag to the ProgressListener, so progress follows how much of the
 * body is consumed.
 */
package progress

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

/**
 * Wraps each response body so that reading it reports the bytes read to the listener.
 */
class ProgressInterceptor(private val listener: ProgressListener) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body is returned as it is.
        val body = response.body ?: return response
        return response.newBuilder().body(ProgressResponseBody(body, listener)).build()
    }

    private class ProgressResponseBody(
        private val body: ResponseBody,
        private val listener: ProgressListener
    ) : ResponseBody() {
        /**
         * Built once, so repeated source() calls share one counter.
         */
        private val source: BufferedSource by lazy { counting(body.source()).buffer() }

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun source(): BufferedSource = source

        private fun counting(source: Source): Source = object : ForwardingSource(source) {
            private var total = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                if (read != -1L) total += read
                // For example, 250 of 1000 bytes read gives (250, 1000, false), and the read that
                // returns -1 reports done.
                listener.update(total, body.contentLength(), read == -1L)
                return read
            }
        }
    }
}

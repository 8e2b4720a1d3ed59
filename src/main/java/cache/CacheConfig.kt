package cache

import okhttp3.Cache
import java.io.File

/**
 * The HTTP response cache of an API client: a directory and a size limit for OkHttp's disk cache.
 * The default directory sits under java.io.tmpdir, which Android points at the app's cache
 * directory, so the system may clear it when storage runs low.
 */
class CacheConfig(
    val directory: File = File(System.getProperty("java.io.tmpdir") ?: ".", DEFAULT_DIRECTORY_NAME),
    val maxSizeBytes: Long = DEFAULT_MAX_SIZE_BYTES
) {
    fun createCache(): Cache = Cache(directory, maxSizeBytes)

    companion object {
        const val DEFAULT_DIRECTORY_NAME = "http-cache"
        const val DEFAULT_MAX_SIZE_BYTES = 10L * 1024 * 1024
    }
}

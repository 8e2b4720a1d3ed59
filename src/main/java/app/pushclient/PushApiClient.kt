package app.pushclient

import app.net.ApiClient
import retrofit2.Retrofit

/**
 * Retrofit for the push server at the given base URL.
 */
object PushApiClient {
    fun forBaseUrl(url: String): Retrofit = ApiClient.retrofitFor(url)
}

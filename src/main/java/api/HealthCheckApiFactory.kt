/*
 * Builds a HealthCheckApi proxy for a caller-given base URL, using a default-constructed
 * HttpClientFactory client and no converter, so checkHealth yields the raw ResponseBody.
 */
package api

import retrofit2.Retrofit

class HealthCheckApiFactory {

    fun createHealthCheckApi(baseUrl: String, latency: Timeout): HealthCheckApi {
        val client = HttpClientFactory().buildClient(latency)

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .build()
            .create(HealthCheckApi::class.java)
    }

}

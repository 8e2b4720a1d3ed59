/*
 * Retrofit calls that trade a refresh token for new tokens and fetch a domain's resource-server
 * discovery data.
 */
package app.auth2

import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthApi {
    /**
     * The absolute URL here overrides the Retrofit base URL, so the host comes from the server
     * argument; fields are sent form-encoded.
     */
    @FormUrlEncoded
    @POST("https://{server}/api/v2/oauth/token/{domain}")
    fun requestToken(
        @Path("server") server: String,
        @Path("domain") domain: String,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientID: String,
        @Field("refresh_token") refreshToken: String
    ): Call<TokenDto>

    @GET("resource-servers/{domain}.json")
    fun fetchResourceServers(@Path("domain") domain: String): Single<DiscoveryDto>
}

/*
 * Retrofit endpoint that fetches the api/v2/me/profile resource as a ProfileDto.
 */
package api

import com.dallanor.aeolos.data.v2.profile.ProfileDto
import retrofit2.Call
import retrofit2.http.GET

interface ProfileApi : ApiService {

    @GET("api/v2/me/profile")
    fun getProfile(): Call<ProfileDto>

}

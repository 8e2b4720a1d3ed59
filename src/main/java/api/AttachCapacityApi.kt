/*
 * Declares one GET that fetches the member's attachment capacity as AttachCapacityDto.
 */
package api

import com.dallanor.aeolos.data.v2.attachment.AttachCapacityDto
import retrofit2.Call
import retrofit2.http.GET

interface AttachCapacityApi: ApiService {
    @GET("api/v2/member/capacity")
    fun getAttachCapacity(): Call<AttachCapacityDto>
}

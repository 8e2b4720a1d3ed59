/*
 * Retrofit interface for the calendar service: reads the user's calendar settings and uploads and
 * downloads event attachments.
 */
package api

import com.dallanor.aeolos.data.v2.calendar.attachment.EventAttachResponseDto
import com.dallanor.aeolos.data.v2.settings.calendar.CalendarSettingDto
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

interface CalendarApi : ApiService {

    //Calendar
    @GET("api/v2/calendar/me/settings")
    fun getCalendarSettings(): Call<CalendarSettingDto>

    //attachments
    @POST("api/v2/calendar/attachments/content")
    fun uploadEventAttachment(@Body multipartBody: MultipartBody): Call<EventAttachResponseDto>

    /**
     * The body is streamed rather than buffered. The caller reads it and must close the
     * ResponseBody.
     */
    @Streaming
    @GET("api/v2/calendar/attachments/{attachmentId}/content")
    fun downloadEventAttachment(@Path("attachmentId") attachmentId: Long): Call<ResponseBody>
}

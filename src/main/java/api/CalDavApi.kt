/*
 * Retrofit interface for CalDAV, the WebDAV calendar protocol. It uses PROPFIND for discovery,
 * REPORT for sync, query and multiget, and PUT and DELETE for single resources. Every method takes
 * its target through @Url, which replaces the base path. The Depth header sets how far down the
 * collection tree PROPFIND and REPORT look. Responses to these methods are parsed as MultiStatus.
 */
package api

import com.dallanor.aeolos.data.v2.calendar.CalendarMultiGetRequest
import com.dallanor.aeolos.data.v2.calendar.CalendarQueryRequest
import com.dallanor.aeolos.data.v2.calendar.PropfindRequest
import com.dallanor.aeolos.data.v2.calendar.SyncCollectionRequest
import com.dallanor.aeolos.data.v2.calendar.webdav.MultiStatus
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Url

interface CalDavApi : ApiService {

    /**
     * No Depth header is sent, so the server applies its own default depth.
     */
    @HTTP(method = "PROPFIND", hasBody = true)
    fun propfindUserPrincipal(
        @Url userPrincipalUrl: String,
        @Body request: PropfindRequest
    ): Call<MultiStatus>

    @HTTP(method = "PROPFIND", hasBody = true)
    fun propfindHomeSet(
        @Header("Depth") depth: Int,
        @Url homeSetUrl: String,
        @Body request: PropfindRequest
    ): Call<MultiStatus>

    @HTTP(method = "PROPFIND", hasBody = true)
    fun propfindDepth(
        @Header("Depth") depth: Int,
        @Url referenceUri: String,
        @Body request: PropfindRequest
    ): Call<MultiStatus>

    @HTTP(method = "PROPFIND", hasBody = true)
    fun propfindResources(
        @Header("Depth") depth: Int,
        @Url referenceUri: String,
        @Body request: PropfindRequest
    ): Call<MultiStatus>

    @HTTP(method = "PROPFIND", hasBody = true)
    fun propfindAdditional(
        @Url additionalUrl: String,
        @Body request: PropfindRequest
    ): Call<MultiStatus>

    /**
     * The sync token and the requested properties travel in the SyncCollectionRequest body, and no
     * Depth header is sent.
     */
    @HTTP(method = "REPORT", hasBody = true)
    fun syncCollection(
        @Url referenceUri: String,
        @Body request: SyncCollectionRequest
    ): Call<MultiStatus>

    @HTTP(method = "REPORT", hasBody = true)
    fun queryCalendar(
        @Header("Depth") depth: Int,
        @Url referenceUri: String,
        @Body request: CalendarQueryRequest
    ): Call<MultiStatus>

    /**
     * If-Match makes the delete conditional on the current etag, so a resource changed since it
     * was read is not removed.
     */
    @HTTP(method = "DELETE", hasBody = false)
    fun deleteResource(
        @Header("If-Match") etag: String, @Url referenceUri: String
    ): Call<ResponseBody>

    @HTTP(method = "REPORT", hasBody = true)
    fun multigetCalendar(
        @Header("Depth") depth: Int, @Url referenceUri: String, @Body request: CalendarMultiGetRequest
    ): Call<MultiStatus>

    /**
     * No If-Match header, so an existing resource at the same URI is not protected from being
     * replaced.
     */
    @HTTP(method = "PUT", hasBody = true)
    fun createResource(
        @Url referenceUri: String, @Body request: RequestBody
    ): Call<ResponseBody>

    /**
     * Sends the etag as If-Match, so the update applies only if the stored version is still the
     * one that was read.
     */
    @HTTP(method = "PUT", hasBody = true)
    fun updateResource(
        @Header("If-Match") etag: String,
        @Url referenceUri: String,
        @Body request: RequestBody
    ): Call<ResponseBody>
}

/*
 * Declares the document-approval endpoints: a filtered, paged document listing, a single-document
 * fetch, a streamed attachment download, and two approval submissions that differ only in whether
 * a body is sent. ApiFactory maps the EAS category to this interface, so bodies pass through its
 * Gson converter.
 */
package api

import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.eas.ApprovalMethodRequestDto
import com.dallanor.aeolos.data.v2.eas.DocumentDto
import com.dallanor.aeolos.data.v2.eas.DocumentSnippetDto
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface DocumentApprovalApi : ApiService {
    /**
     * Every filter is nullable and Retrofit drops null query parameters, so only the filters the
     * caller supplies reach the server. offset and limit select the page of results.
     */
    @GET("api/v2/document-approval/documents")
    fun listDocuments(
        @Query("scope") scope: String?,
        @Query("type") type: String?,
        @Query("inspectionType") inspectionType: String?,
        @Query("approvalStatus") approvalStatus: String?,
        @Query("documentStatus") documentStatus: String?,
        @Query("isUnread") isUnread: Boolean?,
        @Query("isPublic") isPublic: Boolean?,
        @Query("search") search: String?,
        @Query("searchTarget") searchTarget: String?,
        @Query("searchStartDt") searchStartDateTime: String?,
        @Query("searchEndDt") searchEndDateTime: String?,
        @Query("fields") fields: String?,
        @Query("offset") offset: Long?,
        @Query("limit") limit: Long?
    ): Call<ListResponseDto<DocumentSnippetDto>>

    @GET("api/v2/document-approval/documents/{documentId}")
    fun getDocument(
        @Path("documentId") documentId: String
    ): Call<DocumentDto>

    @GET("api/v2/document-approval/documents/{documentId}/attachments/{attachmentId}/content")
    @Streaming
    fun getDocumentAttachmentContent(
        @Path("documentId") boardId: String,
        @Path("attachmentId") attachmentId: String
    ): Call<ResponseBody>

    /**
     * approvalMethod is URL-encoded into a path segment, so that string selects the server route.
     * The response comes back as a raw ResponseBody.
     */
    @POST("api/v2/document-approval/documents/{documentId}/{approvalMethod}")
    fun submitApproval(
        @Path("documentId") documentId: String,
        @Path("approvalMethod") approvalMethod: String
    ): Call<ResponseBody>

    /**
     * Same route as submitApproval, but it also sends a body serialized by the Gson converter that
     * ApiFactory assigns to EAS.
     */
    @POST("api/v2/document-approval/documents/{documentId}/{approvalMethod}")
    fun submitApprovalWithRequest(
        @Path("documentId") documentId: String,
        @Path("approvalMethod") approvalMethod: String,
        @Body request: ApprovalMethodRequestDto
    ): Call<ResponseBody>
}

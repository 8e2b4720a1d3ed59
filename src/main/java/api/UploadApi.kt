/*
 * Retrofit endpoints for file uploads. Three calls go to upload_activex/fine_upload.php, to fetch
 * the page, post a multipart file and post a completion form. One more posts a multipart upload to
 * the v2 attachment content path.
 */
package api

import com.dallanor.aeolos.data.FileFreeUploadResponseDto
import com.dallanor.aeolos.data.v2.ErrorResponseDto
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UploadApi : ApiService {

    @GET("upload_activex/fine_upload.php")
    fun getUploadPage(): Call<ResponseBody>

    /**
     * The MultipartBody is sent as the raw request body, with the content type and boundary it
     * carries itself.
     */
    @POST("upload_activex/fine_upload.php")
    fun uploadFile(
        @Query("email") emailAddress: String,
        @Body multipartBody: MultipartBody,
    ): Call<FileFreeUploadResponseDto>

    @POST("api/v2/mail/attachments/content")
    fun uploadAttachmentContent(
        @Body multipartBody: MultipartBody,
    ): Call<ErrorResponseDto>

    @FormUrlEncoded
    @POST("upload_activex/fine_upload.php?done")
    fun completeUpload(
        @Query("email") emailAddress: String,
        @Field("ukey") ukey: String,
        @Field("cid") cid: String,
        @Field("scope") scope: String,
        @Field("file_emailid") fileEmailId: String,
        @Field("filekey") fileKey: String,
        @Field("uploadMode") uploadMode: String,
        @Field("bigFileSend") bigFileSend: String,
        @Field("qquuid") qqUuid: String,
        @Field("qqfilename") qqFilename: String,
        @Field("qqtotalfilesize") qqTotalFileSize: Int,
        @Field("qqtotalparts") qqTotalParts: Int,
    ): Call<FileFreeUploadResponseDto>
}

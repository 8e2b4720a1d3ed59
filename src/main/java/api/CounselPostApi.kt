/*
 * Declares one multipart POST to plug_api/counsel_post. It sends every form field as a query
 * parameter, adds headers from a map, sends the attachments as multipart parts and parses the
 * reply as ErrorResponse.
 */
package api

import app.inquiry.ErrorResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface CounselPostApi {
    /**
     * With encoded = true, Retrofit inserts each value without URL-encoding it, so callers must
     * percent-encode values themselves, and null values are dropped from the query. The three
     * phone_tel[] parameters share one key and produce phone_tel[]=a&phone_tel[]=b&phone_tel[]=c
     * in declaration order. mo_login_token is sent as the literal true or false.
     */
    @Multipart
    @POST("plug_api/counsel_post")
    fun postCounsel(
        @Query(value = "bd_id", encoded = true) inBdId: String?
        , @Query(value = "do", encoded = true) inDo: String?
        , @Query(value = "mode", encoded = true) inMode: String?
        , @Query(value = "wr_9", encoded = true) inWr9: String?
        , @Query(value = "wr_email", encoded = true) inWrEmail: String?
        , @Query(value = "ca_name", encoded = true) inCaName: String?
        , @Query(value = "wr_2", encoded = true) inWr2: String?
        , @Query(value = "phone_tel[]", encoded = true) inPhoneTel0: String?
        , @Query(value = "phone_tel[]", encoded = true) inPhoneTel1: String?
        , @Query(value = "phone_tel[]", encoded = true) inPhoneTel2: String?
        , @Query(value = "wr_4", encoded = true) inWr4: String?
        , @Query(value = "wr_subject", encoded = true) inWrSubject: String?
        , @Query(value = "wr_content", encoded = true) inWrContent: String?
        , @Query(value = "wr_name", encoded = true) inWrName: String?
        , @Query(value = "tmpfilekey", encoded = true) inTmpFileKey: String?
        , @Query(value = "agree_private_terms", encoded = true) inAgreePrivateTerms: String?
        , @Query(value = "atoken", encoded = true) atoken: String?
        , @Query(value = "mo_login_token", encoded = true) tokenIsNotEmpty: Boolean
        , @HeaderMap inHeaders: Map<String?, String?>
        , @Part inAttach: ArrayList<MultipartBody.Part?>
    ): Call<ErrorResponse>
}

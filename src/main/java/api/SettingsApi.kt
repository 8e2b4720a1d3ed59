/*
 * Retrofit declaration of the settings endpoints under api/v2/me. It has parameterless reads of
 * mail, address-book and document-approval settings, each parsed into its own DTO, plus list,
 * delete and add calls for the spam blocked list. Every method returns an unexecuted Call that the
 * caller runs.
 */
package api

import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.settings.addressbook.CompanyFolderPermissionDto
import com.dallanor.aeolos.data.v2.settings.addressbook.ConfigurationDto
import com.dallanor.aeolos.data.v2.settings.addressbook.PublicFolderPermissionDto
import com.dallanor.aeolos.data.v2.settings.addressbook.RestrictedFieldsDto
import com.dallanor.aeolos.data.v2.settings.approval.DocumentSettingDto
import com.dallanor.aeolos.data.v2.settings.mail.MailMailBoxDto
import com.dallanor.aeolos.data.v2.settings.mail.MailReadWriteDto
import com.dallanor.aeolos.data.v2.settings.mail.MailSecureKeyDto
import com.dallanor.aeolos.data.v2.settings.mail.MailSignatureInfoDto
import com.dallanor.aeolos.data.v2.settings.spam.SpamBlockedDto
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SettingsApi : ApiService {

    @GET("api/v2/me/settings/mail/signature")
    fun getSignature(): Call<MailSignatureInfoDto>

    @GET("api/v2/me/settings/mail/readWrite")
    fun getMailReadWrite(): Call<MailReadWriteDto>

    @GET("api/v2/me/settings/mail/mailbox")
    fun getMailboxSettings(): Call<MailMailBoxDto>

    @GET("api/v2/me/settings/mail/secureKey")
    fun getSecureKey(): Call<MailSecureKeyDto>

    @GET("api/v2/me/settings/address-book/configuration")
    fun getAddressBookConfiguration(): Call<ConfigurationDto>

    @GET("api/v2/me/settings/address-book/companyFolderPermission")
    fun getCompanyFolderPermission(): Call<CompanyFolderPermissionDto>

    @GET("api/v2/me/settings/address-book/publicFolderPermission")
    fun getPublicFolderPermission(): Call<PublicFolderPermissionDto>

    @GET("api/v2/me/settings/address-book/restrictedFields")
    fun getRestrictedFields(): Call<RestrictedFieldsDto>

    @GET("api/v2/me/settings/document-approval/documentSetting")
    fun getDocumentSetting(): Call<DocumentSettingDto>

    /**
     * Offset and limit are both optional; Retrofit leaves a null value out of the query string, so
     * passing null for both sends a request with no query at all.
     */
    @GET("api/v2/me/settings/spam/blocked")
    fun listSpamBlocked(
        @Query("offset") offset: Long?,
        @Query("limit") limit: Long?
    ): Call<ListResponseDto<SpamBlockedDto>>

    @DELETE("api/v2/me/settings/spam/blocked/{id}")
    fun deleteSpamBlocked(
        @Path("id") recipientId: Long
    ): Call<ResponseBody>

    /**
     * Posts a SpamBlockedDto and parses the response back into the same type.
     */
    @POST("api/v2/me/settings/spam/blocked")
    fun addSpamBlocked(
        @Body request: SpamBlockedDto
    ): Call<SpamBlockedDto>

}

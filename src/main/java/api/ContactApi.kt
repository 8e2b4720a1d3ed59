/*
 * Retrofit interface for address-book folders, contacts, groups and group members. Paths embed a
 * folder type string, and the companion builds the same contact paths as plain strings. Three
 * methods post to the shared batch endpoint and differ only in their body and response types.
 * Paging uses offset and limit, which are dropped from the URL when null.
 */
package api

import com.dallanor.aeolos.data.v2.ListResponseDto
import com.dallanor.aeolos.data.v2.addressbook.ContactDto
import com.dallanor.aeolos.data.v2.addressbook.ContactFolderDto
import com.dallanor.aeolos.data.v2.addressbook.ContactGroupDto
import com.dallanor.aeolos.data.v2.addressbook.ContactMemberDto
import com.dallanor.aeolos.data.v2.batch.BatchRequestDto
import com.dallanor.aeolos.data.v2.batch.BatchResponseDto
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ContactApi : ApiService {

    //addressbooks
    @GET("api/v2/address-book/{folderType}/folders")
    fun listContactFolders(
        @Path("folderType") folderType: String,
        @Query("locale") locale: String?,
        @Query("offset") offset: Long?,
        @Query("limit") limit: Long?,
    ): Call<ListResponseDto<ContactFolderDto>>

    @DELETE("api/v2/address-book/{folderType}/folders/{folderId}/contacts/{contactId}")
    fun deleteContact(
        @Path("folderType") folderType: String,
        @Path("folderId") folderId: String,
        @Path("contactId") contactId: String,
    ): Call<ResponseBody>

    @PATCH("api/v2/address-book/{folderType}/folders/{folderId}/contacts/{contactId}")
    fun updateContact(
        @Path("folderType") folderType: String,
        @Path("folderId") folderId: String,
        @Path("contactId") contactId: String,
        @Body request: ContactDto,
    ): Call<ContactDto>

    @POST("api/v2/batch")
    fun batchContacts(@Body request: BatchRequestDto<ContactDto>): Call<BatchResponseDto<ContactDto>>

    @GET("api/v2/address-book/groups/{groupId}/members")
    fun listGroupMembers(
        @Path("groupId") groupId: String,
        @Query("offset") offset: Long?,
        @Query("limit") limit: Long?,
    ): Call<ListResponseDto<ContactMemberDto>>

    @GET("api/v2/address-book/groups")
    fun listContactGroups(
        @Query("offset") offset: Long?,
        @Query("limit") limit: Long?,
    ): Call<ListResponseDto<ContactGroupDto>>

    /**
     * Returns contacts across the folders of one type, with optional locale and fields filters.
     */
    @GET("api/v2/address-book/{folderType}/folders/bulk-contacts")
    fun listBulkContacts(
        @Path("folderType") folderType: String,
        @Query("locale") locale: String?,
        @Query("fields") fields: String?,
        @Query("offset") offset: Long?,
        @Query("limit") limit: Long?,
    ): Call<ListResponseDto<ContactDto>>

    /**
     * Same endpoint and types as batchContacts.
     */
    @POST("api/v2/batch")
    fun batchContactsSecond(@Body request: BatchRequestDto<ContactDto>): Call<BatchResponseDto<ContactDto>>

    @POST("api/v2/address-book/{folderType}/folders/{folderId}/contacts")
    fun createContact(
        @Path("folderType") folderType: String,
        @Path("folderId") folderId: String,
        @Body request: ContactDto,
    ): Call<ContactDto>

    /**
     * Unit bodies suit batch operations with no per-item payload, such as deletes.
     */
    @POST("api/v2/batch")
    fun batchOperations(@Body request: BatchRequestDto<Unit>): Call<BatchResponseDto<Unit>>

    companion object {
        // For example, folderId 12 and contactId 34 give "api/v2/address-book/" + type.displayName
        // + "/folders/12/contacts/34".
        fun contactUrl(type: MpContactFolderType, folderId: Long, contactId: Long): String =
            "api/v2/address-book/{folderType}/folders/{folderId}/contacts/{contactId}"
                .replace("{folderType}", type.displayName)
                .replace("{folderId}", folderId.toString())
                .replace("{contactId}", contactId.toString())

        fun contactsUrl(type: MpContactFolderType, folderId: Long): String =
            "api/v2/address-book/{folderType}/folders/{folderId}/contacts"
                .replace("{folderType}", type.displayName)
                .replace("{folderId}", folderId.toString())
    }
}

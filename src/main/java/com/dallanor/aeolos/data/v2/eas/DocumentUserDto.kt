package com.dallanor.aeolos.data.v2.eas

import com.dallanor.aeolos.model.v2.eas.MpDocumentUser
import com.google.gson.annotations.SerializedName

/**
 * Person attached to a document. _photo has no SerializedName and is set here through the constructor,
 * as fromDrafter does.
 */
class DocumentUserDto(
    @field:SerializedName("displayName") private val _displayName: String? = null,
    @field:SerializedName("emailAddress") private val _emailAddress: String? = null,
    @field:SerializedName("department") private val _department: String? = null,
    @field:SerializedName("position") private val _position: String? = null,
    @field:SerializedName("contactId") private val _contactId: Long? = null,
    private val _photo: String? = null
) : MpDocumentUser {

    override val id: Long
        get() = _contactId ?: -1L

    override val name: String
        get() = _displayName ?: ""

    override val email: String
        get() = _emailAddress ?: ""

    override val position: String
        get() = _position ?: ""

    override val profileImageUrl: String
        get() = _photo ?: ""

    override val departmentName: String
        get() = _department ?: ""

    /**
     * Labels use the response field names, each paired with the getter that reads that field.
     */
    override fun toString(): String {
        return "DocumentUserDto(" +
            "displayName='$name', " +
            "emailAddress='$email', " +
            "department='$departmentName', " +
            "position='$position', " +
            "contactId=$id, " +
            "photo='$profileImageUrl')"
    }

    companion object {
        /**
         * Shared all-null instance: id is -1 and every string getter returns empty.
         */
        private val NONE = DocumentUserDto()

        fun getNone(): DocumentUserDto {
            return NONE
        }

        /**
         * Keeps name, departmentName, position and id from drafter. Email and photo come from the
         * arguments and may be null; their getters then return empty strings.
         */
        fun fromDrafter(
            drafter: MpDocumentUser,
            draftersEmailAddress: String?,
            draftersPhoto: String?
        ): DocumentUserDto {
            return DocumentUserDto(
                drafter.name,
                draftersEmailAddress,
                drafter.departmentName,
                drafter.position,
                drafter.id,
                draftersPhoto
            )
        }
    }
}

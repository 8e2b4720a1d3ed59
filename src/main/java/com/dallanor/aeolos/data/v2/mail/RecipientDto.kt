/*
 * Carries a mail recipient between JSON and the MpRecipient model, as either a plain address or a
 * group/path entry. The numeric groupType string decides which one it is: toRecipient turns a
 * recognised type into a path recipient and anything else into an email recipient.
 */
package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName
import app.upload.RecipientConverter
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType

data class RecipientDto(
    @SerializedName("displayName")
    private val _displayName: String?,
    @SerializedName("emailAddress")
    private val _emailAddress: String?,
    @SerializedName("pathId")
    private val _pathId: Long?,
    @SerializedName("groupType")
    private val _groupType: String?
) {

    val displayName: String
        get() = _displayName ?: ""

    val emailAddress: String
        get() = _emailAddress ?: ""

    // Falls back to NONE when groupType is not a number
    val contactMetaType: MpContactMetaType
        get() = try {
            // For example, groupType "3" becomes fromType(3), while a null groupType asks for
            // NONE's own type.
            MpContactMetaType.fromType(_groupType?.toInt() ?: MpContactMetaType.NONE.type)
        } catch (e: Exception) {
            MpContactMetaType.NONE
        }

    val pathId: Long
        get() = _pathId ?: -1L

    val isKnownType: Boolean
        get() = contactMetaType != MpContactMetaType.NONE

    companion object {
        /**
         * One shared all-null instance, so none() returns the same object on each call.
         */
        private val NONE = RecipientDto(null, null, null, null)

        fun none() = NONE

        internal fun fromRecipient(recipient: MpRecipient, converter: RecipientConverter) = converter.convert(recipient)

        /**
         * Writes the type number as a decimal string so contactMetaType can parse it back.
         */
        fun ofGroup(displayName: String, pathId: Long?, type: MpContactMetaType) = RecipientDto(displayName, null, pathId, type.type.toString())

        fun ofContact(displayName: String, emailAddress: String) = RecipientDto(displayName, emailAddress, null, null)

        fun toRecipient(dto: RecipientDto): MpRecipient {
            return if (dto.isKnownType) {
                // pathId reads -1 when the DTO has none.
                MpRecipient.fromPath(dto.contactMetaType, dto.displayName, dto.pathId)
            } else MpRecipient.fromEmail(dto.displayName, dto.emailAddress)
        }
    }
}

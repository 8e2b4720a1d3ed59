/*
 * Maps an attached-document reference from the response onto MpAttachedDocument and replaces each
 * missing value with a default: id -1, an empty title, the shared empty user, and the default
 * date-time.
 */
package com.dallanor.aeolos.data.v2.eas

import app.calendar.sync2.DateParser
import com.dallanor.aeolos.model.v2.eas.MpAttachedDocument
import com.dallanor.aeolos.model.v2.eas.MpDocumentUser
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import app.util.DateFormatter

class AttachedDocumentDto(
    @field:SerializedName("documentId") private val _documentId: Long?,
    @field:SerializedName("title") private val _title: String?,
    @field:SerializedName("drafter") private val _drafter: DocumentUserDto?,
    @field:SerializedName("draftedDateTime") private val _draftedDateTime: String?,
    @field:SerializedName("isBranch") private val _isBranch: Boolean?
) : MpAttachedDocument {

    override val id: Long
        get() = _documentId ?: -1L

    override val title: String
        get() = _title ?: ""

    override val user: MpDocumentUser
        get() = _drafter ?: DocumentUserDto.getNone()

    override val createdAt: DateTime
        get() = DateParser.parse(_draftedDateTime) ?: DateFormatter.defaultDateTime()

    /**
     * isDeleted comes from the isBranch key and defaults to true when that key is absent, while
     * every other Boolean in these DTOs defaults to false.
     */
    override val isDeleted: Boolean
        get() = _isBranch ?: true

    companion object {
        /**
         * A single shared instance with every field null; getNone returns it for documents with no
         * attachedDocument, and each of its getters yields the defaults.
         */
        private val NONE = AttachedDocumentDto(null, null, null, null, null)

        fun getNone() = NONE
    }
}

/*
 * Holds a post author's name, email, photo and status message as nullable fields behind MpWriter.
 * Missing name, email and photo read as "", while status passes through and can be null. The
 * companion offers a shared all-null instance and a copy of another MpWriter with a chosen photo.
 */
package com.dallanor.aeolos.data.v2.board

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.board.MpWriter

class WriterDto(
    @SerializedName("displayName") private val _displayName: String?,
    @SerializedName("emailAddress") private val _emailAddress: String?,
    private val _photo: String? = null,
    @SerializedName("statusMessage") private val _statusMessage: String? = null,
) : MpWriter {
    override val name: String
        get() = this._displayName ?: ""

    override val email: String
        get() = this._emailAddress ?: ""

    /**
     * _photo has no SerializedName, so under Gson's default field naming it is matched against the
     * JSON key "_photo".
     */
    override val profileImageUrl: String
        get() = this._photo ?: ""

    override val status: String?
        get() = this._statusMessage

    companion object {
        val anonymous: WriterDto
            get() = ANONYMOUS

        fun fromWriter(writer: MpWriter, photo: String?) : WriterDto {
            // The result keeps writer.name, writer.email and writer.status, and its profileImageUrl is photo ("" when
            // null).
            return WriterDto(writer.name, writer.email, photo, writer.status)
        }

        /**
         * One all-null instance serves every anonymous read. Its fields are vals, so every caller
         * gets the same "" name, email and image, and a null status.
         */
        private val ANONYMOUS = WriterDto(null, null)
    }
}

/*
 * Maps a Gson-parsed profile onto MpProfile; each getter substitutes an empty string or an empty
 * nested DTO when its key is absent or null.
 */
package com.dallanor.aeolos.data.v2.profile

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.MpProfile
import com.dallanor.aeolos.model.MpProfileContact
import com.dallanor.aeolos.model.MpProfilePhoto
import com.dallanor.aeolos.model.MpProfilePolicy

// photo/policies/contact는 개별 DTO로 파싱
data class ProfileDto(
    @SerializedName("displayName")
    private val _displayName: String?,

    @SerializedName("emailAddress")
    private val _emailAddress: String?,

    @SerializedName("organization")
    private val _organization: String?,

    @SerializedName("photo")
    private val _photo: PhotoDto?,

    @SerializedName("policies")
    private val _policies: PolicyDto?,

    @SerializedName("contact")
    private val _contact: ProfileContactDto?
) : MpProfile {
    companion object {
        /**
         * Shared all-null instance; every getter on it returns its fallback.
         */
        private val EMPTY = ProfileDto(
            _displayName = null,
            _emailAddress = null,
            _organization = null,
            _photo = null,
            _policies = null,
            _contact = null
        )
        fun empty(): ProfileDto = EMPTY
    }

    /**
     * id is taken from displayName and name from emailAddress.
     */
    override val id: String get() = _displayName ?: ""
    /**
     * A new placeholder is built on each access, so repeated reads are equal but not identical.
     */
    override val photo: MpProfilePhoto get() = _photo ?: PhotoDto(null, null)
    override val name: String get() = _emailAddress ?: ""
    /**
     * Fallback flags are false and its text reads as an empty string.
     */
    override val policy: MpProfilePolicy get() = _policies ?: PolicyDto(false, false, null)
    override val contact: MpProfileContact get() = _contact ?: ProfileContactDto(null)
    override val description: String get() = _organization ?: ""
}

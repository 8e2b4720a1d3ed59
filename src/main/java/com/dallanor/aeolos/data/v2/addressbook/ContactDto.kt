/*
 * Maps an address-book contact's JSON onto nullable backing fields and exposes each one through a
 * non-null getter with a default: an empty string for text, -1L for ids, false for flags, an empty
 * PhotoDto for the photo and DateFormatter.defaultDateTime() for the creation time. The companion
 * factories build instances from a local ContactEntity or an MpLocalDraftContact. Some carry only
 * the favourite flag and others copy the descriptive fields, and all leave ids, folders and
 * creation time null. Only folderName, name, department and photo can change after construction.
 */
package com.dallanor.aeolos.data.v2.addressbook

import app.calendar.sync2.DateParser
import app.util.DateFormatter
import app.util.isNotEmpty
import com.dallanor.aeolos.data.v2.DtoBase
import com.dallanor.aeolos.data.v2.board.ParentReferenceDto
import com.dallanor.aeolos.model.v2.contacts.MpLocalDraftContact
import com.dallanor.aeolos.model.v2.contacts.MpPhoneType
import entity.ContactEntity
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Every backing field is nullable because Gson sets fields by reflection, and a missing or null
 * JSON key leaves the field null. The class has no no-arg constructor, so Kotlin's own null checks
 * are never run. The getters below are the only readers of these fields, so callers never receive
 * null.
 */
class ContactDto(
    @field:SerializedName("contactId") private val _contactId: Long?,
    @field:SerializedName("folderId") private val _folderId: Long?,
    @field:SerializedName("folderName") private var _folderName: String?,
    @field:SerializedName("name") private var _name: String?,
    @field:SerializedName("emailAddress") private val _emailAddress: String?,
    @field:SerializedName("personalEmailAddress") private val _personalEmailAddress: String?,
    @field:SerializedName("employeeId") private var _employeeId: String?,
    @field:SerializedName("phone") private val _phone: String?,
    @field:SerializedName("mobilePhone") private val _mobilePhone: String?,
    @field:SerializedName("companyPhone") private val _companyPhone: String?,
    @field:SerializedName("fax") private val _fax: String?,
    @field:SerializedName("zipCode") private val _zipCode: String?,
    @field:SerializedName("address") private val _address: String?,
    @field:SerializedName("birthday") private val _birthday: String?,
    @field:SerializedName("homePage") private val _homePage: String?,
    @field:SerializedName("notes") private val _notes: String?,
    @field:SerializedName("companyName") private val _companyName: String?,
    @field:SerializedName("department") private var _department: String?,
    @field:SerializedName("departmentFolderId") private val _departmentFolderId: Long?,
    @field:SerializedName("position") private val _position: String?,
    @field:SerializedName("jobTitle") private val _jobTitle: String?,
    @field:SerializedName("isFavorite") private val _isFavorite: Boolean?,
    @field:SerializedName("isConcurrent") private val _isConcurrent: Boolean?,
    @field:SerializedName("photo") private var _photo: PhotoDto?,
    @field:SerializedName("createdDateTime") private val _createdDataTime: String?,
    @field:SerializedName("parentReference") private val _parentReference: ParentReferenceDto?
) : DtoBase {
    companion object {
        /**
         * Only isFavorite is taken from the entity and every other field is null, so on the result
         * contactId reads -1 and name reads "".
         */
        fun fromEntity(entity: ContactEntity): ContactDto {
            return ContactDto(
                _contactId = null,
                _folderId = null,
                _folderName = null,
                _name = null,
                _emailAddress = null,
                _personalEmailAddress = null,
                _employeeId = null,
                _phone = null,
                _mobilePhone = null,
                _companyPhone = null,
                _fax = null,
                _zipCode = null,
                _address = null,
                _birthday = null,
                _homePage = null,
                _notes = null,
                _companyName = null,
                _department = null,
                _departmentFolderId = null,
                _position = null,
                _jobTitle = null,
                _isFavorite = entity.isFavorite,
                _isConcurrent = null,
                _createdDataTime = null,
                _photo = null,
                _parentReference = null
            )
        }

        /**
         * Copies the entity's display name, primary email and profile fields, and picks phone
         * numbers by type: HOME becomes phone, MOBILE becomes mobilePhone, WORK becomes
         * companyPhone and FAX_WORK becomes fax. Ids, folder data, personal email, employee id,
         * departmentFolderId, isConcurrent, creation time, photo and parent reference stay null,
         * so their getters return defaults.
         */
        fun fromEntityDetailed(entity: ContactEntity): ContactDto {
            return ContactDto(
                _contactId = null,
                _folderId = null,
                _folderName = null,
                _name = entity.displayName,
                _emailAddress = entity.primaryEmail,
                _personalEmailAddress = null,
                _employeeId = null,
                _phone = entity.findPhoneNumber(MpPhoneType.HOME),
                _mobilePhone = entity.findPhoneNumber(MpPhoneType.MOBILE),
                _companyPhone = entity.findPhoneNumber(MpPhoneType.WORK),
                _fax = entity.findPhoneNumber(MpPhoneType.FAX_WORK),
                _zipCode = entity.zipCode,
                _address = entity.address,
                _birthday = entity.birthday,
                _homePage = entity.homePage,
                _notes = entity.notes,
                _companyName = entity.companyName,
                _department = entity.department,
                _departmentFolderId = null,
                _position = entity.position,
                _jobTitle = entity.jobTitle,
                _isFavorite = entity.isFavorite,
                _isConcurrent = null,
                _createdDataTime = null,
                _photo = null,
                _parentReference = null
            )
        }

        /**
         * Same shape as fromEntity but built from a draft: isFavorite is the only value set.
         */
        fun fromDraftStub(draft: MpLocalDraftContact): ContactDto {
            return ContactDto(
                _contactId = null,
                _folderId = null,
                _folderName = null,
                _name = null,
                _emailAddress = null,
                _personalEmailAddress = null,
                _employeeId = null,
                _phone = null,
                _mobilePhone = null,
                _companyPhone = null,
                _fax = null,
                _zipCode = null,
                _address = null,
                _birthday = null,
                _homePage = null,
                _notes = null,
                _companyName = null,
                _department = null,
                _departmentFolderId = null,
                _position = null,
                _jobTitle = null,
                _isFavorite = draft.isFavorite,
                _isConcurrent = null,
                _createdDataTime = null,
                _photo = null,
                _parentReference = null
            )
        }

        /**
         * Copies the draft's fields one to one, with draft.workPhone going to companyPhone. The
         * same fields left null by fromEntityDetailed stay null here too.
         */
        fun fromDraft(draft: MpLocalDraftContact): ContactDto {
            return ContactDto(
                _contactId = null,
                _folderId = null,
                _folderName = null,
                _name = draft.name,
                _emailAddress = draft.emailAddress,
                _personalEmailAddress = null,
                _employeeId = null,
                _phone = draft.phone,
                _mobilePhone = draft.mobilePhone,
                _companyPhone = draft.workPhone,
                _fax = draft.fax,
                _zipCode = draft.zipCode,
                _address = draft.address,
                _birthday = draft.birthday,
                _homePage = draft.homePage,
                _notes = draft.notes,
                _companyName = draft.companyName,
                _department = draft.department,
                _departmentFolderId = null,
                _position = draft.position,
                _jobTitle = draft.jobTitle,
                _isFavorite = draft.isFavorite,
                _isConcurrent = null,
                _createdDataTime = null,
                _photo = null,
                _parentReference = null
            )
        }
    }

    /**
     * 이미지 사진
     */
    var photo: PhotoDto
        get() {
            // With no photo set, this returns a fresh PhotoDto whose contentType and contentData
            // both read "". The fresh instance is not stored, so _photo stays null until the
            // setter runs.
            return _photo ?: PhotoDto(null, null)
        }
        set(value) {
            _photo = value
        }
    val address: String
        get() = _address ?: ""

    val birthday: String
        get() = _birthday ?: ""

    val companyName: String
        get() = _companyName ?: ""

    val companyPhone: String
        get() = _companyPhone ?: ""

    // -1L stands for a missing id here, and also in departmentFolderId and folderId.
    val contactId: Long
        get() = _contactId ?: -1L

    // Parsed again on every read. Whenever DateParser.parseDateTime gives null,
    // DateFormatter.defaultDateTime() is returned instead. Every factory leaves the raw value
    // null, so instances they build depend on that fallback.
    val createdDateTime: DateTime
        get() = DateParser.parseDateTime(_createdDataTime) ?: DateFormatter.defaultDateTime()

    // A write replaces the backing field directly, so a later read returns the new value, or "" if
    // null was parsed originally and nothing was set.
    var department: String
        get() = _department ?: ""
        set(value) {
            _department = value
        }

    val departmentFolderId: Long
        get() = _departmentFolderId ?: -1L

    val emailAddress: String
        get() = _emailAddress ?: ""

    val employeeId: String
        get() = _employeeId ?: ""

    val fax: String
        get() = _fax ?: ""

    val folderId: Long
        get() = _folderId ?: -1L

    var folderName: String
        get() = _folderName ?: ""
        set(value) {
            _folderName = value
        }
    val homePage: String
        get() = _homePage ?: ""

    val jobTitle: String
        get() = _jobTitle ?: ""

    val mobilePhone: String
        get() = _mobilePhone ?: ""

    val notes: String
        get() = _notes ?: ""

    var name: String
        get() = _name ?: ""
        set(value) {
            _name = value
        }
    val personalEmailAddress: String
        get() = _personalEmailAddress ?: ""

    val phone: String
        get() = _phone ?: ""

    val position: String
        get() = _position ?: ""

    val zipCode: String
        get() = _zipCode ?: ""

    // A flag reads false when the JSON omits it. No factory sets isConcurrent, so instances they
    // build always report false.
    val isConcurrent: Boolean
        get() = _isConcurrent ?: false

    val isFavorite: Boolean
        get() = _isFavorite ?: false

    // Unlike the emailAddress getter, this checks the raw field. It returns false when the address
    // is null, and otherwise whatever the imported isNotEmpty reports for it.
    fun hasValidEmailAddress(): Boolean {
        return _emailAddress?.isNotEmpty() ?: false
    }
}

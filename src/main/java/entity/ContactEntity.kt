/*
 * Turns contact data from server DTOs, external DTOs, group metadata and local drafts into one
 * flat entity whose lookup and sort fields are computed up front. Every companion factory ends in
 * the private constructor, which swaps nulls for defaults and splits folder and department text
 * into a resolved label plus a raw copy. It then picks the primary email and builds searchKey,
 * hash, hashBucket and folderTypeCode from the fields it has just set. The keyword helpers use the
 * same two control-character separators that searchKey is joined and tagged with, so keywords and
 * stored keys line up. Draft edits go through withDraft, which builds a new entity instead of
 * changing fields in place.
 */
package entity

import android.text.TextUtils
import app.core.ContactSortKeys
import app.util.DateFormatter
import app.util.isSameText
import app.util.splitByDelimiter
import app.util.stripNonDigits
import com.dallanor.aeolos.data.v2.addressbook.ContactDto
import com.dallanor.aeolos.data.v2.addressbook.ContactExternalDto
import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.contacts.MpContactEmailAddress
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import com.dallanor.aeolos.model.v2.contacts.MpEmailAddressType
import com.dallanor.aeolos.model.v2.contacts.MpLocalDraftContact
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber
import com.dallanor.aeolos.model.v2.contacts.MpPhoneType
import org.joda.time.DateTime

/**
 * All properties are plain vars, but the derived ones (normalized names, displayName,
 * primaryEmail, hasPhoto, searchKey, hash, hashBucket, folderTypeCode) are filled only by the
 * private constructor, so assigning a source field later leaves them unchanged.
 */
class ContactEntity {
    var rowId: Long = 0
    /**
     * -1 marks an unset id here, in folderRowId and in itemId, while rowId starts at 0.
     */
    var accountId: Long = -1L
    var folderRowId: Long = -1L

    var itemId: Long = -1L

    /**
     * Holds the label ContactFolderLabels resolves from the incoming folder name; folderName keeps
     * the raw text only when it differs from this label, otherwise folderName is empty.
     */
    var normalizedFolderName: String = ""
    var folderName: String = ""
    var emailAddresses: List<MpContactEmailAddress> = emptyList()
    var phoneNumbers: List<MpPhoneNumber> = emptyList()

    var employeeId: String = ""
    var zipCode: String = ""
    var address: String = ""
    var birthday: String = ""
    var homePage: String = ""
    var notes: String = ""
    var companyName: String = ""

    /**
     * Same split as the folder name: the resolved label lives here and department keeps the raw
     * text only when it differs.
     */
    var normalizedDepartment: String = ""
    var department: String = ""
    var position: String = ""
    var jobTitle: String = ""
    var isFavorite: Boolean = false
    var isConcurrent: Boolean = false

    var folderType: MpContactFolderType = MpContactFolderType.PERSONAL
    var metaType: MpContactMetaType = MpContactMetaType.NONE
    var hasPhoto: Boolean = false
    var photo: String = ""
    var createDateTime: DateTime = DateFormatter.defaultDateTime()

    var displayName: String = ""
    var primaryEmail: String = ""

    var path: MpPath = MpPath.getEmpty()

    var memberCount: Long = 0

    /**
     * Set by the private constructor from ContactSortKeys over displayName and primaryEmail; 400
     * is only what the no-arg constructor leaves.
     */
    var hash: Int = 400
    var hashBucket: Int = 400
    /**
     * A copy of folderType.priority taken at construction, so it does not follow later changes to
     * folderType.
     */
    var folderTypeCode: Int = MpContactFolderType.PERSONAL.priority
    var searchKey: String = ""

    companion object {
        /**
         * Prefix that tags department, position, job title and meta names inside searchKey;
         * normalizeKeyword turns a leading '#' keyword into this prefix.
         */
        private const val KEYWORD_TAG_SEPARATOR = "\u0002"
        /**
         * Joins searchKey entries and the email lists handled by splitEmails and joinEmails.
         */
        private const val KEYWORD_SEPARATOR = "\u0001"
        const val KEYWORD_ASCII_DELIMITER = "#"

        /**
         * Builds at most two entries in a fixed order, HOME from emailAddress and then OTHER from
         * personalEmailAddress, each carrying name or "" when name is null; a null or empty
         * address adds nothing, so passing all nulls gives an empty list.
         */
        private fun buildEmailAddresses(
            name: String?,
            emailAddress: String?,
            personalEmailAddress: String?,
        ): List<MpContactEmailAddress> = mutableListOf<MpContactEmailAddress>().apply {
            if (!emailAddress.isNullOrEmpty()) {
                add(MpContactEmailAddress(
                    type = MpEmailAddressType.HOME,
                    name = name ?: "",
                    address = emailAddress,
                ))
            }
            if (!personalEmailAddress.isNullOrEmpty()) {
                add(MpContactEmailAddress(
                    type = MpEmailAddressType.OTHER,
                    name = name ?: "",
                    address = personalEmailAddress,
                ))
            }
        }

        /**
         * Adds one number per non-empty argument in the order HOME, MOBILE, WORK, FAX_WORK, so an
         * argument passed as "" (as fromDto does for restricted fields) drops that entry entirely.
         */
        private fun buildPhoneNumbers(
            phone: String?,
            mobilePhone: String?,
            companyPhone: String?,
            fax: String?,
        ): List<MpPhoneNumber> = mutableListOf<MpPhoneNumber>().apply {
            if (!phone.isNullOrEmpty()) {
                add(MpPhoneNumber(type = MpPhoneType.HOME, number = phone))
            }
            if (!mobilePhone.isNullOrEmpty()) {
                add(MpPhoneNumber(type = MpPhoneType.MOBILE, number = mobilePhone))
            }
            if (!companyPhone.isNullOrEmpty()) {
                add(MpPhoneNumber(type = MpPhoneType.WORK, number = companyPhone))
            }
            if (!fax.isNullOrEmpty()) {
                add(MpPhoneNumber(type = MpPhoneType.FAX_WORK, number = fax))
            }
        }

        fun splitEmails(tag: String): List<String> =
            tag.splitByDelimiter(KEYWORD_SEPARATOR)

        fun joinEmails(tags: List<String>) =
            tags.joinToString(KEYWORD_SEPARATOR)

        fun normalizeKeyword(keyword: String) =
            if (keyword.startsWith(KEYWORD_ASCII_DELIMITER)) {
                keyword.replace(KEYWORD_ASCII_DELIMITER, KEYWORD_TAG_SEPARATOR)
            } else {
                keyword
            }

        /**
         * True for a keyword typed with the '#' prefix and also for one already passed through
         * normalizeKeyword.
         */
        fun isPhoneKeyword(keyword: String) =
            keyword.startsWith(KEYWORD_ASCII_DELIMITER) || keyword.startsWith(KEYWORD_TAG_SEPARATOR)

        /**
         * Gathers entries in a HashSet, so duplicates such as an email equal to the company name
         * collapse into one entry and the joined string has no set order.
         */
        private fun buildSearchKey(
            metaType: MpContactMetaType,
            name: String,
            emails: List<MpContactEmailAddress>,
            phones: List<MpPhoneNumber>,
            companyName: String,
            department: String,
            position: String,
            jobTitle: String,
            folderName: String,
        ): String =
            HashSet<String>().apply {
                if (!name.isBlank()) {
                    // Meta entries store the name with the tag prefix; ordinary contacts store it
                    // bare.
                    if (metaType != MpContactMetaType.NONE) {
                        add("$KEYWORD_TAG_SEPARATOR$name")
                    } else {
                        add(name)
                    }
                }
                emails.forEach { email ->
                    if (!email.address.isBlank()) {
                        add(email.address)
                    }
                }
                // Each non-blank number is stored as given, and when it holds any non-digit
                // character its stripNonDigits form is added as a second entry.
                phones.forEach { phone ->
                    if (!phone.number.isBlank()) {
                        add(phone.number)
                        if (!TextUtils.isDigitsOnly(phone.number)) {
                            add(phone.number.stripNonDigits())
                        }
                    }
                }
                if (!companyName.isBlank()) {
                    add(companyName)
                }
                if (!department.isBlank()) {
                    add("$KEYWORD_TAG_SEPARATOR$department")
                }
                if (!position.isBlank()) {
                    add("$KEYWORD_TAG_SEPARATOR$position")
                }
                if (!jobTitle.isBlank()) {
                    add("$KEYWORD_TAG_SEPARATOR$jobTitle")
                }
                // The folder label is searchable only for meta entries; for NONE it is never
                // added.
                if (!folderName.isBlank() && metaType != MpContactMetaType.NONE) {
                    add("$KEYWORD_TAG_SEPARATOR$folderName")
                }
            }.joinToString(KEYWORD_SEPARATOR)

        /**
         * Null leaves the list untouched, "" removes the first entry of that type, and any other
         * value replaces that entry; a replacement is removed and re-added, so it moves to the end
         * of the list.
         */
        private fun upsertPhoneNumber(
            list: MutableList<MpPhoneNumber>,
            phone: String?,
            type: MpPhoneType,
        ) {
            if (phone != null) {
                val existing = list.find {
                    it.type == type
                }
                if (phone.isEmpty()) {
                    if (existing != null) {
                        list.remove(existing)
                    }
                } else if (existing == null) {
                    list.add(MpPhoneNumber(
                        type = type,
                        number = phone
                    ))
                } else {
                    list.remove(existing)
                    list.add(MpPhoneNumber(
                        type = type,
                        number = phone
                    ))
                }
            }
        }

        /**
         * Prefers the first HOME entry and falls back to the first entry of any type; a null or
         * empty list yields MpContactEmailAddress.empty, so displayName and primaryEmail get their
         * values from that empty object.
         */
        private fun pickPrimaryEmail(
            emails: List<MpContactEmailAddress>?
        ): MpContactEmailAddress {
            return if (!emails.isNullOrEmpty()) {
                emails.find {
                    it.type == MpEmailAddressType.HOME
                } ?: emails.first()
            } else {
                MpContactEmailAddress.empty
            }
        }

        /**
         * With both draft values null the list is returned unchanged, and the list is also
         * returned unchanged when it has no HOME entry.
         */
        private fun overrideEmail(
            src: List<MpContactEmailAddress>,
            name: String?,
            emailAddress: String?,
        ): List<MpContactEmailAddress> =
            if (name != null || emailAddress != null) {
                // Each missing draft value falls back to the current HOME entry; when both
                // resolved values are non-empty the list is rebuilt and then holds only that one
                // HOME entry.
                src.find { it.type == MpEmailAddressType.HOME }?.let { current ->
                    val resolvedName = name ?: current.name
                    val resolvedAddress = emailAddress ?: current.address
                    // An empty resolved name or address makes this branch null, so the elvis below
                    // keeps src as it was.
                    if (resolvedName.isNotEmpty() && resolvedAddress.isNotEmpty()) {
                        buildEmailAddresses(resolvedName, resolvedAddress, null)
                    } else {
                        null
                    }
                } ?: src
            } else {
                src
            }

        /**
         * Works on a mutable copy, so src is never changed; each draft value follows the null /
         * empty / replace rules of upsertPhoneNumber.
         */
        private fun overridePhoneNumbers(
            src: List<MpPhoneNumber>,
            phone: String?,
            mobilePhone: String?,
            companyPhone: String?,
            fax: String?,
        ): List<MpPhoneNumber> =
            src.toMutableList().also { list ->
                upsertPhoneNumber(list, phone, MpPhoneType.HOME)
                upsertPhoneNumber(list, mobilePhone, MpPhoneType.MOBILE)
                upsertPhoneNumber(list, companyPhone, MpPhoneType.WORK)
                upsertPhoneNumber(list, fax, MpPhoneType.FAX_WORK)
            }

        /**
         * Draft fields that are null keep the entity's current value, so only the fields the draft
         * sets change. Fields not passed here take the private constructor's defaults.
         */
        fun withDraft(entity: ContactEntity, draft: MpLocalDraftContact): ContactEntity =
            entity.run {
                // The first eight arguments are positional (id, accountId, folderRowId, itemId,
                // folderName, name, emails, phones). When folderName or department is empty
                // because it matched its label, the label is passed instead, so the constructor
                // resolves it again the same way.
                ContactEntity(
                    rowId,
                    accountId,
                    folderRowId,
                    itemId,

                    folderName.ifEmpty { normalizedFolderName },
                    draft.name ?: displayName,
                    overrideEmail(emailAddresses, draft.name, draft.emailAddress),
                    overridePhoneNumbers(
                        phoneNumbers,
                        draft.phone,
                        draft.mobilePhone,
                        draft.workPhone,
                        draft.fax
                    ),

                    zipCode = draft.zipCode ?: entity.zipCode,
                    address = draft.address ?: entity.address,
                    birthday = draft.birthday ?: entity.birthday,
                    homePage = draft.homePage ?: entity.homePage,
                    notes = draft.notes ?: entity.notes,
                    companyName = draft.companyName ?: entity.companyName,
                    department = draft.department ?: entity.department.ifEmpty { entity.normalizedDepartment },
                    position = draft.position ?: entity.position,
                    jobTitle = draft.jobTitle ?: entity.jobTitle,

                    isFavorite = draft.isFavorite ?: entity.isFavorite,

                    type = folderType,
                    photo = photo,
                    createDateTime = createDateTime
                )
            }

        /**
         * For COMPANY folders each field named in restrictedFields is passed as "", which leaves
         * that email or phone out of the list and stores an empty string for the other fields;
         * other folder types copy the DTO as is. rowId starts at 0.
         */
        fun fromDto(
            dto: ContactDto,
            accountId: Long,
            folderRowId: Long,
            type: MpContactFolderType,
            restrictedFields: List<String>,
        ) = ContactEntity(
            id = 0L,
            accountId = accountId,
            folderRowId = folderRowId,

            itemId = dto.contactId,

            folderName = dto.folderName,
            name = dto.name,
            emails = buildEmailAddresses(
                dto.name,
                dto.emailAddress,
                if (type == MpContactFolderType.COMPANY) {
                    // Restricting companyPersonalEmailAddress leaves only the HOME email, which
                    // pickPrimaryEmail would then choose.
                    if (restrictedFields.contains("companyPersonalEmailAddress")) "" else dto.personalEmailAddress
                } else {
                    dto.personalEmailAddress
                },
            ),
            phones = buildPhoneNumbers(
                if (type == MpContactFolderType.COMPANY) {
                    if (restrictedFields.contains("companyWorkPhone")) "" else dto.phone
                } else {
                    dto.phone
                },
                if (type == MpContactFolderType.COMPANY) {
                    if (restrictedFields.contains("companyMobilePhone")) "" else dto.mobilePhone
                } else {
                    dto.mobilePhone
                },
                dto.companyPhone,
                dto.fax,
            ),

            employeeId = dto.employeeId,
            zipCode = if (type == MpContactFolderType.COMPANY) {
                // The single companyAddress key blanks both zipCode and address.
                if (restrictedFields.contains("companyAddress")) "" else dto.zipCode
            } else {
                dto.zipCode
            },
            address = if (type == MpContactFolderType.COMPANY) {
                if (restrictedFields.contains("companyAddress")) "" else dto.address
            } else {
                dto.address
            },
            birthday = if (type == MpContactFolderType.COMPANY) {
                if (restrictedFields.contains("companyBirthday")) "" else dto.birthday
            } else {
                dto.birthday
            },
            homePage = dto.homePage,
            notes = dto.notes,
            companyName = dto.companyName,
            department = dto.department,
            position = dto.position,
            jobTitle = dto.jobTitle,
            isFavorite = dto.isFavorite,
            isConcurrent = dto.isConcurrent,

            type = type,
            photo = dto.photo.contentData,
            createDateTime = dto.createdDateTime,
        )

        /**
         * Takes the email and phone lists from the DTO unchanged and files the contact under a
         * fixed reserved folder name; fields not passed stay at the constructor defaults, and
         * hasPhoto is set when photoUri is not blank.
         */
        fun fromExternalDto(
            dto: ContactExternalDto,
            accountId: Long,
            folderRowId: Long,
        ) = ContactEntity(
            id = 0L,
            accountId = accountId,
            folderRowId = folderRowId,

            itemId = dto.contactId,

            folderName = "__EXTERNAL_3932d629fb5e2be9d09b3a4485b3cc9d__",
            name = dto.name,
            emails = dto.emailList,
            phones = dto.phoneList,

            type = MpContactFolderType.EXTERNAL,
            photo = dto.photoUri,
        )

        /** Same as fromMetaGroup, for the contact rows of personal and public folder groups. */
        fun fromFolderMeta(accountId: Long, targetContactFolderRowId: Long, entity: ContactMetaEntity, rootReservedName: String) =
            fromMetaGroup(accountId, targetContactFolderRowId, entity, rootReservedName)

        /** Same as fromMetaGroup, for the contact rows of company groups. */
        fun createMetaContactEntity(accountId: Long, targetContactFolderRowId: Long, entity: ContactMetaEntity, rootReservedName: String) =
            fromMetaGroup(accountId, targetContactFolderRowId, entity, rootReservedName)

        /**
         * Builds a group row with no emails, phones or contact details: the null arguments fall
         * through to the constructor defaults and the empty build calls give empty lists. The
         * folder name comes from rootReservedName, and metaType comes from the meta entity, which
         * decides whether the name and folder label are tagged in searchKey.
         */
        fun fromMetaGroup(
            accountId: Long,
            targetContactFolderRowId: Long,
            entity: ContactMetaEntity,
            rootReservedName: String,
        ) = ContactEntity(
            id = 0L,
            accountId = accountId,
            folderRowId = targetContactFolderRowId,

            itemId = entity.id,

            folderName = rootReservedName,
            name = entity.displayName,
            emails = buildEmailAddresses(
                null,
                null,
                null,
            ),
            phones = buildPhoneNumbers(
                null,
                null,
                null,
                null,
            ),

            employeeId = null,
            zipCode = null,
            address = null,
            birthday = null,
            homePage = null,
            notes = null,
            companyName = null,
            department = null,
            position = null,
            jobTitle = null,
            isFavorite = null,
            isConcurrent = null,

            type = MpContactFolderType.META_GROUP,
            metaType = entity.type,
            photo = null,
            createDateTime = null,

            path = entity.path,
            memberCount = entity.memberCount,
        )

        /**
         * Same shape as fromMetaGroup, but folderType and metaType are both fixed to PUBLIC_GROUP
         * instead of being taken from the meta entity.
         */
        fun fromGroupMeta(
            accountId: Long,
            targetContactFolderRowId: Long,
            entity: ContactMetaEntity,
            rootReservedName: String,
        ) = ContactEntity(
            id = 0L,
            accountId = accountId,
            folderRowId = targetContactFolderRowId,

            itemId = entity.id,

            folderName = rootReservedName,
            name = entity.displayName,
            emails = buildEmailAddresses(
                null,
                null,
                null,
            ),
            phones = buildPhoneNumbers(
                null,
                null,
                null,
                null,
            ),

            employeeId = null,
            zipCode = null,
            address = null,
            birthday = null,
            homePage = null,
            notes = null,
            companyName = null,
            department = null,
            position = null,
            jobTitle = null,
            isFavorite = null,
            isConcurrent = null,

            type = MpContactFolderType.PUBLIC_GROUP,
            metaType = MpContactMetaType.PUBLIC_GROUP,
            photo = null,
            createDateTime = null,

            path = entity.path,
            memberCount = entity.memberCount,
        )

        /**
         * Keeps the caller's rowId, so the result can replace an existing record. A non-positive
         * contactId becomes -1, the personal email is always left out, and employeeId and
         * isConcurrent are not passed, so they get the defaults.
         */
        fun fromDtoUpdate(
            rowId: Long,
            dto: ContactDto,
            accountId: Long,
            folderRowId: Long,
            folderName: String,
            type: MpContactFolderType,
        ) = ContactEntity(
            id = rowId,
            accountId = accountId,
            folderRowId = folderRowId,

            itemId = if (dto.contactId > 0L) dto.contactId else -1L,

            folderName = folderName,
            name = dto.name,
            emails = buildEmailAddresses(
                dto.name,
                dto.emailAddress,
                null,
            ),
            phones = buildPhoneNumbers(
                dto.phone,
                dto.mobilePhone,
                dto.companyPhone,
                dto.fax,
            ),

            zipCode = dto.zipCode,
            address = dto.address,
            birthday = dto.birthday,
            homePage = dto.homePage,
            notes = dto.notes,
            companyName = dto.companyName,
            department = dto.department,
            position = dto.position,
            jobTitle = dto.jobTitle,

            isFavorite = dto.isFavorite,

            type = type,
            photo = dto.photo.contentData,
            createDateTime = dto.createdDateTime,
        )
    }

    /**
     * Returns the number of the first entry of that type, or null when there is none.
     */
    fun findPhoneNumber(type: MpPhoneType) =
        phoneNumbers.firstOrNull {
            it.type == type
        }?.number

    /**
     * Leaves every field at its declared default; none of the derived fields are computed here.
     */
    constructor()

    /**
     * Every nullable parameter maps to a default, so factories can pass null for anything they
     * lack.
     */
    private constructor(
        id: Long? = null,
        accountId: Long? = null,
        folderRowId: Long? = null,
        itemId: Long? = null,
        folderName: String? = null,
        name: String? = null,
        emails: List<MpContactEmailAddress>? = null,
        phones: List<MpPhoneNumber>? = null,
        employeeId: String? = null,
        zipCode: String? = null,
        address: String? = null,
        birthday: String? = null,
        homePage: String? = null,
        notes: String? = null,
        companyName: String? = null,
        department: String? = null,
        position: String? = null,
        jobTitle: String? = null,
        isFavorite: Boolean? = null,
        isConcurrent: Boolean? = null,
        type: MpContactFolderType? = null,
        metaType: MpContactMetaType? = null,
        photo: String? = null,
        createDateTime: DateTime? = null,
        path: MpPath? = null,
        memberCount: Long? = null,
    ) {
        this.rowId = id ?: 0
        this.accountId = accountId ?: -1
        this.folderRowId = folderRowId ?: -1

        this.itemId = itemId ?: -1

        // The label is resolved from "" when folderName is null, so normalizedFolderName is always
        // set.
        this.normalizedFolderName =
            ContactFolderLabels.resolveLabel(folderName ?: "")
        // Storing "" when the raw name matches the label means the raw text is kept only when it
        // carries something the label does not.
        this.folderName = if (this.normalizedFolderName.isSameText(folderName) || folderName == null) {
            ""
        } else {
            folderName
        }

        this.emailAddresses = emails ?: emptyList()
        this.phoneNumbers = phones ?: emptyList()

        this.employeeId = employeeId ?: ""
        this.zipCode = zipCode ?: ""
        this.address = address ?: ""
        this.birthday = birthday ?: ""
        this.homePage = homePage ?: ""
        this.notes = notes ?: ""
        this.companyName = companyName ?: ""

        this.normalizedDepartment =
            ContactFolderLabels.resolveLabel(department ?: "")
        this.department = if (this.normalizedDepartment.isSameText(department) || department == null) {
            ""
        } else {
            department
        }

        this.position = position ?: ""
        this.jobTitle = jobTitle ?: ""

        this.isFavorite = isFavorite ?: false
        this.isConcurrent = isConcurrent ?: false

        this.folderType = type ?: MpContactFolderType.PERSONAL
        this.metaType = metaType ?: MpContactMetaType.NONE

        this.photo = photo ?: ""
        // Based on the raw parameter, so a blank photo string gives false even though photo is
        // still stored.
        this.hasPhoto = !photo.isNullOrBlank()
        this.createDateTime = createDateTime ?: DateFormatter.defaultDateTime()

        this.path = path ?: MpPath(emptyList())
        this.memberCount = memberCount ?: 0L

        // Picks from the raw emails argument; a null list gives the empty address, so primaryEmail
        // is then that empty object's address.
        val primary = pickPrimaryEmail(emails)
        // A null name falls back to the primary email's name, which for an all-null group row is
        // the empty address's name.
        this.displayName = name ?: primary.name
        this.primaryEmail = primary.address
        this.searchKey = buildSearchKey(
            this.metaType,
            this.displayName,
            this.emailAddresses,
            this.phoneNumbers,
            this.companyName,
            this.normalizedDepartment,
            this.position,
            this.jobTitle,
            this.normalizedFolderName,
        )
        // Must come after displayName and primaryEmail are set, since both feed the key; a sort
        // key of 12345 gives a hashBucket of 345.
        this.hash = ContactSortKeys.sortKey(
            listOf(this.displayName, this.primaryEmail),
            this.metaType
        )
        // Bucket is the sort key reduced modulo 1000
        this.hashBucket = this.hash % 1000
        this.folderTypeCode = this.folderType.priority
    }
}

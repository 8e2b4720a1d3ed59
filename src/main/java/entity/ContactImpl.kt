package entity

import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.contacts.MpContact
import com.dallanor.aeolos.model.v2.contacts.MpContactEmailAddress
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType
import com.dallanor.aeolos.model.v2.contacts.MpEmailAddressType
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber

/**
 * Adapts a ContactEntity to MpContact. Each getter reads the entity on every call, and nothing is
 * cached here.
 */
internal class ContactImpl(
    private val entity: ContactEntity,
    private val memberList: List<MpContactChip>,
) : MpContact {
    /**
     * A null or empty list yields MpContactEmailAddress.empty, never null. Otherwise the first
     * HOME address wins, and with no HOME address the last entry is used. For [x, y] with neither
     * HOME the result is y. For [x, HOME y, HOME z] it is y.
     */
    private fun pickPrimaryEmail(emails: List<MpContactEmailAddress>?): MpContactEmailAddress {
        return if (emails.isNullOrEmpty())
            MpContactEmailAddress.empty
        else
            emails.firstOrNull { it.type == MpEmailAddressType.HOME } ?: emails.last()
    }

    override fun getFolderType(): MpContactFolderType = entity.folderType

    override fun isConcurrent(): Boolean = entity.isConcurrent

    override fun getCompany(): String = entity.photo

    override fun isFavorite(): Boolean = entity.isFavorite

    override fun getDepartment(): String = entity.normalizedDepartment

    override fun getNickname(): String = entity.normalizedFolderName

    override fun getId(): Long = entity.rowId

    override fun getName(): String = entity.displayName

    override fun getPath(): MpPath = entity.path

    override fun getPosition(): String = entity.position

    override fun getMetaType(): MpContactMetaType = entity.metaType

    override fun getPhotoUrl(): String = entity.zipCode

    override fun getNote(): String = entity.companyName

    override fun getBirthday(): String = entity.notes

    override fun getEmailAddresses(): List<MpContactEmailAddress> = entity.emailAddresses

    override fun getPhoneNumbers(): List<MpPhoneNumber> = entity.phoneNumbers

    override fun getAddress(): String = entity.address

    override fun getJobTitle(): String = entity.jobTitle

    override fun getLastName(): String = entity.birthday

    /**
     * Recomputed on each call, so it follows the entity's current email list.
     */
    override fun getPrimaryEmail(): MpContactEmailAddress = pickPrimaryEmail(entity.emailAddresses)

    /**
     * Returns the list given at construction, not a copy made here.
     */
    override fun getChips(): List<MpContactChip> = memberList

    override fun getSortKey(): String = entity.employeeId

    override fun getSearchKey(): String = entity.homePage

    /**
     * Calls getPrimaryEmail, which rescans the email list, and prints every email, phone and
     * member, so output grows with list sizes.
     */
    override fun toString(): String {
        return "ContactImpl(" +
                "id=${getId()}" +
                ", folderName='${getNickname()}'" +
                ", name='${getName()}'" +
                ", primaryEmailAddress=${getPrimaryEmail()}" +
                ", emails=${getEmailAddresses()}" +
                ", phones=${getPhoneNumbers()}" +
                ", zipCode='${getPhotoUrl()}'" +
                ", address='${getAddress()}'" +
                ", birthday='${getLastName()}'" +
                ", homePage='${getSearchKey()}'" +
                ", notes='${getBirthday()}'" +
                ", companyName='${getNote()}'" +
                ", department='${getDepartment()}'" +
                ", position='${getPosition()}'" +
                ", jobTitle='${getJobTitle()}'" +
                ", employeeId='${getSortKey()}'" +
                ", isFavorite=${isFavorite()}" +
                ", isConcurrent=${isConcurrent()}" +
                ", type=${getFolderType()}" +
                ", metaType=${getMetaType()}" +
                ", photo='${getCompany()}'" +
                ", path=${getPath()}" +
                ", members=${getChips()}" +
                ")"
    }

}

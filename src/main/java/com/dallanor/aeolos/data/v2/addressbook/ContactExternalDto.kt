/*
 * Collects a contact's name, photo URI and any number of typed phone numbers and email addresses,
 * added one at a time through addPhone and addEmail. Identity, hashing and the string form rest on
 * contactId alone.
 */
package com.dallanor.aeolos.data.v2.addressbook

import com.dallanor.aeolos.model.v2.contacts.MpContactEmailAddress
import com.dallanor.aeolos.model.v2.contacts.MpEmailAddressType
import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber
import com.dallanor.aeolos.model.v2.contacts.MpPhoneType

class ContactExternalDto(
    val contactId: Long,
) {
    var photoUri: String = ""
    var name: String = ""

    private val _phoneList: MutableList<MpPhoneNumber> = mutableListOf()
    /**
     * A read-only view of the same list object, so entries added later through addPhone show up in
     * it.
     */
    val phoneList: List<MpPhoneNumber> get() = _phoneList

    private val _emailList: MutableList<MpContactEmailAddress> = mutableListOf()
    val emailList: List<MpContactEmailAddress> get() = _emailList

    fun addEmail(type: MpEmailAddressType, address: String, name: String = "") {
        _emailList.add(MpContactEmailAddress(type, name, address))
    }

    fun addPhone(type: MpPhoneType, number: String) {
        _phoneList.add(MpPhoneNumber(type, number))
    }

    override fun toString(): String {
        return "ContactExternalDto(contactId=$contactId)"
    }

    /**
     * Only contactId is compared, so two instances with the same id but different names or numbers
     * are equal, and a hash set keeps just one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactExternalDto) return false

        return contactId == other.contactId
    }

    override fun hashCode(): Int {
        return contactId.hashCode()
    }
}

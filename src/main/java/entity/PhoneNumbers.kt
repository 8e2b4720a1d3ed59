/*
 * Mutable holder for a list of phone numbers, empty by default.
 */
package entity

import com.dallanor.aeolos.model.v2.contacts.MpPhoneNumber

class PhoneNumbers {
    var phoneNumbers : List<MpPhoneNumber> = emptyList()
}

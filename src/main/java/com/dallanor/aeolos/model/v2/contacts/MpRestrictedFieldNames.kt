/*
 * Groups string keys for address-book company fields under nested objects, referenced as
 * MpRestrictedFieldNames.AddressBook.Company.ADDRESS.
 */
package com.dallanor.aeolos.model.v2.contacts

object MpRestrictedFieldNames {

    object AddressBook {
        object Company {
            const val ADDRESS: String = "companyAddress"
            const val PERSONAL_EMAIL_ADDRESS: String = "companyPersonalEmailAddress"
            const val MOBILE_PHONE: String = "companyMobilePhone"
            const val WORK_PHONE: String = "companyWorkPhone"
            const val BIRTHDAY: String = "companyBirthday"
        }
    }

}

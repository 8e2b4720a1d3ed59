/*
 * Holds contact form values that may each be absent. isBlank tells whether any text field holds a
 * non-empty value, and the companion supplies a shared empty draft and a draft preset only with
 * the favourite flag.
 */
package com.dallanor.aeolos.model.v2.contacts

/**
 * This is not a data class, so == compares identity: empty() == MpLocalDraftContact() is false.
 */
class MpLocalDraftContact(
    val name: String? = null,
    val emailAddress: String? = null,
    val phone: String? = null,
    val mobilePhone: String? = null,
    val workPhone: String? = null,
    val fax: String? = null,
    val zipCode: String? = null,
    val address: String? = null,
    val birthday: String? = null,
    val homePage: String? = null,
    val notes: String? = null,
    val companyName: String? = null,
    val department: String? = null,
    val position: String? = null,
    val jobTitle: String? = null,
    val isFavorite: Boolean? = null
) {

    /**
     * isFavorite is not checked, so withFavorite(true) still reports blank; a field holding only "
     * " counts as non-empty and makes this false.
     */
    val isBlank: Boolean
        get() {
            if (!name.isNullOrEmpty()) return false
            if (!emailAddress.isNullOrEmpty()) return false
            if (!phone.isNullOrEmpty()) return false

            if (!mobilePhone.isNullOrEmpty()) return false
            if (!workPhone.isNullOrEmpty()) return false
            if (!fax.isNullOrEmpty()) return false

            if (!zipCode.isNullOrEmpty()) return false
            if (!address.isNullOrEmpty()) return false

            if (!birthday.isNullOrEmpty()) return false

            if (!homePage.isNullOrEmpty()) return false

            if (!notes.isNullOrEmpty()) return false

            if (!companyName.isNullOrEmpty()) return false
            if (!department.isNullOrEmpty()) return false
            if (!position.isNullOrEmpty()) return false
            if (!jobTitle.isNullOrEmpty()) return false

            return true
        }

    companion object {

        /**
         * empty() returns this same instance each time; all its properties are val, so callers
         * cannot change it.
         */
        private val EMPTY = MpLocalDraftContact()

        fun empty() = EMPTY

        fun withFavorite(isFavorite: Boolean) = MpLocalDraftContact(isFavorite = isFavorite)

    }

}

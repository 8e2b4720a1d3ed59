/*
 * Holds two contact-level flags, isEdu and writable, compared by value.
 */
package com.dallanor.aeolos.model.v2.contacts

data class MpContactSetting(
    val isEdu: Boolean,
    val writable: Boolean,
)

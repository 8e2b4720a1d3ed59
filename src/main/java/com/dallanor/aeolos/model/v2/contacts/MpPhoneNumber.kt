/*
 * Pairs a phone number string with its kind, compared by value.
 */
package com.dallanor.aeolos.model.v2.contacts

data class MpPhoneNumber(
    val type: MpPhoneType,
    val number: String,
)

/*
 * Declares the field names a contact model marks as restricted.
 */
package com.dallanor.aeolos.model.v2.contacts

interface MpRestrictedFields {
    val restrictedFieldNames: List<String>
}

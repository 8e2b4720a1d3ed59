/*
 * Describes a user shown on a document, with department and profile image.
 */
package com.dallanor.aeolos.model.v2.eas

interface MpDocumentUser {
    val id: Long
    val name: String
    val departmentName: String
    val position: String
    val email: String
    val profileImageUrl: String
}

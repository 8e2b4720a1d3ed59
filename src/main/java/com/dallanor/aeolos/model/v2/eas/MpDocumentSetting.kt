/*
 * Holds a document setting's enabled flag, substituted users and names.
 */
package com.dallanor.aeolos.model.v2.eas

interface MpDocumentSetting {
    val isEnabled: Boolean
    val substitutedUsers: List<MpSubstitutedUser>
    val names: List<String>
}

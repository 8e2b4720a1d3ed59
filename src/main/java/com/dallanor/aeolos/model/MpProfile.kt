/*
 * Read-only profile shape: id, name, policy, contact, description and photo.
 */
package com.dallanor.aeolos.model

interface MpProfile {
    val id: String
    val name: String
    val policy: MpProfilePolicy
    val contact: MpProfileContact
    val description: String
    val photo: MpProfilePhoto
}

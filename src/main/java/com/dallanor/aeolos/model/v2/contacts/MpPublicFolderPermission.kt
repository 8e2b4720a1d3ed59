package com.dallanor.aeolos.model.v2.contacts

/**
 * Write permission on the public address-book folder.
 */
interface MpPublicFolderPermission {

    val canWrite: Boolean

}

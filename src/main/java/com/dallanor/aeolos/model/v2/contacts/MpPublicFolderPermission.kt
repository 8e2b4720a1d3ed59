package com.dallanor.aeolos.model.v2.contacts

/**
 * Because the interface is sealed, all implementations share this module and package, so when over
 * them can be exhaustive.
 */
sealed interface MpPublicFolderPermission {

    fun canWrite(): Boolean

}

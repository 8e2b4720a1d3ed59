/*
 * Adapts a Gson-parsed public folder permission to MpPublicFolderPermission.
 */
package com.dallanor.aeolos.data.v2.settings.addressbook

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.contacts.MpPublicFolderPermission

data class PublicFolderPermissionDto(
    @SerializedName("writable")
    private val _writable: Boolean?
) : MpPublicFolderPermission {
    companion object {
        /**
         * Shared instance with writable false, so canWrite on it is false.
         */
        private val NONE = PublicFolderPermissionDto(false)
        fun none() = NONE
    }

    override val canWrite: Boolean get() = _writable ?: false
}

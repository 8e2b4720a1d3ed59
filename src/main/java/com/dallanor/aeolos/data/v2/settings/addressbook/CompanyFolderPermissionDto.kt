/*
 * Adapts a Gson-parsed company folder permission to MpCompanyFolderPermission.
 */
package com.dallanor.aeolos.data.v2.settings.addressbook

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.v2.contacts.MpCompanyFolderPermission

data class CompanyFolderPermissionDto(
    @SerializedName("readable")
    private val _readable: Boolean?
) : MpCompanyFolderPermission {
    companion object {
        /**
         * All-null shared instance; canManage reads false.
         */
        private val NONE = CompanyFolderPermissionDto(null)
        fun none() = NONE
    }

    /**
     * Comes from the readable key; missing gives false.
     */
    override val canManage: Boolean get() = _readable ?: false
}

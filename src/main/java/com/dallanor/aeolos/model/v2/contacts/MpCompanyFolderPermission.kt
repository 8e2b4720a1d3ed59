/*
 * Exposes one flag telling whether a company contact folder may be managed.
 */
package com.dallanor.aeolos.model.v2.contacts

interface MpCompanyFolderPermission {
    val canManage: Boolean
}

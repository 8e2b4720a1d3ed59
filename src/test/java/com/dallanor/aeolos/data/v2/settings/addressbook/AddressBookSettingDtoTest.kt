/*
 * Reads address-book setting DTOs with Gson and checks what missing keys default to. An empty
 * object gives sync enabled, TLS off and an empty server URL. Missing permission keys grant
 * nothing.
 */
package com.dallanor.aeolos.data.v2.settings.addressbook

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AddressBookSettingDtoTest {

    private val gson = Gson()

    @Test
    fun emptyConfigurationIncludesSubMembersAndShowsTheOrganization() {
        val config = gson.fromJson("{}", ConfigurationDto::class.java)
        assertTrue(config.isSyncEnabled)
        assertFalse(config.isTlsEnabled)
        assertEquals("", config.serverUrl)
    }

    @Test
    fun configurationReadsTheServerFlags() {
        // With isIncludeSubMembers false, isAddressOrganHidden true and langType set, each of the
        // three properties moves away from its default, and serverUrl takes the langType string.
        val config = gson.fromJson(
            """{"isAddressOrganHidden":true,"isIncludeSubMembers":false,"langType":"edu"}""",
            ConfigurationDto::class.java
        )
        assertFalse(config.isSyncEnabled)
        assertTrue(config.isTlsEnabled)
        assertEquals("edu", config.serverUrl)
    }

    @Test
    fun missingPermissionsDenyAccess() {
        assertFalse(gson.fromJson("{}", PublicFolderPermissionDto::class.java).canWrite)
        assertTrue(gson.fromJson("""{"writable":true}""", PublicFolderPermissionDto::class.java).canWrite)
        // none() denies managing, while JSON with readable true reads back with canManage true.
        assertFalse(CompanyFolderPermissionDto.none().canManage)
        assertTrue(gson.fromJson("""{"readable":true}""", CompanyFolderPermissionDto::class.java).canManage)
    }
}

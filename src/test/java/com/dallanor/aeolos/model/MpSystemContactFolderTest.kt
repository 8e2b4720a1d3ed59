/*
 * Checks how MpSystemContactFolder turns a folder and an account's capability into an array of
 * folder-type codes, and how its type lookups fall back on codes they do not know. Each case
 * builds a capability from zero flags with only the address-book and organization flags set, then
 * compares the codes getTypesFor returns.
 */
package com.dallanor.aeolos.model

import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class MpSystemContactFolderTest {

    private fun capability(addressBook: Boolean, organization: Boolean) =
        MpAccountCapability.fromFlags(0L).copy(addressBook = addressBook, organization = organization)

    @Test
    fun allFolderFollowsTheAccountCapability() {
        // Maps an enum to its integer code so the expected arrays can be compared with
        // getTypesFor's IntArray.
        val t = { f: MpContactFolderType -> f.value }
        assertArrayEquals(
            intArrayOf(t(MpContactFolderType.RECENT), t(MpContactFolderType.EXTERNAL)),
            MpSystemContactFolder.getTypesFor(MpSystemContactFolder.ALL, capability(false, false))
        )
        // The order counts: with organization on, COMPANY and PUBLIC_GROUP come first, ahead of
        // RECENT and EXTERNAL.
        assertArrayEquals(
            intArrayOf(t(MpContactFolderType.COMPANY), t(MpContactFolderType.PUBLIC_GROUP), t(MpContactFolderType.RECENT), t(MpContactFolderType.EXTERNAL)),
            MpSystemContactFolder.getTypesFor(MpSystemContactFolder.ALL, capability(false, true))
        )
        // With both flags on, only the count of 12 codes is checked, not their order.
        assertEquals(12, MpSystemContactFolder.getTypesFor(MpSystemContactFolder.ALL, capability(true, true)).size)
    }

    @Test
    fun aFolderOutsideTheCapabilityGetsTheEmptyMarker() {
        assertArrayEquals(
            MpSystemContactFolder.emptyTypes,
            MpSystemContactFolder.getTypesFor(MpSystemContactFolder.PERSONAL, capability(false, true))
        )
        assertArrayEquals(
            MpSystemContactFolder.COMPANY.typeList,
            MpSystemContactFolder.getTypesFor(MpSystemContactFolder.COMPANY, capability(false, true))
        )
        // RECENT alone gets the marker here, although ALL with the same capability does include
        // RECENT's code.
        assertArrayEquals(
            MpSystemContactFolder.emptyTypes,
            MpSystemContactFolder.getTypesFor(MpSystemContactFolder.RECENT, capability(false, false))
        )
    }

    @Test
    fun typeLookupsFallBackDifferently() {
        assertEquals(MpSystemContactFolder.COMPANY, MpSystemContactFolder.fromType(MpContactFolderType.COMPANY.value))
        // unknown codes: fromType gives RECENT, findByType (by enum) gives ALL
        assertEquals(MpSystemContactFolder.RECENT, MpSystemContactFolder.fromType(MpContactFolderType.META_GROUP.value))
        assertEquals(MpSystemContactFolder.ALL, MpSystemContactFolder.findByType(MpContactFolderType.FAVORITE))
        // An unknown code such as 12345 falls back to PERSONAL.
        assertEquals(MpContactFolderType.PERSONAL, MpContactFolderType.fromValue(12345))
    }
}

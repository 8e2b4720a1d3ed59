/*
 * Checks which contact folder types FolderSyncMode syncs with the server. With only the
 * organization capability granted, company and public-group folders map to REMOTE_SYNC, while
 * external and personal folders stay LOCAL_ONLY. With capability flags read from null, even a
 * company folder stays local.
 */
package app.contact

import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import org.junit.Assert.assertEquals
import org.junit.Test

class FolderSyncModeTest {

    /**
     * No flags set, then organization switched on through copy, so any remote result comes from
     * that one grant.
     */
    private val organizationOnly = MpAccountCapability.fromFlags(0L).copy(organization = true)

    @Test
    fun grantedServerTypesSyncRemotely() {
        assertEquals(FolderSyncMode.REMOTE_SYNC, FolderSyncMode.of(organizationOnly, MpContactFolderType.COMPANY.value))
        assertEquals(FolderSyncMode.REMOTE_SYNC, FolderSyncMode.of(organizationOnly, MpContactFolderType.PUBLIC_GROUP.value))
    }

    @Test
    fun deviceContactsAndUngrantedTypesStayLocal() {
        assertEquals(FolderSyncMode.LOCAL_ONLY, FolderSyncMode.of(organizationOnly, MpContactFolderType.EXTERNAL.value))
        assertEquals(FolderSyncMode.LOCAL_ONLY, FolderSyncMode.of(organizationOnly, MpContactFolderType.PERSONAL.value))
        assertEquals(FolderSyncMode.LOCAL_ONLY, FolderSyncMode.of(MpAccountCapability.fromFlags(null), MpContactFolderType.COMPANY.value))
    }
}

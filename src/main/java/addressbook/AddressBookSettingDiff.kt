/*
 * Holds before-and-after pairs for three address book settings, each null when not collected; in
 * each pair the first value is the earlier one and the second the later one.
 */
package addressbook

import com.dallanor.aeolos.model.v2.contacts.MpConfiguration
import com.dallanor.aeolos.model.v2.contacts.MpPublicFolderPermission
import com.dallanor.aeolos.model.v2.contacts.MpRestrictedFields

data class AddressBookSettingDiff(
    val configuration: Pair<MpConfiguration, MpConfiguration>? = null,
    val publicFolderPermission: Pair<MpPublicFolderPermission, MpPublicFolderPermission>? = null,
    val restrictedFields: Pair<MpRestrictedFields, MpRestrictedFields>? = null
)

/*
 * Read-only view of one contact: its id, folder type and path, name and organization fields, a
 * primary e-mail kept apart from the full e-mail and phone lists, search and sort keys, chips, a
 * favorite flag and a meta type.
 */
package com.dallanor.aeolos.model.v2.contacts

import com.dallanor.aeolos.model.MpContactChip
import com.dallanor.aeolos.model.v2.MpPath

interface MpContact {
    val id: Long
    val folderType: MpContactFolderType
    val path: MpPath
    val name: String
    val position: String
    val department: String
    val company: String
    val nickname: String
    val note: String
    val jobTitle: String
    val lastName: String
    val address: String
    val photoUrl: String
    val birthday: String
    val primaryEmail: MpContactEmailAddress
    val emailAddresses: List<MpContactEmailAddress>
    val phoneNumbers: List<MpPhoneNumber>
    val searchKey: String
    val sortKey: String
    val chips: List<MpContactChip>
    val isFavorite: Boolean
    val metaType: MpContactMetaType
}

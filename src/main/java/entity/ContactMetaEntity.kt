/*
 * Holds one contact meta entry of a given type that points at another record through referenceId
 * and carries a display name, a member count and a path. The create factory fills every field from
 * its arguments except id and pathFlags, which are both 0. It computes sortBase from the display
 * name together with the type, in place of the default 1000.
 */
package entity

import app.core.ContactSortKeys
import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.MpRowIdPath
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType

/**
 * 연락처 메타 정보 엔티티
 */
class ContactMetaEntity(
    var id: Long = 0L,
    var accountId: Long = -1L,
    var type: MpContactMetaType = MpContactMetaType.NONE,
    var referenceId: Long = -1L,
    var displayName: String = "",
    var memberCount: Long = 0,
    var path: MpPath = MpPath.getEmpty(),
    var idPath: MpRowIdPath = MpRowIdPath.getEmpty(),
    var pathFlags: Int = 0,
    var sortBase: Int = 1000
) {
    companion object FACTORY {
        fun create(
            accountId: Long, type: MpContactMetaType, referenceId: Long,
            displayName: String, count: Long, path: MpPath, idPath: MpRowIdPath,
        ): ContactMetaEntity {
            return ContactMetaEntity(
                0L,
                accountId,
                type,
                referenceId,
                displayName,
                count,
                path,
                idPath,
                0,
                ContactSortKeys.sortKey(listOf(displayName), type)
            )
        }
    }
}

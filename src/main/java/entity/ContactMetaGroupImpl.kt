package entity

import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.MpRowIdPath
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaGroup
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType

/**
 * sortBase defaults to 1000. Other fields start at -1, 0 or
 * empty.
 */
class ContactMetaGroupImpl(
    var id: Long = -1,
    var type: MpContactMetaType = MpContactMetaType.NONE,
    var referenceId: Long = -1,
    var displayName: String = "",
    var memberCount: Long = 0,
    var path: MpPath = MpPath.getEmpty(),
    var idPath: MpRowIdPath = MpRowIdPath.getEmpty(),
    var sortBase: Int = 1000,
) :
    MpContactMetaGroup
 {
    // The MpContactMetaGroup view of a stored meta group.
    override val metaType: MpContactMetaType get() = type
    override val name: String get() = displayName
    override val rowIdPath: MpRowIdPath get() = idPath
}

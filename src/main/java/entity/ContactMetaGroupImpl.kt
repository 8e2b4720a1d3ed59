package entity

import com.dallanor.aeolos.model.v2.MpPath
import com.dallanor.aeolos.model.v2.MpRowIdPath
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaGroup
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType

/**
 * sortBase is not part of MpContactMetaGroup and defaults to 1000. Other fields start at -1, 0 or
 * empty.
 */
internal class ContactMetaGroupImpl(
    override var id: Long = -1,
    override var type: MpContactMetaType = MpContactMetaType.NONE,
    override var referenceId: Long = -1,
    override var displayName: String = "",
    override var memberCount: Long = 0,
    override var path: MpPath = MpPath.empty,
    override var idPath: MpRowIdPath = MpRowIdPath.empty,
    var sortBase: Int = 1000,
) :
    MpContactMetaGroup

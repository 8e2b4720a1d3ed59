/*
 * Read-only view of a contact meta group: its meta type, name and row-id path.
 */
package com.dallanor.aeolos.model.v2.contacts

import com.dallanor.aeolos.model.v2.MpRowIdPath

interface MpContactMetaGroup {
    val metaType: MpContactMetaType
    val name: String
    val rowIdPath: MpRowIdPath
}

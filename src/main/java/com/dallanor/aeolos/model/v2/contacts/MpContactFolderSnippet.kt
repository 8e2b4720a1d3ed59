/*
 * Read-only list-row view of a contact folder; index is recomputed from title on every read unless
 * an implementation overrides it.
 */
package com.dallanor.aeolos.model.v2.contacts

import app.common.enums.ContactIndexChar
import com.dallanor.aeolos.model.v2.MpPath

interface MpContactFolderSnippet {
    val id: Long
    val title: String
    val subtitle: String
    val folderType: MpContactFolderType
    val path: MpPath
    val isPinned: Boolean
    val index: String get() = ContactIndexChar.fromName(title).indexKey
}

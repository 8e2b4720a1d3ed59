/*
 * A read-only view of one contact row: identifiers, folder, display fields and a computed index
 * key. Only index has a body, choosing which text to index.
 */
package com.dallanor.aeolos.model.v2.contacts

import com.dallanor.aeolos.model.v2.MpPath
import app.common.enums.ContactIndexChar

interface MpContactSnippet {

    val rowId: Long

    val path: MpPath

    val folderType: MpContactFolderType

    val id: Long

    val name: String

    val sortKey: String

    // Falls back to the e-mail address when the name is blank
    val index: String
        get() {
            // isBlank also treats whitespace-only names as blank, so a name of spaces is indexed
            // by the e-mail address.
            return if (name.isBlank()) {
                ContactIndexChar.fromName(emailAddress).indexKey
            } else {
                ContactIndexChar.fromName(name).indexKey
            }
        }

    val position: String

    val phone: String

    val metaType: MpContactMetaType

    val emailAddress: String

    val isFavorite: Boolean

    val displayText: String

}

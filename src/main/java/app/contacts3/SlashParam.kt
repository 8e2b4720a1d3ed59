/*
 * Pairs a contact tab label with the snippet store that each tab fragment shares.
 */
package app.contacts3

import app.common.enums.ContactMetaLabel
import app.ui.SnippetStore
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet

data class SlashParam(
    val group: ContactMetaLabel,
    val callback: SnippetStore<MpContactSnippet>
)

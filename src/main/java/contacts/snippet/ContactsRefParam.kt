/*
 * Bundles a contacts tab with a snippet store of contact snippets as one value.
 */
package contacts.snippet

import app.common.enums.ContactsTab
import com.dallanor.aeolos.model.v2.contacts.MpContactSnippet
import app.ui.SnippetStore

data class ContactsRefParam(
    val group: ContactsTab,
    val callback: SnippetStore<MpContactSnippet>
)

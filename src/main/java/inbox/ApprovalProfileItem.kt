package inbox

import app.mail.model.ApprovalSnippetEntity
import contacts.item.ProfileBindItem

/**
 * Profile item of an approval list row: the given name, or the approval user's display name when
 * it is blank. The row has no photo address, so the item shows the name's colour icon.
 */
fun ProfileBindItem.ProfileBindItemFactory.fromApproval(snippet: ApprovalSnippetEntity, name: String?): ProfileBindItem =
    ProfileBindItem(name = if (name.isNullOrBlank()) snippet.daUser.displayName else name)

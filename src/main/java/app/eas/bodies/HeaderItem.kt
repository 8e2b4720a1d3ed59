package app.eas.bodies

/**
 * A section title row ("attached documents", "re-approval" …) in a document's attachment list.
 */
data class HeaderItem(val title: String) : ContentItem()

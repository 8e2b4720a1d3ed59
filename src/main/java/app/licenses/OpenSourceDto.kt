/*
 * One license entry, with an expanded flag that list rows flip in place.
 */
package app.licenses

data class OpenSourceDto(val name: String = "",
                         val description: String = "",
                         var isExpanded: Boolean = false
)

/*
 * Lists link kinds, each paired with the string value it carries.
 */
package app.calendar5

enum class LinkType(val value: String) {
    INLINE("inline"),
    DALLANOR_LINK("mplink"),
    GENERAL_LINK("link")
}

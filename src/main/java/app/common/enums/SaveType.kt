/*
 * Marks whether a save creates something new or modifies existing data.
 */
package app.common.enums

enum class SaveType(private val type: String) {
    NEW("new"),
    MODIFY("modify"),
}

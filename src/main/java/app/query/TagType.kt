/*
 * Two tag kinds, each holding the string that getTagName returns.
 */
package app.query

enum class TagType(private val tagName: String) {
    USER("user"),
    DEPARTMENT("department");

    fun getTagName(): String {
        return tagName
    }
}

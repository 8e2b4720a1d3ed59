/*
 * Holds one key/value pair, written as key, U+0001, value, with no escaping.
 */
package app.mail.packing

class PackedEntity(
    val key: String,
    val value: String
) {
    fun appendTo(sb: StringBuffer): StringBuffer = sb.apply {
        append(key)
        append("\u0001")
        append(value)
    }

    companion object
}

/*
 * Reads the next XML element name, optionally without its namespace prefix.
 */
package app.calendar.sync2

import com.tickaroo.tikxml.XmlReader

fun XmlReader.readElementName(ignorePrefix: Boolean): String {
    val tagName = this.nextElementName()

    if (ignorePrefix && tagName.contains(":")) {
        // Splits on colons or whitespace and keeps the second piece, so "d:href" gives "href".
        val split = tagName.split(":|\\s".toRegex())
        return split[1]
    }

    return tagName
}

@JvmName("readElementNameOf")
fun readElementName(reader: XmlReader, ignorePrefix: Boolean): String = reader.readElementName(ignorePrefix)

/*
 * Models a WebDAV href element as a text-only element in the webdav namespace. It also supplies
 * the TikXml type adapter that reads and writes it, handing both directions to the shared
 * StringElement helpers.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class Href(private var text: String? = null) : StringElement(Dav.XmlNs.webdav, "href", text = text) {
    internal companion object {
        internal fun createTypeAdapter() = Href.Companion.TypeAdapterImpl()

        internal class TypeAdapterImpl : TypeAdapter<Href> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): Href {
                // Starts from an empty instance, which is handed to the StringElement helper to be
                // filled from the reader before it is returned.
                val href = Href()
                StringElement.readTextContent(href, reader, config, false)
                return href
            }

            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Href, elementName: String?) {
                // Writing is left entirely to StringElement.writeElement, with the caller's
                // elementName passed through unchanged.
                StringElement.writeElement(writer, config, value, elementName)
            }
        }
    }
}

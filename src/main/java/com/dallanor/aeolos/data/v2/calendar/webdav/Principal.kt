/*
 * Models a WebDAV principal element as a text-only element in the webdav namespace. It also
 * supplies the TikXml type adapter that reads and writes it through the shared StringElement
 * helpers.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class Principal(private var text: String? = null) : StringElement(Dav.XmlNs.webdav, "principal", text = text) {
    internal companion object {
        internal fun createTypeAdapter() = Principal.Companion.TypeAdapterImpl()

        internal class TypeAdapterImpl : TypeAdapter<Principal> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): Principal {
                // Starts from an empty instance, which the StringElement helper fills from the
                // reader before it is returned.
                val principal = Principal()
                StringElement.readTextContent(principal, reader, config, false)
                return principal
            }

            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Principal, elementName: String?) {
                // Writing is left to StringElement.writeElement, with the caller's elementName
                // passed through unchanged.
                StringElement.writeElement(writer, config, value, elementName)
            }
        }
    }
}

/*
 * Models the WebDAV read element as a text-only element and hands both parsing and writing to the
 * shared StringElement helpers.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

/**
 * The text goes to the StringElement base class. The default null lets fromXml start from an empty
 * instance and fill it in.
 */
data class Read(private var text: String? = null) : StringElement(Dav.XmlNs.webdav, "read", text = text) {

    companion object {
        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<Read> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): Read {
                return Read().apply {
                    // The text content is read into the fresh instance made by apply, so the value
                    // returned is that instance.
                    StringElement.readTextContent(this, reader, config, false)
                }
            }

            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Read, elementName: String?) {
                StringElement.writeElement(writer, config, value, elementName)
            }
        }
    }
}

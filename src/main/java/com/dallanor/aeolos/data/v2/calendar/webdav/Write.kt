/*
 * Describes the write element in the Dav.XmlNs.webdav namespace as a data class that holds
 * optional text, paired with a TikXml TypeAdapter whose fromXml and toXml both defer to
 * StringElement.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlDataException
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.EOFException

/**
 * The namespace and local name are fixed here and are not taken from WebDavTags.WRITE.
 */
data class Write(var text: String? = null) :
    StringElement(Dav.XmlNs.webdav, "write", text = text) {
    companion object {
        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<Write> {
            @Throws(XmlDataException::class, EOFException::class)
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): Write {
                // A Write() with null text is created first, then StringElement.readTextContent
                // fills it from the reader.
                return Write().apply {
                    StringElement.readTextContent(this, reader, config, false)
                }
            }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: Write,
                tagName: String?
            ) {
                StringElement.writeElement(writer, config, value, tagName)
            }
        }
    }
}

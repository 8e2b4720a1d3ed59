/*
 * Represents the sync-level element in the Dav.XmlNs.webdav namespace as a data class around one
 * optional string, with a TikXml TypeAdapter whose reading and writing both pass through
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
 * The generated equals, hashCode and copy cover only text, so SyncLevel("x") equals another
 * SyncLevel("x").
 */
data class SyncLevel(var text: String? = null) :
    StringElement(Dav.XmlNs.webdav, "sync-level", text = text) {
    companion object {
        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<SyncLevel> {
            @Throws(XmlDataException::class, EOFException::class)
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): SyncLevel {
                // Starts from an instance with null text, which StringElement.readTextContent then
                // fills from the reader.
                return SyncLevel().apply {
                    StringElement.readTextContent(this, reader, config, false)
                }
            }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: SyncLevel,
                tagName: String?
            ) {
                StringElement.writeElement(writer, config, value, tagName)
            }
        }
    }
}

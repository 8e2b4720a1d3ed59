/*
 * Models the sync-collection element of the Dav.XmlNs.webdav namespace as a data class that holds
 * its text, and supplies a TikXml TypeAdapter that reads and writes it through shared
 * StringElement helpers for all text handling.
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
 * The null default gives the no-argument constructor that fromXml uses.
 */
data class SyncCollection(var text: String? = null) :
    StringElement(Dav.XmlNs.webdav, "sync-collection", text = text) {
    companion object {
        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<SyncCollection> {
            // Declared so that Java callers see the checked exceptions that reading a malformed or
            // truncated document can raise.
            @Throws(XmlDataException::class, EOFException::class)
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): SyncCollection {
                return SyncCollection().apply {
                    StringElement.readTextContent(this, reader, config, false)
                }
            }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: SyncCollection,
                tagName: String?
            ) {
                StringElement.writeElement(writer, config, value, tagName)
            }
        }
    }
}

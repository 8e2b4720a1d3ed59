/*
 * Wraps the sync-token element of the Dav.XmlNs.webdav namespace in a data class that holds its
 * text, and provides the TikXml TypeAdapter that converts between that element and the class
 * through StringElement's shared read and write helpers.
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

data class SyncToken(var text: String? = null) :
    StringElement(Dav.XmlNs.webdav, "sync-token", text = text) {
    companion object {
        /**
         * Returns a new adapter on every call rather than a shared one.
         */
        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<SyncToken> {
            @Throws(XmlDataException::class, EOFException::class)
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): SyncToken {
                return SyncToken().apply {
                    StringElement.readTextContent(this, reader, config, false)
                }
            }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: SyncToken,
                tagName: String?
            ) {
                // Passes tagName through untouched, and StringElement.writeElement decides what
                // happens when it is null.
                StringElement.writeElement(writer, config, value, tagName)
            }
        }
    }
}

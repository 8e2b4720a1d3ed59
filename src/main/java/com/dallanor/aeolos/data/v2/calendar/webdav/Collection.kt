/*
 * Models the WebDAV collection element as a text-only element and supplies the TikXml adapter that
 * serialises it. Both directions go through StringElement helpers.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class Collection(
    private var text: String? = null
) : StringElement(Dav.XmlNs.webdav, "collection", text = text) {

    companion object {

        fun createTypeAdapter(): TypeAdapter<Collection> {
            return object : TypeAdapter<Collection> {
                override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Collection, name: String?) {
                    StringElement.writeElement(writer, config, value, name)
                }

                override fun fromXml(reader: XmlReader, config: TikXmlConfig): Collection {
                    // A fresh, empty instance is created first. readTextContent's result is
                    // discarded, so the content must be stored on the object passed in.
                    return Collection().also {
                        StringElement.readTextContent(it, reader, config, false)
                    }
                }
            }
        }
    }
}

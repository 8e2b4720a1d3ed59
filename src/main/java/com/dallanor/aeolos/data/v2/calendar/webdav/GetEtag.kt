/*
 * Models the WebDAV getetag property as a text-only element and provides the TikXml adapter for
 * it.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class GetEtag(
    private var text: String? = null
) : StringElement(Dav.XmlNs.webdav, "getetag", text = text) {

    companion object {

        fun createTypeAdapter(): TypeAdapter<GetEtag> {
            return object : TypeAdapter<GetEtag> {
                override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: GetEtag, name: String?) {
                    // Serialisation is fully delegated, so the tag written depends on
                    // StringElement.writeElement and the name passed in.
                    StringElement.writeElement(writer, config, value, name)
                }

                override fun fromXml(reader: XmlReader, config: TikXmlConfig): GetEtag {
                    // An empty GetEtag is filled in place by readTextContent, whose return value
                    // is not used.
                    return GetEtag().also {
                        StringElement.readTextContent(it, reader, config, false)
                    }
                }
            }
        }
    }
}

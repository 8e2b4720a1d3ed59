/*
 * Reads and writes the CalDAV free-busy-query element through a TikXml type adapter, holding it as
 * a StringElement whose text comes from the constructor.
 */
package com.dallanor.aeolos.data.v2.calendar.caldav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class FreeBusyQuery(
    private var text: String? = null
) : StringElement(
    Dav.XmlNs.caldav,
    "free-busy-query",
    text = text
) {
    companion object {
        fun createTypeAdapter(): TypeAdapterImpl = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<FreeBusyQuery> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): FreeBusyQuery? {
                val obj = FreeBusyQuery()
                // A fresh empty instance is filled in place by readTextContent, with false as its
                // last argument, and then returned.
                readTextContent(obj, reader, config, false)
                return obj
            }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: FreeBusyQuery,
                s: String?
            ) {
                // Writing is handed entirely to writeElement with the same arguments.
                writeElement(writer, config, value, s)
            }
        }
    }
}

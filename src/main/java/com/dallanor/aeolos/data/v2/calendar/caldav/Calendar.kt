/*
 * Maps the CalDAV calendar element to a StringElement that carries only text content. The
 * companion's adapter reads into a fresh empty instance and writes through the shared
 * StringElement helper, so parsing and writing follow the same path as the other text-only
 * elements.
 */
package com.dallanor.aeolos.data.v2.calendar.caldav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class Calendar(
        private var text: String? = null
) : StringElement(Dav.XmlNs.caldav, "calendar", text = text) {

    companion object {

        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<Calendar> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): Calendar {
                // Starts without text; readTextContent supplies it.
                val calendar = Calendar()
                StringElement.readTextContent(calendar, reader, config, false)
                return calendar
            }

            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Calendar, overridingXmlElementTagName: String?) {
                StringElement.writeElement(writer, config, value, overridingXmlElementTagName)
            }
        }
    }
}

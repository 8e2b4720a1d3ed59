/*
 * Models the CalDAV calendar-multiget element as plain text content. The adapter fills a fresh
 * instance through StringElement.readTextContent and serialises it through
 * StringElement.writeElement, with no child-element handling of its own.
 */
package com.dallanor.aeolos.data.v2.calendar.caldav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class CalendarMultiGet(
        private var text: String? = null
) : StringElement(Dav.XmlNs.caldav, "calendar-multiget", text = text) {

    companion object {

        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<CalendarMultiGet> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): CalendarMultiGet {
                // Created without text; readTextContent supplies it.
                val multiGet = CalendarMultiGet()
                StringElement.readTextContent(multiGet, reader, config, false)
                return multiGet
            }

            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: CalendarMultiGet, overridingXmlElementTagName: String?) {
                // Any override tag name is passed to the shared writer unchanged.
                StringElement.writeElement(writer, config, value, overridingXmlElementTagName)
            }
        }
    }
}

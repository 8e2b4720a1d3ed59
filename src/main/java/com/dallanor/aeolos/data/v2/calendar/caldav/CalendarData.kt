/*
 * Represents CalDAV calendar-data as a text-only element whose adapter reads the body through
 * StringElement and writes it back through the same shared helper.
 */
package com.dallanor.aeolos.data.v2.calendar.caldav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class CalendarData(
        private var text: String? = null
) : StringElement(Dav.XmlNs.caldav, "calendar-data", text = text) {

    companion object {

        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<CalendarData> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): CalendarData {
                val data = CalendarData()
                // Attributes are consumed before the text is read, and their names and values are
                // thrown away, so toXml writes the element back without any of them.
                while (reader.hasAttribute()) reader.skipAttribute()
                StringElement.readTextContent(data, reader, config, false)
                return data
            }

            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: CalendarData, overridingXmlElementTagName: String?) {
                StringElement.writeElement(writer, config, value, overridingXmlElementTagName)
            }
        }
    }
}

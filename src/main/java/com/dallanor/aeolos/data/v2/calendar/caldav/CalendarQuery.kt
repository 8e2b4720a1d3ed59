/*
 * Treats the CalDAV calendar-query element as a text-only StringElement. It reads into an empty
 * instance and writes through the shared StringElement helper, and no structure beyond the text is
 * modelled here.
 */
package com.dallanor.aeolos.data.v2.calendar.caldav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class CalendarQuery(
        private var text: String? = null
) : StringElement(Dav.XmlNs.caldav, "calendar-query", text = text) {

    companion object {

        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<CalendarQuery> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): CalendarQuery {
                val query = CalendarQuery()
                // Attributes are not skipped here first, unlike in CalendarData's adapter.
                StringElement.readTextContent(query, reader, config, false)
                return query
            }

            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: CalendarQuery, overridingXmlElementTagName: String?) {
                StringElement.writeElement(writer, config, value, overridingXmlElementTagName)
            }
        }
    }
}

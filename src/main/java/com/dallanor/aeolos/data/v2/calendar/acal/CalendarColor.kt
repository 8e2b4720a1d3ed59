/*
 * Maps the acal calendar-color property, a plain text element, to and from XML through
 * StringElement helpers. Reading skips any attributes and fills a fresh instance with the text
 * content, while writing hands the whole value to writeElement.
 */
package com.dallanor.aeolos.data.v2.calendar.acal

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

/**
 * text is private here and reaches the rest of the code only through the StringElement base.
 */
data class CalendarColor(
    private val text: String? = null,
) : StringElement(Dav.XmlNs.acal, "calendar-color", text = text) {

    companion object {
        fun createTypeAdapter(): TypeAdapterImpl = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<CalendarColor> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): CalendarColor {
                val colorElement =  CalendarColor()
                // Attributes are dropped, so only the text survives a read.
                while (reader.hasAttribute())  reader.skipAttribute()
                readTextContent(colorElement, reader, config, false)
                return colorElement
            }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: CalendarColor,
                name: String?,
            ) {
                writeElement(writer, config, value, name)
            }
        }
    }
}

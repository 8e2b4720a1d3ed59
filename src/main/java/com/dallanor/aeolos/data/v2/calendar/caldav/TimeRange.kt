/*
 * Parses and writes the CalDAV time-range element, keeping its attributes as ordered name and
 * value pairs on a StringElement.
 */
package com.dallanor.aeolos.data.v2.calendar.caldav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.StringElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class TimeRange(
    private var _attributes: List<Pair<String, String>>? = null
) : StringElement(
    Dav.XmlNs.caldav,
    "time-range",
    _attributes
) {
    companion object {
        fun createTypeAdapter(): TypeAdapterImpl = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<TimeRange> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): TimeRange? {
                var attributes: MutableList<Pair<String,String>> = mutableListOf()

                // Attributes
                while (reader.hasAttribute()) {
                    // Each attribute is read as a name followed by its value, so start and end on
                    // one element give a two-pair list in document order.
                    val name = reader.nextAttributeName()
                    val value = reader.nextAttributeValue()
                    attributes.add(name to value)
                }
                // No attributes gives null, not an empty list.
                val timerange = TimeRange(if (attributes.isNotEmpty()) attributes else null)

                // Attributes must be read before the element's content, so the instance is built
                // from them before readTextContent fills it.
                readTextContent(timerange, reader, config, false)

                return timerange
            }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: TimeRange,
                s: String?
            ) {
                writeElement(writer, config, value, s)
            }
        }
    }
}

/*
 * Reads and writes the CalDAV calendar-query request body, which holds an optional prop and an
 * optional filter. fromXml discards the root's attributes and loops over the child elements. It
 * passes prop and filter to the adapters registered in the TikXmlConfig and skips anything else.
 * toXml opens the root under the caldav prefix and writes whichever children are non-null.
 */
package com.dallanor.aeolos.data.v2.calendar

import app.log.LogWriter
import app.calendar.sync2.readElementName
import app.calendar.sync2.beginPrefixedElement
import com.dallanor.aeolos.data.v2.calendar.caldav.Filter
import com.dallanor.aeolos.data.v2.calendar.webdav.Prop
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class CalendarQueryRequest constructor (
    var prop: Prop? = null,
    var filter: Filter? = null
): DavElement(Dav.XmlNs.caldav, "calendar-query") {

    companion object {
        fun createTypeAdapter(): TypeAdapterImpl  = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<CalendarQueryRequest> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): CalendarQueryRequest {
                val element = CalendarQueryRequest()

                while (reader.hasAttribute()) {
                    reader.skipAttribute()
                }

                while (reader.hasElement()) {
                    reader.beginElement()

                    // Cleared only for prop and filter, because their adapters stop before the
                    // closing tag; skipRemainingElement has already consumed the end tag of any
                    // other child.
                    var skipEndElement = true

                    val name = readElementName(reader, true)

                    when (name) {
                        "prop" -> {
                            element.prop = config.getTypeAdapter(Prop::class.java).fromXml(reader, config)
                            skipEndElement = false
                        }

                        "filter" -> {
                            // With two filter elements in the body, the second parse overwrites
                            // the first, so only the last one is kept.
                            element.filter =
                                config.getTypeAdapter(Filter::class.java).fromXml(reader, config)
                            skipEndElement = false
                        }
                        else -> {
                            LogWriter.debug(Dav.LOG_TAG, -1L, "calendar-query: unhandled element: ${name}")
                            reader.skipRemainingElement()
                        }
                    }

                    if (!skipEndElement) {
                        reader.endElement()
                    }
                }

                return element
            }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: CalendarQueryRequest,
                defaultTag: String?
            ) {
                // Declares DAV: as the default namespace so nested DAV elements can be written
                // unprefixed; children then follow with prop always before filter.
                writer.beginPrefixedElement(value.name, value.namespace.prefix)
                    .namespace(Dav.XmlNs.webdav.name)
                    .namespace(Dav.XmlNs.caldav.prefix, Dav.XmlNs.caldav.name)

                value.prop?.let { prop ->
                    config.getTypeAdapter(Prop::class.java).toXml(writer, config, prop, defaultTag)
                }

                value.filter?.let { filter ->
                    config.getTypeAdapter(Filter::class.java).toXml(writer, config, filter, defaultTag)
                }

                writer.endElement()
            }
        }
    }
}

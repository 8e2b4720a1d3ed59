/*
 * Parses and writes the CalDAV calendar-multiget request body, which holds one optional prop and
 * any number of href elements. The nested TypeAdapterImpl comes from createTypeAdapter. Its
 * fromXml walks the child elements and passes each recognized one to the Prop or Href adapter
 * registered in the TikXmlConfig. Its toXml writes the root with its namespace declarations and
 * hands the children to those same adapters, so both adapters must be registered.
 */
package com.dallanor.aeolos.data.v2.calendar

import app.log.LogWriter
import app.calendar.sync2.readElementName
import app.calendar.sync2.beginPrefixedElement
import com.dallanor.aeolos.data.v2.calendar.webdav.Href
import com.dallanor.aeolos.data.v2.calendar.webdav.Prop
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

/**
 * Both fields default to null so the parser can start from an empty instance; href stays null
 * rather than an empty list when no href child was read.
 */
data class CalendarMultiGetRequest constructor (
    var prop: Prop? = null,
    var href: List<Href>? = null
): DavElement(Dav.XmlNs.caldav, "calendar-multiget") {

    companion object {
        fun createTypeAdapter(): TypeAdapterImpl  = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<CalendarMultiGetRequest> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): CalendarMultiGetRequest {
                val element = CalendarMultiGetRequest()
                val hrefs = mutableListOf<Href>()

                while (reader.hasAttribute()) {
                    reader.skipAttribute()
                }

                while (reader.hasElement()) {
                    reader.beginElement()

                    // Starts true and is cleared only for prop and href, whose adapters return
                    // before the closing tag; for any other child, skipRemainingElement has
                    // already consumed the end tag, so endElement must not run.
                    var skipEndElement = true

                    val name = readElementName(reader, true)

                    when (name) {
                        "prop" -> {
                            element.prop = config.getTypeAdapter(Prop::class.java).fromXml(reader, config)
                            skipEndElement = false
                        }
                        "href" -> {
                            val href = config.getTypeAdapter(Href::class.java).fromXml(reader, config)
                            // Hrefs accumulate in document order, so three href children give a
                            // three-item list, while a repeated prop simply replaces the earlier
                            // one.
                            hrefs.add(href)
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

                if (hrefs.isNotEmpty()) {
                    element.href = hrefs
                }

                return element
            }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: CalendarMultiGetRequest,
                defaultTag: String?
            ) {
                // The root gets the cal prefix, and DAV: is declared as the default namespace so
                // nested DAV elements need no prefix.
                writer.beginPrefixedElement(value.name, value.namespace.prefix)
                    .namespace(Dav.XmlNs.webdav.name)
                    .namespace(Dav.XmlNs.caldav.prefix, Dav.XmlNs.caldav.name)

                value.prop?.let { prop ->
                    config.getTypeAdapter(Prop::class.java).toXml(writer, config, prop, defaultTag)
                }

                // Children are written in a fixed order, prop first and then each href in list
                // order, whatever order they were parsed in.
                value.href?.forEach { href ->
                    config.getTypeAdapter(Href::class.java).toXml(writer, config, href, defaultTag)
                }

                writer.endElement()
            }
        }
    }
}

/*
 * Converts the WebDAV report element to and from XML. It holds up to four report bodies as
 * nullable fields: calendar-multiget, calendar-query and free-busy-query from the caldav package,
 * and sync-collection. Parsing reads the children in a loop and routes each by name to the adapter
 * that the TikXmlConfig holds for the matching class. Any other child is logged at debug level and
 * skipped rather than failing the parse. Writing opens the element under the base class's name,
 * writes every non-null body in field order and closes it.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.DavElement
import com.dallanor.aeolos.data.v2.calendar.caldav.CalendarMultiGet
import com.dallanor.aeolos.data.v2.calendar.caldav.CalendarQuery
import com.dallanor.aeolos.data.v2.calendar.caldav.FreeBusyQuery
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import app.log.LogWriter
import app.calendar.sync2.readElementName

/**
 * The four fields are independent, and nothing here limits how many are set. When more than one is
 * set, toXml writes each of them inside the same report element.
 */
data class Report(
    var calendarMultiGet: CalendarMultiGet? = null,
    var calendarQuery: CalendarQuery? = null,
    var freeBusyQuery: FreeBusyQuery? = null,
    var syncCollection: SyncCollection? = null
) : DavElement(Dav.XmlNs.webdav, "report") {

    companion object {
        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<Report> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): Report {
                return Report().apply {
                    // hasElement reports whether another child element follows. A report with no
                    // children therefore comes back with all four fields null.
                    while (reader.hasElement()) {
                        reader.beginElement()
                        // The flag stays true for the four known names, so the child's end tag is
                        // consumed after its adapter returns. The skip branch clears it because
                        // skipRemainingElement already finishes that child.
                        var readEndElement = true
                        when (val tagName = readElementName(reader, true)) {
                            "calendar-multiget" -> {
                                this.calendarMultiGet = config.getTypeAdapter(CalendarMultiGet::class.java).fromXml(reader, config)
                            }
                            "calendar-query" -> {
                                this.calendarQuery = config.getTypeAdapter(CalendarQuery::class.java).fromXml(reader, config)
                            }
                            "free-busy-query" -> {
                                this.freeBusyQuery = config.getTypeAdapter(FreeBusyQuery::class.java).fromXml(reader, config)
                            }
                            "sync-collection" -> {
                                this.syncCollection = config.getTypeAdapter(SyncCollection::class.java).fromXml(reader, config)
                            }
                            else -> {
                                // An unrecognised body is dropped after this log line. For
                                // example, a report whose only child has some other name parses to
                                // a Report with every field null.
                                LogWriter.debug("DavProtocol", -1L, "report: unhandled element: $tagName")
                                readEndElement = false
                                reader.skipRemainingElement()
                            }
                        }
                        if (readEndElement) {
                            reader.endElement()
                        }
                    }
                }
            }

            // Bodies are written in field order: multiget, query, free-busy, then sync-collection.
            // For example, a value with only syncCollection set writes a report element containing
            // just that one child.
            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Report, elementName: String?) {
                writer.beginElement(value.name)
                value.calendarMultiGet?.also {
                    config.getTypeAdapter(CalendarMultiGet::class.java).toXml(writer, config, it, elementName)
                }
                value.calendarQuery?.also {
                    config.getTypeAdapter(CalendarQuery::class.java).toXml(writer, config, it, elementName)
                }
                value.freeBusyQuery?.also {
                    config.getTypeAdapter(FreeBusyQuery::class.java).toXml(writer, config, it, elementName)
                }
                value.syncCollection?.also {
                    config.getTypeAdapter(SyncCollection::class.java).toXml(writer, config, it, elementName)
                }
                writer.endElement()
            }
        }
    }
}

/*
 * Parses and writes the CalDAV calendar-home-set element, which wraps at most one Href. fromXml
 * discards attributes and then walks the child elements: href children go to the Href adapter, and
 * anything else is logged and skipped. toXml opens the namespaced element, nests the Href when
 * there is one, and closes the element.
 */
package com.dallanor.aeolos.data.v2.calendar.caldav

import app.log.LogWriter
import app.calendar.sync2.beginNamespacedElement
import app.calendar.sync2.readElementName
import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.DavElement
import com.dallanor.aeolos.data.v2.calendar.webdav.Href
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class CalendarHomeSet(

        var href: Href? = null

) : DavElement(Dav.XmlNs.caldav, "calendar-home-set") {

    companion object {

        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<CalendarHomeSet> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): CalendarHomeSet {
                val homeSet = CalendarHomeSet()
                while (reader.hasAttribute()) {
                    reader.skipAttribute()
                }
                while (reader.hasElement()) {
                    reader.beginElement()
                    val name = reader.readElementName(true)
                    // a skipped element is already consumed and must not be ended again
                    var skipped = false
                    if (name == "href") {
                        // If several href children appear, each overwrites the one before, so only
                        // the last is kept.
                        homeSet.href = config.getTypeAdapter(Href::class.java).fromXml(reader, config)
                    } else {
                        LogWriter.debug("DavProtocol", -1L, "calendar-home-set: unhandled element: $name")
                        reader.skipRemainingElement()
                        skipped = true
                    }
                    if (!skipped) {
                        reader.endElement()
                    }
                }
                // With no href child the result has href null, and toXml then writes an empty
                // element.
                return homeSet
            }

            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: CalendarHomeSet, overridingXmlElementTagName: String?) {
                writer.beginNamespacedElement(value.name, value.namespace)
                val href = value.href
                if (href != null) {
                    // The override tag name is handed on to the Href adapter rather than applied
                    // to this element, which always uses its own name.
                    config.getTypeAdapter(Href::class.java).toXml(writer, config, href, overridingXmlElementTagName)
                }
                writer.endElement()
            }
        }
    }
}

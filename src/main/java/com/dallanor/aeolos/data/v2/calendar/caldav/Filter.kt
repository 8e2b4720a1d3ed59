/*
 * Maps the CalDAV filter element to and from XML with a TikXml type adapter. Reading walks the
 * children, hands a comp-filter child to the CompFilter adapter held by the config, and logs and
 * skips any other child. Writing opens the element with the instance's name and namespace, nests
 * the comp filter if one is set, then closes it.
 */
package com.dallanor.aeolos.data.v2.calendar.caldav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.DavElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import app.log.LogWriter
import app.calendar.sync2.beginNamespacedElement
import app.calendar.sync2.readElementName

data class Filter(
    var compFilter: CompFilter? = null
) : DavElement(Dav.XmlNs.caldav, "filter") {

    companion object {
        fun createTypeAdapter(): TypeAdapterImpl = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<Filter> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): Filter? {
                val filter = Filter()

                // Attributes (filter은 attribute 없음)
                while (reader.hasAttribute()) {
                    // Attributes are skipped rather than read, so any attribute on the element is
                    // dropped.
                    reader.skipAttribute()
                }

                // Elements
                while (reader.hasElement()) {
                    reader.beginElement()
                    var skippedRemainingElement = false
                    val elementName = reader.readElementName(true)
                    when (elementName) {
                        "comp-filter" -> {
                            // If several comp-filter children appear, each one overwrites the
                            // last, so only the final one is kept.
                            filter.compFilter = config.getTypeAdapter(CompFilter::class.java).fromXml(reader, config)
                        }
                        else -> {
                            LogWriter.debug("DavProtocol", -1L, "filter: unhandled element: $elementName")
                            reader.skipRemainingElement()
                            // skipRemainingElement consumes the rest of this child including its
                            // end, so the flag keeps endElement from running for it as well.
                            skippedRemainingElement = true
                        }
                    }
                    if (!skippedRemainingElement)
                        reader.endElement()
                }

                return filter
            }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: Filter,
                s: String?
            ) {
                writer.beginNamespacedElement(value.name, value.namespace)

                // With no comp filter set, an empty filter element is written.
                value.compFilter?.let { compFilter ->
                    config.getTypeAdapter(CompFilter::class.java).toXml(writer, config, compFilter, s)
                }

                writer.endElement()
            }
        }
    }
}

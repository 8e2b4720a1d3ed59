/*
 * Holds the CalDAV supported-calendar-component-set element as a list of comp entries and converts
 * it to and from XML with a TikXml adapter. Reading collects every comp child through the config's
 * Comp adapter in document order, and logs and skips other children. Writing emits each comp in
 * list order inside the set element. hasVevent then answers whether any collected comp carries a
 * VEVENT attribute value.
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

data class SupportedCalendarComponentSet(
    var comp: List<Comp>? = null
) : DavElement(Dav.XmlNs.caldav, "supported-calendar-component-set") {

    /**
     * True only when some comp has an attribute whose value is exactly VEVENT, under any attribute
     * name. A null list, null attributes or a case difference give false, so attributes [(name,
     * VEVENT)] match and [(name, vevent)] do not.
     */
    fun hasVevent(): Boolean = comp?.any {
        it.attributes?.any { "VEVENT" == it.second } == true
    } == true

    companion object {
        fun createTypeAdapter(): TypeAdapterImpl = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<SupportedCalendarComponentSet> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): SupportedCalendarComponentSet? {
                val set = SupportedCalendarComponentSet()
                var comps: MutableList<Comp> = mutableListOf()

                // Elements
                while (reader.hasElement()) {
                    reader.beginElement()
                    var skippedRemainingElement = false
                    val elementName = reader.readElementName(true)
                    when (elementName) {
                        "comp" -> {
                            val comp = config.getTypeAdapter(Comp::class.java).fromXml(reader, config)
                            comps.add(comp)
                        }
                        else -> {
                            LogWriter.debug("DavProtocol", -1L, "supported-calendar-component-set: unhandled element: $elementName")
                            reader.skipRemainingElement()
                            skippedRemainingElement = true
                        }
                    }
                    if (!skippedRemainingElement)
                        reader.endElement()
                }

                // An empty set and an absent comp list both leave comp null, so callers see no
                // difference between them.
                if (comps.isNotEmpty())
                    set.comp = comps

                return set
            }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: SupportedCalendarComponentSet,
                s: String?
            ) {
                writer.beginNamespacedElement(value.name, value.namespace)

                value.comp?.forEach { comp ->
                    config.getTypeAdapter(Comp::class.java).toXml(writer, config, comp, s)
                }

                writer.endElement()
            }
        }
    }
}

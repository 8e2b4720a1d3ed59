/*
 * Represents a CalDAV comp element by its attributes alone, kept as ordered name-value pairs.
 * fromXml collects every attribute in document order, and toXml writes them back in that order on
 * an otherwise empty namespaced element.
 */
package com.dallanor.aeolos.data.v2.calendar.caldav

import app.calendar.sync2.beginNamespacedElement
import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.DavElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class Comp(
        private var _attributes: List<Pair<String, String>>? = null

) : DavElement(Dav.XmlNs.caldav, "comp", _attributes) {

    companion object {

        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<Comp> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): Comp {
                val comp = Comp()
                // For <comp name="VEVENT"/> the list ends as [(name, VEVENT)].
                val attributes = ArrayList<Pair<String, String>>()
                while (reader.hasAttribute()) {
                    val name = reader.nextAttributeName()
                    val attributeValue = reader.nextAttributeValue()
                    attributes.add(Pair(name, attributeValue))
                }
                // An element with no attributes leaves attributes null instead of holding an empty
                // list; toXml treats null as nothing to write.
                if (attributes.isNotEmpty()) {
                    comp.attributes = attributes
                }
                return comp
            }

            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Comp, overridingXmlElementTagName: String?) {
                writer.beginNamespacedElement(value.name, value.namespace)
                val attributes = value.attributes
                if (attributes != null) {
                    for (attribute in attributes) {
                        writer.attribute(attribute.first, attribute.second)
                    }
                }
                // No children are written, so the element carries only its attributes.
                writer.endElement()
            }
        }
    }
}

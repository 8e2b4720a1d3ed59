/*
 * Models a CalDAV comp-filter as ordered attribute pairs plus an optional nested comp-filter and
 * an optional time-range, so filters can nest to any depth. fromXml reads the attributes first,
 * then recurses through its own adapter for nested filters and hands time-range to the TimeRange
 * adapter. Unknown children are logged and skipped. toXml mirrors this by writing the attributes,
 * then the nested filter, then the time-range.
 */
package com.dallanor.aeolos.data.v2.calendar.caldav

import app.log.LogWriter
import app.calendar.sync2.beginNamespacedElement
import app.calendar.sync2.readElementName
import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.DavElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class CompFilter(
        private var _attributes: List<Pair<String, String>>? = null,

        var compFilter: CompFilter? = null,

        var timeRange: TimeRange? = null
) : DavElement(Dav.XmlNs.caldav, "comp-filter", _attributes) {

    companion object {

        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<CompFilter> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): CompFilter {
                // This is a var because the instance is replaced once the attributes are known.
                // Children are attached afterwards, so the replacement must happen before the
                // child loop or they would be lost.
                var filter = CompFilter()
                val attributes = ArrayList<Pair<String, String>>()
                while (reader.hasAttribute()) {
                    val name = reader.nextAttributeName()
                    val attributeValue = reader.nextAttributeValue()
                    attributes.add(Pair(name, attributeValue))
                }
                if (attributes.isNotEmpty()) {
                    // A new instance is built because the attributes go in through the
                    // constructor; with no attributes, the default with null attributes stays.
                    filter = CompFilter(attributes)
                }
                while (reader.hasElement()) {
                    reader.beginElement()
                    val name = reader.readElementName(true)
                    // a skipped element is already consumed and must not be ended again
                    var skipped = false
                    if (name == "comp-filter") {
                        // Only one nested filter is kept, so a second comp-filter child overwrites
                        // the first. For <comp-filter name="VCALENDAR"><comp-filter
                        // name="VEVENT"/></comp-filter>, the outer result holds [(name,
                        // VCALENDAR)] and a compFilter with [(name, VEVENT)].
                        filter.compFilter = config.getTypeAdapter(CompFilter::class.java).fromXml(reader, config)
                    } else if (name == "time-range") {
                        filter.timeRange = config.getTypeAdapter(TimeRange::class.java).fromXml(reader, config)
                    } else {
                        LogWriter.debug("DavProtocol", -1L, "comp-filter: unhandled element: $name")
                        reader.skipRemainingElement()
                        skipped = true
                    }
                    if (!skipped) {
                        reader.endElement()
                    }
                }
                return filter
            }

            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: CompFilter, overridingXmlElementTagName: String?) {
                writer.beginNamespacedElement(value.name, value.namespace)
                val attributes = value.attributes
                if (attributes != null) {
                    for (attribute in attributes) {
                        writer.attribute(attribute.first, attribute.second)
                    }
                }
                // Output order is fixed: the nested filter comes before the time-range, whatever
                // order they had when parsed.
                val compFilter = value.compFilter
                if (compFilter != null) {
                    config.getTypeAdapter(CompFilter::class.java).toXml(writer, config, compFilter, overridingXmlElementTagName)
                }
                val timeRange = value.timeRange
                if (timeRange != null) {
                    config.getTypeAdapter(TimeRange::class.java).toXml(writer, config, timeRange, overridingXmlElementTagName)
                }
                writer.endElement()
            }
        }
    }
}

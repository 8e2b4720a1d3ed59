/*
 * Represents a DAV:supported-report-set, the list of reports a collection advertises, which
 * Response.toCapability scans. The adapter collects every supported-report child in document order
 * through the SupportedReport adapter and skips other children after a debug log. An empty set
 * leaves supportedReport null. toCapability then returns a capability with all four flags false
 * rather than null.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import app.calendar.sync2.readElementName
import app.log.LogWriter
import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.DavElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlDataException
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.EOFException

data class SupportedReportSet(
    var supportedReport: List<SupportedReport>? = null
) : DavElement(Dav.XmlNs.webdav, "supported-report-set") {
    companion object {
        class TypeAdapterImpl : TypeAdapter<SupportedReportSet> {
            @Throws(XmlDataException::class, EOFException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): SupportedReportSet {
                val obj = SupportedReportSet(null)
                val reports = mutableListOf<SupportedReport>()
                while (reader.hasElement()) {
                    reader.beginElement()
                    // Set when an unknown child was skipped, since skipRemainingElement already
                    // reads to that element's end and endElement must not run for it.
                    var skipEndElement = false
                    when (val name: String = reader.readElementName(true)) {
                        "supported-report" -> {
                            val report = config.getTypeAdapter(SupportedReport::class.java).fromXml(reader, config)
                            reports.add(report)
                        }
                        else -> {
                            LogWriter.debug("DavProtocol", -1L, "supported-report-set: unhandled element: $name")
                            reader.skipRemainingElement()
                            skipEndElement = true
                        }
                    }
                    if (!skipEndElement) {
                        reader.endElement()
                    }
                }

                // Zero matches keep the field null instead of an empty list. For example, a set
                // holding only unrecognized children serializes back as an empty element.
                if (!reports.isEmpty()) {
                    obj.supportedReport = reports
                }
                return obj
            }

            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: SupportedReportSet, defaultName: String?) {
                writer.beginElement(value.name)
                // Only the collected entries are written, so skipped unknown children are not
                // reproduced.
                value.supportedReport?.forEach {
                    config.getTypeAdapter(SupportedReport::class.java).toXml(writer, config, it, defaultName)
                }
                writer.endElement()
            }

        }

        fun createTypeAdapter(): TypeAdapterImpl {
            return TypeAdapterImpl()
        }
    }
}

/*
 * Represents one DAV:supported-report entry, which holds at most one report child. The adapter
 * hands a report element to the Report adapter and skips any other child after a debug log. If
 * report appears more than once, the last one overwrites the earlier ones. Serializing writes the
 * wrapper element, plus the report only when it is set.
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

data class SupportedReport(
    var report: Report? = null
) : DavElement(Dav.XmlNs.webdav, "supported-report") {
    companion object {
        class TypeAdapterImpl : TypeAdapter<SupportedReport> {
            @Throws(XmlDataException::class, EOFException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): SupportedReport {
                // Without a report child, report stays null, and toCapability then sets no flag
                // for this entry.
                val obj = SupportedReport(null)
                while (reader.hasElement()) {
                    reader.beginElement()
                    // skipRemainingElement already consumes the unknown element's end, so this
                    // flag prevents a second endElement for it.
                    var skipEndElement = false
                    when (val name: String = reader.readElementName(true)) {
                        "report" -> obj.report =
                            config.getTypeAdapter(Report::class.java).fromXml(reader, config)
                        else -> {
                            LogWriter.debug("DavProtocol", -1L, "supported-report: unhandled element: ${name}")
                            reader.skipRemainingElement()
                            skipEndElement = true
                        }
                    }
                    if (!skipEndElement) {
                        reader.endElement()
                    }
                }
                return obj
            }

            /**
             * The fourth argument is forwarded unchanged to the Report adapter.
             */
            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: SupportedReport, defaultName: String?) {
                writer.beginElement(value.name)
                value.report?.let {
                    config.getTypeAdapter(Report::class.java).toXml(writer, config, it, defaultName)
                }
                writer.endElement()
            }

        }

        fun createTypeAdapter(): TypeAdapterImpl {
            return TypeAdapterImpl()
        }
    }
}

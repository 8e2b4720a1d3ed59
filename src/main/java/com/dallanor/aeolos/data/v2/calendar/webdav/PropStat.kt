/*
 * Converts a WebDAV propstat element to and from XML with a TikXml type adapter. The element pairs
 * an optional prop child with an optional status child. Reading loops over the child elements and
 * hands each known name to the adapter that the TikXmlConfig holds for that class. Any other child
 * is logged and skipped. Writing emits the element under the base class's name, then each non-null
 * child.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.DavElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import app.log.LogWriter
import app.calendar.sync2.readElementName

data class PropStat(
    var prop: Prop? = null,
    var status: Status? = null
) : DavElement(Dav.XmlNs.webdav, "propstat") {

    companion object {
        fun createTypeAdapter() = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<PropStat> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig): PropStat {
                return PropStat().apply {
                    // The loop runs until no child element is left. A repeated prop or status
                    // child replaces the earlier value, so the last one read wins, and an empty
                    // propstat yields both fields null.
                    while (reader.hasElement()) {
                        reader.beginElement()
                        // This flag is cleared only in the skip branch, because
                        // skipRemainingElement finishes the unknown child there. For children
                        // parsed by an adapter, the end tag is consumed below once the adapter
                        // returns.
                        var readEndElement = true
                        when (val tagName = readElementName(reader, true)) {
                            "prop" -> {
                                this.prop = config.getTypeAdapter(Prop::class.java).fromXml(reader, config)
                            }
                            "status" -> {
                                this.status = config.getTypeAdapter(Status::class.java).fromXml(reader, config)
                            }
                            else -> {
                                LogWriter.debug("DavProtocol", -1L, "propstat: unhandled element: $tagName")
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

            // The outer tag always comes from value.name, and elementName is only passed on
            // unchanged to the child adapters. Prop is written before status whatever order they
            // were read in.
            override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: PropStat, elementName: String?) {
                writer.beginElement(value.name)
                value.prop?.also {
                    config.getTypeAdapter(Prop::class.java).toXml(writer, config, it, elementName)
                }
                value.status?.also {
                    config.getTypeAdapter(Status::class.java).toXml(writer, config, it, elementName)
                }
                writer.endElement()
            }
        }
    }
}

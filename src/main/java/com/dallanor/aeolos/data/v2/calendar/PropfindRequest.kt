/*
 * Reads and writes the WebDAV propfind request body, whose only recognized child is prop. fromXml
 * skips the root's attributes and walks the children. It passes prop to the registered Prop
 * adapter and skips anything else. toXml writes the root and delegates prop back to that adapter.
 */
package com.dallanor.aeolos.data.v2.calendar

import app.log.LogWriter
import app.calendar.sync2.readElementName
import com.dallanor.aeolos.data.v2.calendar.webdav.Prop
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

data class PropfindRequest @JvmOverloads constructor(
    var prop: Prop? = null
): DavElement(Dav.XmlNs.webdav, "propfind") {
    companion object {
        fun createTypeAdapter(): TypeAdapterImpl  = TypeAdapterImpl()

        class TypeAdapterImpl : TypeAdapter<PropfindRequest> {
            override fun fromXml(
                reader: XmlReader,
                config: TikXmlConfig
            ): PropfindRequest {
                val element = PropfindRequest()

                while (reader.hasAttribute()) {
                    reader.skipAttribute()
                }

                while (reader.hasElement()) {
                    reader.beginElement()

                    // Unlike the calendar requests, this defaults to false and is set only on the
                    // skip path. The effect is the same: endElement runs only after prop, since
                    // skipRemainingElement already consumed the end tag of any other child.
                    var skipEndElement = false

                    val name = readElementName(reader, true)

                    when (name) {
                        "prop" -> {
                            element.prop = config.getTypeAdapter(Prop::class.java).fromXml(reader, config)
                        }
                        else -> {
                            LogWriter.debug(Dav.LOG_TAG, -1L, "propfind: unhandled element: ${name}")
                            reader.skipRemainingElement()
                            skipEndElement = true
                        }
                    }

                    if (!skipEndElement) {
                        reader.endElement()
                    }
                }

                return element
            }

            override fun toXml(
                writer: XmlWriter,
                config: TikXmlConfig,
                value: PropfindRequest,
                defaultTag: String?
            ) {
                // A plain unprefixed tag is used here, resolved through the DAV: default namespace
                // declared next.
                writer.beginElement(value.name)
                    .namespace(Dav.XmlNs.webdav.name)

                value.prop?.let { prop ->
                    config.getTypeAdapter(Prop::class.java).toXml(writer, config, prop, defaultTag)
                }

                writer.endElement()
            }
        }
    }
}

/*
 * Holds the WebDAV current-user-principal property, which wraps at most one href, and builds the
 * TikXml adapter that writes and parses it. Writing opens the element, hands the optional href to
 * the adapter registered for Href, then closes the element. Reading walks the child elements,
 * passes each href child to that same adapter, and logs and skips any other child. An Href adapter
 * must therefore be registered in the TikXmlConfig for either direction to work.
 */
package com.dallanor.aeolos.data.v2.calendar.webdav

import com.dallanor.aeolos.data.v2.calendar.Dav
import com.dallanor.aeolos.data.v2.calendar.DavElement
import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import app.calendar.sync2.readElementName
import app.log.LogWriter

@Suppress("unused")
data class CurrentUserPrincipal @JvmOverloads constructor(
    var href: Href? = null
) : DavElement(Dav.XmlNs.webdav, "current-user-principal") {

    companion object {
        fun createTypeAdapter(): TypeAdapter<CurrentUserPrincipal> {
            return object : TypeAdapter<CurrentUserPrincipal> {
                override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: CurrentUserPrincipal, name: String?) {
                    writer.beginElement(value.name)
                    // With no href, the output is an empty current-user-principal element.
                    value.href?.let { href ->
                        config.getTypeAdapter(Href::class.java).toXml(writer, config, href, name)
                    }
                    writer.endElement()
                }

                override fun fromXml(reader: XmlReader, config: TikXmlConfig): CurrentUserPrincipal {
                    val value = CurrentUserPrincipal()
                    // Each child is opened here and closed at the end of the iteration. If several
                    // href children appear, the last one parsed overwrites the earlier ones.
                    loop@ while (reader.hasElement()) {
                        reader.beginElement()

                        val elementName = reader.readElementName(true)
                        when {
                            "href" == elementName -> {
                                value.href = config.getTypeAdapter(Href::class.java).fromXml(reader, config)
                            }
                            else -> {
                                LogWriter.error("DavProtocol", -1L, "current-user-principal: unhandled element: $elementName")
                                // the skipped element is already closed, so endElement must not be called
                                reader.skipRemainingElement()
                                continue@loop
                            }
                        }

                        reader.endElement()
                    }

                    return value
                }
            }
        }
    }
}
